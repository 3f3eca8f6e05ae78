/*
 * Read-only conversation message whose four fields have no constructor or setters in the shown
 * code, so nothing shown assigns them and they stay null unless filled from outside. createdAt
 * carries no zone.
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;

/**
 * One message in a support ticket's conversation.
 */
public class SupportConversationListItem {
    private String conversationId;
    private String createdByName;
    private String textContent;
    private LocalDateTime createdAt;

    public String getConversationId() {
        return conversationId;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getTextContent() {
        return textContent;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }
}
