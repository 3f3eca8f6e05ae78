/*
 * Describes one favorited capsule: who it is from and to, its tags, its creation time, reveal date
 * and the time it was favorited. The tag list is copied on the way in and on the way out, so no
 * caller shares the internal list. equals and hashCode cover all eight fields, so items compare by
 * content. A copy made with the copy constructor equals its source until either is changed.
 */
package com.valvinor.capsule.model;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FavoriteListItem {
    private String id;
    private List<String> tags;
    private String capsuleKey;
    private String fromName;
    private String toName;
    private LocalDateTime createdAt;
    private LocalDate revealDate;
    private LocalDateTime favoriteTime;

    public FavoriteListItem(String id, List<String> tags, String capsuleKey, String fromName, String toName,
                            LocalDateTime createdAt, LocalDate revealDate, LocalDateTime favoriteTime) {
        this.tags = new ArrayList<>();
        this.id = id;
        // Copies the caller's list, so later changes to that list do not reach this item. A null
        // tags argument throws NullPointerException.
        this.tags = new ArrayList<>(tags);
        this.capsuleKey = capsuleKey;
        this.fromName = fromName;
        this.toName = toName;
        this.createdAt = createdAt;
        this.revealDate = revealDate;
        this.favoriteTime = favoriteTime;
    }


    /**
     * Builds an independent copy. The tag list is duplicated; the other fields are Strings and
     * java.time values, which are immutable, so sharing them is harmless.
     */
    public FavoriteListItem(FavoriteListItem other) {
        this.tags = new ArrayList<>();
        this.id = other.getId();
        this.tags = new ArrayList<>(other.tags);
        this.capsuleKey = other.getCapsuleKey();
        this.fromName = other.getFromName();
        this.toName = other.getToName();
        this.createdAt = other.getCreatedAt();
        this.revealDate = other.getRevealDate();
        this.favoriteTime = other.getFavoriteTime();
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // Requires the exact same class, so an instance of a subclass never equals a
        // FavoriteListItem.
        if (obj == null || getClass() != obj.getClass()) return false;

        FavoriteListItem other = (FavoriteListItem) obj;

        return Objects.equals(id, other.id) &&
                Objects.equals(tags, other.tags) &&
                Objects.equals(capsuleKey, other.capsuleKey) &&
                Objects.equals(fromName, other.fromName) &&
                Objects.equals(toName, other.toName) &&
                Objects.equals(createdAt, other.createdAt) &&
                Objects.equals(revealDate, other.revealDate) &&
                Objects.equals(favoriteTime, other.favoriteTime);
    }

    /**
     * Hashes the same eight fields that equals compares, so equal items land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, tags, capsuleKey, fromName, toName, createdAt, revealDate, favoriteTime);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns a fresh copy on every call. Editing the result does not change the item; use setTags
     * for that.
     */
    public List<String> getTags() {
        return new ArrayList<>(this.tags);
    }

    /**
     * Stores a copy of the given list. Passing null throws NullPointerException.
     */
    public void setTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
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

    public LocalDateTime getFavoriteTime() {
        return favoriteTime;
    }

    public void setFavoriteTime(LocalDateTime favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    /**
     * Serializes the tags as a JSON array. For example, tags travel and family become
     * ["travel","family"], and an empty list becomes [].
     */
    public String getTagsAsString() {
        Gson gson = new Gson();
        return gson.toJson(tags);
    }
}
