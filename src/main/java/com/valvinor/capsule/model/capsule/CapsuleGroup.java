package com.valvinor.capsule.model.capsule;

/**
 * The group a capsule belongs to, as carried inside a list item.
 */
public class CapsuleGroup {
    /**
     * Same key as groupId in CapsuleGroupListItem, which adds description and tags.
     */
    private String groupId;
    private String subject;
    private String icon;

    public String getGroupId() {
        return groupId;
    }

    public String getSubject() {
        return subject;
    }

    public String getIcon() {
        return icon;
    }
}
