/*
 * Writes the server's latest app version code and release notes into the SharedPreferences passed
 * in.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;

public class LauncherLocalDataSource {
    private final SharedPreferences sp;

    public LauncherLocalDataSource(SharedPreferences sharedPreferences) {
        this.sp = sharedPreferences;
    }

    /**
     * 保存服务器线上的应用最新版本号及更新日志
     *
     * @param versionCode  最新版本号
     * @param releaseNotes 更新日志
     */
    public void saveAppVersionCode(int versionCode, String releaseNotes) {
        // Both keys go through one editor; apply() updates memory immediately and writes to disk
        // later.
        sp.edit()
                .putInt("AppVersionCode", versionCode)
                .putString("AppVersionReleaseNotes", releaseNotes)
                .apply();
    }
}
