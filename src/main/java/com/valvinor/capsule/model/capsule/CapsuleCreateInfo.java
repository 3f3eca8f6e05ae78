/*
 * Immutable snapshot of the capsule draft: the constructor takes all fourteen values at once and
 * the getters only read them, so changing one field means building a whole new instance. Dates and
 * file paths stay strings and are checked nowhere here; accessPermission is an AccessPermission
 * value, and the two flags are plain booleans.
 */
package com.valvinor.capsule.model.capsule;

/**
 * The local draft of a capsule being created. revealDate is "yyyy-MM-dd" or "" when not chosen;
 * the url fields are local file paths, "" when empty.
 */
public class CapsuleCreateInfo {
    private final String fromName;
    private final String fromPhoneNumber;
    private final String fromEMail;
    private final String toName;
    private final String toPhoneNumber;
    private final String toEMail;
    private final String textContent;
    /**
     * Each of the three media fields holds a single path, so a draft carries at most one image,
     * one audio and one video file.
     */
    private final String imageUrl;
    private final String audioUrl;
    private final String videoUrl;
    /**
     * Compare with "" to learn whether a date was chosen; it is never parsed here, so an
     * ill-formed string passes through unchanged.
     */
    private final String revealDate;
    private final AccessPermission accessPermission;
    private final boolean rememberMe;
    private final boolean toMe;

    /**
     * Argument order matters: six String parameters for sender and recipient come in a row, then
     * four more for text and media paths, so swapping two of them compiles but stores values in
     * the wrong fields.
     */
    public CapsuleCreateInfo(String fromName, String fromPhoneNumber, String fromEMail,
                             String toName, String toPhoneNumber, String toEMail,
                             String textContent, String imageUrl, String audioUrl, String videoUrl,
                             String revealDate, AccessPermission accessPermission,
                             boolean rememberMe, boolean toMe) {
        this.fromName = fromName;
        this.fromPhoneNumber = fromPhoneNumber;
        this.fromEMail = fromEMail;
        this.toName = toName;
        this.toPhoneNumber = toPhoneNumber;
        this.toEMail = toEMail;
        this.textContent = textContent;
        this.imageUrl = imageUrl;
        this.audioUrl = audioUrl;
        this.videoUrl = videoUrl;
        this.revealDate = revealDate;
        this.accessPermission = accessPermission;
        this.rememberMe = rememberMe;
        this.toMe = toMe;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPhoneNumber() {
        return fromPhoneNumber;
    }

    public String getFromEMail() {
        return fromEMail;
    }

    public String getToName() {
        return toName;
    }

    public String getToPhoneNumber() {
        return toPhoneNumber;
    }

    public String getToEMail() {
        return toEMail;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getRevealDate() {
        return revealDate;
    }

    public AccessPermission getAccessPermission() {
        return accessPermission;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public boolean isToMe() {
        return toMe;
    }
}
