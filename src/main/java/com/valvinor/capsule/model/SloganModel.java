/*
 * A plain mutable holder for a slogan's id, image URL and display duration in seconds, with a
 * constructor and a getter and setter for each field.
 */
package com.valvinor.capsule.model;

public class SloganModel {
    private String sloganId;
    private String imageUrl;
    private int displaySeconds;

    public SloganModel(String sloganId, String imageUrl, int displaySeconds) {
        this.sloganId = sloganId;
        this.imageUrl = imageUrl;
        this.displaySeconds = displaySeconds;
    }

    public String getSloganId() {
        return sloganId;
    }

    public void setSloganId(String sloganId) {
        this.sloganId = sloganId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }

    /**
     * Any int is accepted, including zero or negative values; no range check is made here or in
     * the constructor.
     */
    public void setDisplaySeconds(int displaySeconds) {
        this.displaySeconds = displaySeconds;
    }
}
