package com.valvinor.capsule.model;

/**
 * One line of the capsule record list: the Info text of a CapsuleLogs row.
 */
public class CapsuleRecordItem {
    /**
     * Stored as given and may be null.
     */
    private final String info;

    public CapsuleRecordItem(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
