/*
 * Holds one row of an archive listing: capsule key, sender and recipient names, an image URL,
 * creation time and reveal date. All six fields can be changed through setters and are compared by
 * value, so two items built from the same data are equal and hash alike.
 */
package com.valvinor.capsule.model.capsule;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

/**
 * @description: 封存列表条目
 */
public class ArchiveListItem {
    private String capsuleKey;
    private String fromName;
    private String toName;
    private String imageUrl;
    /**
     * Creation keeps a full date-time, while the reveal below is a date only, so reveals are
     * resolved to the day.
     */
    private LocalDateTime createdAt;
    private LocalDate revealDate;

    public ArchiveListItem(String capsuleKey, String fromName, String toName, String imageUrl, LocalDateTime createdAt, LocalDate revealDate) {
        this.capsuleKey = capsuleKey;
        this.fromName = fromName;
        this.toName = toName;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.revealDate = revealDate;
    }
    
    public String getCapsuleKey() {
        return capsuleKey;
    }
    
    public void setCapsuleKey(String capsuleKey) {
        this.capsuleKey = capsuleKey;
    }
    
    public String getFromName() {
        return fromName;
    }
    
    public void setFromName(String fromName) {
        this.fromName = fromName;
    }
    
    public String getToName() {
        return toName;
    }
    
    public void setToName(String toName) {
        this.toName = toName;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public LocalDateTime getCreatedAt() {
        return createdAt;
    }
    
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
    
    public LocalDate getRevealDate() {
        return revealDate;
    }
    
    public void setRevealDate(LocalDate revealDate) {
        this.revealDate = revealDate;
    }
    
    /**
     * Uses getClass() instead of instanceof, so an instance of a subclass is never equal to a
     * plain ArchiveListItem even when all fields match; fields that are null on both sides count
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArchiveListItem that = (ArchiveListItem) o;
        return Objects.equals(capsuleKey, that.capsuleKey) &&
               Objects.equals(fromName, that.fromName) &&
               Objects.equals(toName, that.toName) &&
               Objects.equals(imageUrl, that.imageUrl) &&
               Objects.equals(createdAt, that.createdAt) &&
               Objects.equals(revealDate, that.revealDate);
    }
    
    /**
     * Hashes exactly the fields equals compares, which keeps equal items in the same bucket;
     * calling a setter on an item already stored in a HashSet or used as a map key changes its
     * hash and strands that entry.
     */
    @Override
    public int hashCode() {
        return Objects.hash(capsuleKey, fromName, toName, imageUrl, createdAt, revealDate);
    }
}
