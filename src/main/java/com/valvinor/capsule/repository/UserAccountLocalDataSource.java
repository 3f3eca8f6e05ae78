/*
 * Keeps the user's profile in SharedPreferences under fixed UserInfo* keys and republishes it
 * through a LiveData. Each write goes through apply() and then calls getUserProfile. That call
 * rebuilds a whole UserProfileModel from every key and posts it, so observers receive a complete
 * profile rather than the single changed field. Each single-field update also stores a new version
 * string alongside the field.
 */
package com.valvinor.capsule.repository;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvinor.capsule.model.UserProfileModel;

/**
 * 用于和sp交互
 */
public class UserAccountLocalDataSource {
    private final String TAG = "UserAccountLocalDS";
    private final SharedPreferences sp;

    /**
     * Exposed read-only through userProfile(). It holds no value until getUserProfile first runs,
     * so observers see nothing before the initial load.
     */
    private final MutableLiveData<UserProfileModel> _userProfile = new MutableLiveData<>();

    public UserAccountLocalDataSource(SharedPreferences sp) {
        this.sp = sp;
    }

    public LiveData<UserProfileModel> userProfile() {
        return _userProfile;
    }

    /**
     * Missing string keys read as "", and the two boolean flags default to true. postValue hands
     * the value to the main thread, so this method can run on any thread. If several posts arrive
     * before the main thread handles them, observers get only the latest.
     */
    public void getUserProfile() {
        Log.d(TAG, "getUserProfile: 从本地存储读取用户资料");
        UserProfileModel userProfile = new UserProfileModel(sp.getString("UserInfoUserName", ""),
                sp.getString("UserInfoNickName", ""),
                sp.getString("UserInfoSex", ""),
                sp.getString("UserInfoBirthday", ""),
                sp.getString("UserInfoPhoneNumber", ""),
                sp.getString("UserInfoEMail", ""),
                sp.getString("UserInfoAvatarURL", ""),
                sp.getString("UserInfoTimeImprints", ""),
                sp.getString("UserInfoTimePostage", ""),
                sp.getBoolean("UserInfoIsPromotion", true),
                sp.getBoolean("UserInfoIsSplashAd", true),
                sp.getString("UserInfoToken", ""),
                sp.getString("UserInfoVersion", ""));
        _userProfile.postValue(userProfile);
    }

    /**
     * Writes every field except UserInfoToken, so a previously stored token survives a profile
     * save. apply() updates the in-memory preferences immediately, which is why the getUserProfile
     * call right after already reads the new values.
     */
    public void saveUserProfile(UserProfileModel userProfile) {
        sp.edit().putString("UserInfoUserName", userProfile.getUserName())
                .putString("UserInfoNickName", userProfile.getNickName())
                .putString("UserInfoSex", userProfile.getSex())
                .putString("UserInfoBirthday", userProfile.getBirthday())
                .putString("UserInfoPhoneNumber", userProfile.getPhoneNumber())
                .putString("UserInfoEMail", userProfile.getEMail())
                .putString("UserInfoAvatarURL", userProfile.getAvatarUrl())
                .putString("UserInfoTimeImprints", userProfile.getTimeImprints())
                .putString("UserInfoTimePostage", userProfile.getTimePostage())
                .putBoolean("UserInfoIsPromotion", userProfile.isPromotion())
                .putBoolean("UserInfoIsSplashAd", userProfile.isSplashAd())
                .putString("UserInfoVersion", userProfile.getVersion())
                .apply();
        getUserProfile();
    }

    /**
     * Returns "" when no version is stored, for example after clearProfile.
     */
    public String getVersion() {
        return sp.getString("UserInfoVersion", "");
    }

    /**
     * Each update method writes its one field plus the new version through a single editor, so the
     * two change together. The rest of the profile is left as stored and is re-read for the post.
     */
    public void updateAvatar(String avatarUrl, String version) {
        sp.edit().putString("UserInfoAvatarURL", avatarUrl)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    public void updateUserName(String userName, String version) {
        sp.edit().putString("UserInfoUserName", userName)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    public void updateNickName(String nickName, String version) {
        sp.edit().putString("UserInfoNickName", nickName)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    public void updateSex(String sex, String version) {
        sp.edit().putString("UserInfoSex", sex)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    public void updateBirthday(String birthday, String version) {
        sp.edit().putString("UserInfoBirthday", birthday)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    public void updatePhoneNumber(String phoneNumber, String version) {
        sp.edit().putString("UserInfoPhoneNumber", phoneNumber)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    public void updatePromotion(boolean isPromotion, String version) {
        sp.edit().putBoolean("UserInfoIsPromotion", isPromotion)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    public void updateSplashAd(boolean isSplashAd, String version) {
        sp.edit().putBoolean("UserInfoIsSplashAd", isSplashAd)
                .putString("UserInfoVersion", version).apply();
        getUserProfile();
    }

    // 清空本地存储的用户资料
    public void clearProfile(){
        // Removes every string key, including the token and version, but keeps the promotion and
        // splash-ad flags. The following reload therefore posts empty strings with those two flags
        // at their stored values, or true if they were never set.
        Log.d(TAG, "clearProfile: 清空本地存储的用户资料");
        sp.edit().remove("UserInfoUserName")
                .remove("UserInfoNickName")
                .remove("UserInfoSex")
                .remove("UserInfoBirthday")
                .remove("UserInfoPhoneNumber")
                .remove("UserInfoEMail")
                .remove("UserInfoAvatarURL")
                .remove("UserInfoTimeImprints")
                .remove("UserInfoTimePostage")
                .remove("UserInfoVersion")
                .remove("UserInfoToken")
                .apply();
        getUserProfile();
    }
}
