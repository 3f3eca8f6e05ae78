/*
 * Keeps a capsule being drafted in SharedPreferences, one key per field, so the draft survives
 * between screens and app restarts. The update methods write sender, recipient, content, media
 * links, reveal date and access permission. Matching clear methods remove those keys, apart from
 * the access permission, which has no clear method. getCapsuleCreateInfo reads every key back into
 * one CapsuleCreateInfo and fills any missing key with a fixed default. The key strings are
 * repeated across the getter, the writers and the removers, so renaming one means changing it in
 * all three places.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.util.Log;

import com.valvinor.capsule.model.capsule.AccessPermission;
import com.valvinor.capsule.model.capsule.CapsuleCreateInfo;

/**
 * 胶囊本地数据源
 */
public class CapsuleLocalDataSource {
    private final String TAG = "CapsuleLocalDS";
    /**
     * The preferences store passed in by the caller; this class only reads and writes its capsule
     * keys.
     */
    private final SharedPreferences sp;

    public CapsuleLocalDataSource(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * Builds a snapshot of the draft on each call. Missing keys yield defaults, so after a clear
     * the same call still returns a complete object.
     */
    public CapsuleCreateInfo getCapsuleCreateInfo() {
        Log.d(TAG, "getCapsuleCreateInfo: 从本地存储读取胶囊创建信息");
        // 先读取 String，再转换为枚举
        String accessPermissionStr = sp.getString("CapsuleAccessPermission", AccessPermission.KEY.getValue());
        Log.d(TAG, "getCapsuleCreateInfo Read AccessPermission value: " + accessPermissionStr);
        AccessPermission accessPermission;
        // valueOf accepts only an exact enum constant name. Any other stored or default string
        // throws IllegalArgumentException, and the catch substitutes KEY, so this method never
        // fails on that value.
        try {
            accessPermission = AccessPermission.valueOf(accessPermissionStr);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getCapsuleCreateInfo Invalid AccessPermission value: " + accessPermissionStr);
            accessPermission = AccessPermission.KEY;
        }
        // Empty strings mark unset fields. The recipient defaults to the fixed self label with
        // IsToMe set to true, and IsRememberMe defaults to false.
        return new CapsuleCreateInfo(
                sp.getString("CapsuleFromName", ""),
                sp.getString("CapsuleFromPhoneNumber", ""),
                sp.getString("CapsuleFromEMail", ""),
                sp.getString("CapsuleToName", "自己"),
                sp.getString("CapsuleToPhoneNumber", ""),
                sp.getString("CapsuleToEMail", ""),
                sp.getString("CapsuleTextContent", ""),
                sp.getString("CapsuleImageUrl", ""),
                sp.getString("CapsuleAudioUrl", ""),
                sp.getString("CapsuleVideoUrl", ""),
                sp.getString("CapsuleRevealDate", ""),
                accessPermission,
                sp.getBoolean("CapsuleIsRememberMe", false),
                sp.getBoolean("CapsuleIsToMe", true)
        );
    }

    /**
     * 更新 Capsule From 信息
     *
     * @param fromName        名字
     * @param fromPhoneNumber 手机号
     * @param fromEMail       邮箱
     * @param isRememberMe    是否记住信息
     */
    public void updateCapsuleCreateFrom(String fromName, String fromPhoneNumber, String fromEMail, boolean isRememberMe) {
        Log.d(TAG, "updateCapsuleCreateFrom");
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getCapsuleCreateInfo already sees the new values.
        sp.edit()
                .putString("CapsuleFromName", fromName)
                .putString("CapsuleFromPhoneNumber", fromPhoneNumber)
                .putString("CapsuleFromEMail", fromEMail)
                .putBoolean("CapsuleIsRememberMe", isRememberMe)
                .apply();
    }

    /**
     * 更新 Capsule To 信息
     *
     * @param toName        名字
     * @param toPhoneNumber 手机号
     * @param toEMail       邮箱
     * @param isToMe        是否给自己
     */
    public void updateCapsuleCreateTo(String toName, String toPhoneNumber, String toEMail, boolean isToMe) {
        Log.d(TAG, "updateCapsuleCreateTo");
        // The four recipient values are written in one editor, so they change together.
        sp.edit()
                .putString("CapsuleToName", toName)
                .putString("CapsuleToPhoneNumber", toPhoneNumber)
                .putString("CapsuleToEMail", toEMail)
                .putBoolean("CapsuleIsToMe", isToMe)
                .apply();
    }

    /**
     * 更新 Capsule Text Content 信息
     *
     * @param textContent 文本内容
     */
    public void updateCapsuleCreateTextContent(String textContent) {
        Log.d(TAG, "updateCapsuleCreateTextContent");
        sp.edit()
                .putString("CapsuleTextContent", textContent)
                .apply();
    }

    /**
     * 更新 Capsule Image URL 信息
     *
     * @param imageUrl 图片链接
     */
    public void updateCapsuleCreateImageUrl(String imageUrl) {
        Log.d(TAG, "updateCapsuleCreateImageUrl");
        // Each media link has its own key and method, so updating one medium leaves the others
        // unchanged.
        sp.edit()
                .putString("CapsuleImageUrl", imageUrl)
                .apply();
    }

    /**
     * 更新 Capsule Audio URL 信息
     *
     * @param audioUrl 音频链接
     */
    public void updateCapsuleCreateAudioUrl(String audioUrl) {
        Log.d(TAG, "updateCapsuleCreateAudioUrl");
        sp.edit()
                .putString("CapsuleAudioUrl", audioUrl)
                .apply();
    }

    /**
     * 更新 Capsule Video URL 信息
     *
     * @param videoUrl 视频链接
     */
    public void updateCapsuleCreateVideoUrl(String videoUrl) {
        Log.d(TAG, "updateCapsuleCreateVideoUrl");
        sp.edit()
                .putString("CapsuleVideoUrl", videoUrl)
                .apply();
    }

    /**
     * 更新 Capsule Reveal Date 信息
     *
     * @param revealDate 揭示日期
     */
    public void updateCapsuleCreateRevealDate(String revealDate) {
        Log.d(TAG, "updateCapsuleCreateRevealDate");
        sp.edit()
                .putString("CapsuleRevealDate", revealDate)
                .apply();
    }

    /**
     * 更新 Capsule Access Permission 信息
     *
     * @param accessPermission 访问权限
     */
    public void updateCapsuleCreateAccessPermission(AccessPermission accessPermission) {
        Log.d(TAG, "updateCapsuleCreateAccessPermission");
        // The value is stored with toString(), and getCapsuleCreateInfo parses it back with
        // valueOf.
        sp.edit()
                .putString("CapsuleAccessPermission", accessPermission.toString())
                .apply();
    }

    /**
     * 清空 Capsule From 信息
     */
    public void clearCapsuleCreateFrom() {
        Log.d(TAG, "clearCapsuleCreateFrom");
        // Removing the keys rather than writing empty values lets the getter's defaults apply; for
        // example, IsRememberMe reads back as false.
        sp.edit()
                .remove("CapsuleFromName")
                .remove("CapsuleFromPhoneNumber")
                .remove("CapsuleFromEMail")
                .remove("CapsuleIsRememberMe")
                .apply();
    }

    /**
     * 清空 To 信息
     */
    public void clearCapsuleCreateTo() {
        Log.d(TAG, "clearCapsuleCreateTo");
        // After this, getCapsuleCreateInfo reports the self label as recipient name and IsToMe as
        // true.
        sp.edit()
                .remove("CapsuleToName")
                .remove("CapsuleToPhoneNumber")
                .remove("CapsuleToEMail")
                .remove("CapsuleIsToMe")
                .apply();
    }

    /**
     * 清空 Text Content 信息
     */
    public void clearCapsuleCreateTextContent() {
        Log.d(TAG, "clearCapsuleCreateTextContent");
        // The cleared text reads back as an empty string.
        sp.edit()
                .remove("CapsuleTextContent")
                .apply();
    }

    /**
     * 清空 Image URL 信息
     */
    public void clearCapsuleCreateImageUrl() {
        Log.d(TAG, "clearCapsuleCreateImageUrl");
        sp.edit()
                .remove("CapsuleImageUrl")
                .apply();
    }

    /**
     * 清空 Audio URL 信息
     */
    public void clearCapsuleCreateAudioUrl() {
        Log.d(TAG, "clearCapsuleCreateAudioUrl");
        sp.edit()
                .remove("CapsuleAudioUrl")
                .apply();
    }

    /**
     * 清空 Video URL 信息
     */
    public void clearCapsuleCreateVideoUrl() {
        Log.d(TAG, "clearCapsuleCreateVideoUrl");
        sp.edit()
                .remove("CapsuleVideoUrl")
                .apply();
    }

    /**
     * 清空 Reveal Date 信息
     */
    public void clearCapsuleCreateRevealDate() {
        Log.d(TAG, "clearCapsuleCreateRevealDate");
        // The cleared reveal date reads back as an empty string.
        sp.edit()
                .remove("CapsuleRevealDate")
                .apply();
    }

}
