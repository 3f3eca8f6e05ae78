package com.valvinor.capsule.model;

/**
 * A gift shown in the gift list.
 */
public class GiftModel {
    /**
     * No constructor or setter fills these; they stay null unless set by reflective parsing.
     */
    private String title;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
