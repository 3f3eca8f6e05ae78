/*
 * Represents one entry in the user's own capsule list: key, tags, sender and recipient,
 * timestamps, type string, public and ratify flags, group and stamp. Tags are held as a list of
 * strings and can also be written to and read back from a JSON array string through Gson. The copy
 * constructor, getTags and setTags each copy the tag list, while group and stamp references are
 * shared. Equality and hashing cover all eleven fields.
 */
package com.valvinor.capsule.model.capsule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @description: 我的胶囊列表条目
 */
public class MyCapsuleListItem {
    private String capsuleKey;
    private List<String> tags;
    private String fromName;
    private String toName;
    private LocalDateTime createdAt;
    private LocalDate revealDate;
    private String capsuleType;
    private boolean isPublic;
    private boolean isRatify;
    private CapsuleGroup group;
    private CapsuleStamp stamp;

    public MyCapsuleListItem(String capsuleKey, List<String> tags, String fromName, String toName,
                             LocalDateTime createdAt, LocalDate revealDate, String capsuleType,
                             boolean isPublic, boolean isRatify, CapsuleGroup group, CapsuleStamp stamp) {
        this.capsuleKey = capsuleKey;
        // This constructor keeps the caller's list itself, unlike setTags and the copy
        // constructor, so later edits to that list show up in this item.
        this.tags = tags;
        this.fromName = fromName;
        this.toName = toName;
        this.createdAt = createdAt;
        this.revealDate = revealDate;
        this.capsuleType = capsuleType;
        this.isPublic = isPublic;
        this.isRatify = isRatify;
        this.group = group;
        this.stamp = stamp;
    }
    
    /**
     * Copies the tag list into a new list, but group, stamp and the other object fields are shared
     * with the source, not cloned.
     */
    public MyCapsuleListItem(MyCapsuleListItem other) {
        this.capsuleKey = other.capsuleKey;
        // Throws NullPointerException if the source's tags are null, a state setTagsFromString
        // leaves after parsing JSON null.
        this.tags = new ArrayList<>(other.tags);
        this.fromName = other.fromName;
        this.toName = other.toName;
        this.createdAt = other.createdAt;
        this.revealDate = other.revealDate;
        this.capsuleType = other.capsuleType;
        this.isPublic = other.isPublic;
        this.isRatify = other.isRatify;
        this.group = other.group;
        this.stamp = other.stamp;
    }

    /**
     * Tags are compared with List.equals, which is order-sensitive: tags ["a","b"] and ["b","a"]
     * make two items unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyCapsuleListItem that = (MyCapsuleListItem) o;
        return isPublic == that.isPublic &&
               isRatify == that.isRatify &&
               Objects.equals(capsuleKey, that.capsuleKey) &&
               Objects.equals(tags, that.tags) &&
               Objects.equals(fromName, that.fromName) &&
               Objects.equals(toName, that.toName) &&
               Objects.equals(createdAt, that.createdAt) &&
               Objects.equals(revealDate, that.revealDate) &&
               Objects.equals(capsuleType, that.capsuleType) &&
               Objects.equals(group, that.group) &&
               Objects.equals(stamp, that.stamp);
    }

    /**
     * Hashes the same eleven fields equals checks; the list hash also depends on tag order.
     */
    @Override
    public int hashCode() {
        return Objects.hash(capsuleKey, tags, fromName, toName, createdAt, revealDate,
                capsuleType, isPublic, isRatify, group, stamp);
    }

    // Getter and Setter methods
    public String getCapsuleKey() {
        return capsuleKey;
    }

    public void setCapsuleKey(String capsuleKey) {
        this.capsuleKey = capsuleKey;
    }

    /**
     * Returns a new list on each call, so editing the result leaves this item unchanged; throws
     * NullPointerException when tags are null.
     */
    public List<String> getTags() {
        return new ArrayList<>(tags);
    }
    
    /**
     * Stores a copy, so the caller's list stays independent; a null argument throws
     * NullPointerException.
     */
    public void setTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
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

    public String getCapsuleType() {
        return capsuleType;
    }

    public void setCapsuleType(String capsuleType) {
        this.capsuleType = capsuleType;
    }

    public boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean getIsRatify() {
        return isRatify;
    }

    public void setIsRatify(boolean isRatify) {
        this.isRatify = isRatify;
    }

    public CapsuleGroup getGroup() {
        return group;
    }

    public void setGroup(CapsuleGroup group) {
        this.group = group;
    }

    public CapsuleStamp getStamp() {
        return stamp;
    }

    public void setStamp(CapsuleStamp stamp) {
        this.stamp = stamp;
    }
    
    /**
     * 将标签列表转换为字符串
     * @return 标签的JSON串
     */
    public String getTagsAsString() {
        // Serializes the current list, e.g. tags work and trip give the string ["work","trip"];
        // null tags give the string null.
        Gson gson = new Gson();
        return gson.toJson(tags);
    }
    
    /**
     * 从字符串解析标签列表
     * @param tagsString JSON字符串
     */
    public void setTagsFromString(String tagsString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the generic type List<String>, so Gson builds
        // a list of strings for the target.
        Type listType = new TypeToken<List<String>>(){}.getType();
        // Gson's result is stored directly without a copy; JSON null or a null argument leaves
        // tags null, and malformed JSON throws JsonSyntaxException.
        this.tags = gson.fromJson(tagsString, listType);
    }
}
