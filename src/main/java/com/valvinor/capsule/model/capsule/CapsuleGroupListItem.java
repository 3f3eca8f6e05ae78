package com.valvinor.capsule.model.capsule;

import java.util.List;

/**
 * One capsule group in the group list, with the tags it suggests.
 */
public class CapsuleGroupListItem {
    private String groupId;
    private String subject;
    private String description;
    /**
     * Left null when the reply lacks the key, so check it before iterating.
     */
    private List<String> tagList;

    public String getGroupId() {
        return groupId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
