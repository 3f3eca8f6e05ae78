package com.valvinor.capsule.model;

/**
 * Latest app version published by the server.
 */
public class AppVersionModel {
    /**
     * Stays 0, and releaseNotes stays null, unless filled from outside.
     */
    private int versionCode;
    private String releaseNotes;

    public int getVersionCode() {
        return versionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }
}
