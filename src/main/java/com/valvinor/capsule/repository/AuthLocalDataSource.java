/*
 * Persists the signed-in user's profile and session token in a SharedPreferences store supplied by
 * the caller, under keys prefixed UserInfo. saveProfile writes every profile field, while the
 * three token methods touch only the UserInfoToken key, so they overwrite or remove the token
 * saveProfile stored.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;

import com.valvinor.capsule.model.UserProfileModel;

public class AuthLocalDataSource {
    private final SharedPreferences sp;

    public AuthLocalDataSource(SharedPreferences sp) {
        this.sp = sp;
    }

    public void saveProfile(UserProfileModel profile) {
        // All puts go through one editor and one apply, so the set is committed together; apply
        // updates memory at once and writes to disk asynchronously.
        sp.edit()
                .putString("UserInfoUserName", profile.getUserName())
                .putString("UserInfoNickName", profile.getNickName())
                .putString("UserInfoSex", profile.getSex())
                .putString("UserInfoBirthday", profile.getBirthday())
                .putString("UserInfoPhoneNumber", profile.getPhoneNumber())
                .putString("UserInfoEMail", profile.getEMail())
                .putString("UserInfoAvatarURL", profile.getAvatarUrl())
                .putString("UserInfoTimeImprints", profile.getTimeImprints())
                .putString("UserInfoTimePostage", profile.getTimePostage())
                .putBoolean("UserInfoIsPromotion", profile.isPromotion())
                .putBoolean("UserInfoIsSplashAd", profile.isSplashAd())
                .putString("UserInfoToken", profile.getToken())
                .putString("UserInfoVersion", profile.getVersion())
                .apply();
    }

    /**
     * 保存Token到SharedPreferences
     */
    public void saveToken(String token) {
        sp.edit().putString("UserInfoToken", token).apply();
    }

    /**
     * 更新SharedPreferences中的Token
     */
    public void updateToken(String newToken) {
        sp.edit().putString("UserInfoToken", newToken).apply();
    }

    /**
     * 清除SharedPreferences中的Token
     */
    public void clearToken() {
        // Removing the key makes later reads return the reader's default value rather than a
        // stored empty string.
        sp.edit().remove("UserInfoToken").apply();
    }
}
