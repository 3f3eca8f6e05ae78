/*
 * Read-only stamp value holding an id, a subject and an image URL; nothing in the shown code
 * assigns its fields.
 */
package com.valvinor.capsule.model.capsule;

/**
 * The stamp shown on a capsule.
 */
public class CapsuleStamp {
    private String stampId;
    private String subject;
    private String imageUrl;

    public String getStampId() {
        return stampId;
    }

    public String getSubject() {
        return subject;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
