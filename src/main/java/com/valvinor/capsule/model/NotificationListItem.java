/*
 * Immutable notification value, built once by its constructor and read through getters. The
 * constructor's isRead parameter is stored in the field read, and createdAt is a LocalDateTime
 * with no zone. equals and hashCode span all eight fields, so two items with the same
 * notificationId but a different read flag or text are unequal and hash differently.
 */
package com.valvinor.capsule.model;

import java.time.LocalDateTime;
import java.util.Objects;

/**
 * One notification. businessType and businessId name what a tap opens (a capsule key or a
 * ticket id). equals compares every field, so a changed read flag redraws the row.
 */
public class NotificationListItem {
    private String notificationId;
    private String notificationType;
    private String businessType;
    private String businessId;
    private String subject;
    private String description;
    /**
     * Set only from the constructor's isRead argument and never changed afterwards, so marking a
     * notification read means building a new item.
     */
    private boolean read;
    private LocalDateTime createdAt;

    public NotificationListItem(String notificationId, String notificationType, String businessType,
                                String businessId, String subject, String description,
                                boolean isRead, LocalDateTime createdAt) {
        this.notificationId = notificationId;
        this.notificationType = notificationType;
        this.businessType = businessType;
        this.businessId = businessId;
        this.subject = subject;
        this.description = description;
        this.read = isRead;
        this.createdAt = createdAt;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRead() {
        return read;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    /**
     * Checks the primitive read flag first, since it is cheap, then the seven object fields with
     * null-tolerant Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationListItem that = (NotificationListItem) o;
        return read == that.read &&
                Objects.equals(notificationId, that.notificationId) &&
                Objects.equals(notificationType, that.notificationType) &&
                Objects.equals(businessType, that.businessType) &&
                Objects.equals(businessId, that.businessId) &&
                Objects.equals(subject, that.subject) &&
                Objects.equals(description, that.description) &&
                Objects.equals(createdAt, that.createdAt);
    }

    @Override
    public int hashCode() {
        // Boxes read to Boolean and hashes it together with the other seven fields, matching what
        // equals compares.
        return Objects.hash(notificationId, notificationType, businessType, businessId, subject,
                description, read, createdAt);
    }
}
