/*
 * Immutable ticket value set once by its constructor. content is stored but has no getter, so
 * callers reach only id, title, status and addTime; status is a bare int and addTime an unparsed
 * string.
 */
package com.valvinor.capsule.model;

/**
 * One support ticket of the older lists (popular questions, my tickets).
 */
public class SupportItem {
    private final int id;
    private final String title;
    private final String content;
    private final int status;
    private final String addTime;

    public SupportItem(int id, String title, String content, int status, String addTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.status = status;
        this.addTime = addTime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getAddTime() {
        return addTime;
    }
}
