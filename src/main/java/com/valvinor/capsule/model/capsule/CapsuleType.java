/*
 * Lists the capsule kinds Unknown, Normal and Private, each carrying a Chinese display name from
 * getDisplayName.
 */
package com.valvinor.capsule.model.capsule;

/**
 * @description: 胶囊类型
 */
public enum CapsuleType {
    Unknown("未知"), Normal("普通"), Private("私密");

    private final String displayName;

    CapsuleType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
