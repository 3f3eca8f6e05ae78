/*
 * Read-only capsule summary: revealDate is a date without time and createdAt a date-time without
 * zone. The shown code never assigns these fields, so they stay null unless filled from outside.
 */
package com.valvinor.capsule.model.capsule;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * A capsule as returned by create and by the explore list.
 */
public class CapsuleBasicInfo {
    private String capsuleKey;
    private String fromName;
    private String toName;
    private LocalDate revealDate;
    private LocalDateTime createdAt;

    public String getCapsuleKey() {
        return capsuleKey;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    public LocalDate getRevealDate() {
        return revealDate;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }
}
