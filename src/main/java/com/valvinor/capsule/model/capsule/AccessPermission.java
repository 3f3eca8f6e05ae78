/*
 * Enumerates the four visibility levels a capsule can carry, each pairing a short English value
 * string with a Chinese description.
 */
package com.valvinor.capsule.model.capsule;

public enum AccessPermission {
    KEY("Key", "仅知道时光密钥的人可见"),
    SELF("Self", "仅自己可见"),
    ALL("All", "所有人可见"),
    SPECIFIED("Specified", "指定好友可见");

    private final String value;
    private final String description;

    AccessPermission(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
