/*
 * A plain mutable holder for one row of the user's capsule list: a key, the recipient's and the
 * sender's names and dates, and a ratify flag. It is filled from the JSON objects that
 * MyCapsuleActivity parses, and it is read back by the list adapter and by the row-click handler,
 * which passes the key on.
 */
package com.valvinor.capsule.model;

public class CapsuleItem {
    /**
     * The key that onItemClick puts into the "KEY" intent extra when a row is tapped, so it
     * identifies the capsule to open.
     */
    private String capsuleKey;
    private String toName;
    /**
     * Dates are kept as the raw strings the server sends. They are never parsed or validated here.
     */
    private String toDate;
    private String fromName;
    private String fromDate;
    /**
     * This is a boxed Boolean, so it can hold null. The list fills it from JSONObject.getBoolean,
     * which yields only true or false.
     */
    private Boolean ratify;

    public CapsuleItem(String capsuleKey, String toName, String toDate, String fromName, String fromDate, Boolean ratify) {
        this.capsuleKey = capsuleKey;
        this.toName = toName;
        this.toDate = toDate;
        this.fromName = fromName;
        this.fromDate = fromDate;
        this.ratify = ratify;
    }

    public String getCapsuleKey() {
        return capsuleKey;
    }

    public String getToName() {
        return toName;
    }

    public String getToDate() {
        return toDate;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public Boolean getRatify() {
        return ratify;
    }

    public void setCapsuleKey(String capsuleKey) {
        this.capsuleKey = capsuleKey;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setRatify(Boolean ratify) {
        this.ratify = ratify;
    }
}
