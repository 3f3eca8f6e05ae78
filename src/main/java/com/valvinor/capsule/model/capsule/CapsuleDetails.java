/*
 * Read-only view of one capsule for its details screen, including a nested CapsuleStamp. The
 * fields have no setters or constructor in the shown code, so they stay at their defaults unless
 * filled from outside: null for objects and false for favorite.
 */
package com.valvinor.capsule.model.capsule;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * One capsule as shown on its details screen. textContent is "" while the capsule is still
 * sealed; imageUrl is "" when it has no image.
 */
public class CapsuleDetails {
    private String capsuleKey;
    private String fromName;
    private String toName;
    private LocalDateTime createdAt;
    private LocalDate revealDate;
    /**
     * readCount and commentCount are strings, so they can be shown exactly as given; any
     * arithmetic on them needs parsing first.
     */
    private String readCount;
    private String commentCount;
    private boolean favorite;
    private String textContent;
    private String imageUrl;
    private CapsuleStamp stamp;

    public String getCapsuleKey() {
        return capsuleKey;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public LocalDate getRevealDate() {
        return revealDate;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public CapsuleStamp getStamp() {
        return stamp;
    }
}
