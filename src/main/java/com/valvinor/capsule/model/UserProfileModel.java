package com.valvinor.capsule.model;

/**
 * The user's profile as the server returns it and as it is kept in the local store. birthday is
 * "yyyy-MM-dd", with "0001-01-01" meaning not set. token is only filled by login and register.
 */
public class UserProfileModel {
    private String userName;
    private String nickName;
    private String sex;
    /**
     * Test for "0001-01-01" before showing or parsing this as a real birthday.
     */
    private String birthday;
    private String phoneNumber;
    private String eMail;
    private String avatarUrl;
    private String timeImprints;
    private String timePostage;
    /**
     * These primitive flags stay false when the key is absent.
     */
    private boolean promotion;
    private boolean splashAd;
    /**
     * Filled only by login and register, so profiles from other calls carry no token.
     */
    private String token;
    /**
     * Changes whenever the profile changes; the local copy is rewritten only when it differs.
     */
    private String version;

    /**
     * isPromotion and isSplashAd fill promotion and splashAd; the arguments follow the field
     * order.
     */
    public UserProfileModel(String userName, String nickName, String sex, String birthday,
                            String phoneNumber, String eMail, String avatarUrl,
                            String timeImprints, String timePostage, boolean isPromotion,
                            boolean isSplashAd, String token, String version) {
        this.userName = userName;
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
        this.phoneNumber = phoneNumber;
        this.eMail = eMail;
        this.avatarUrl = avatarUrl;
        this.timeImprints = timeImprints;
        this.timePostage = timePostage;
        this.promotion = isPromotion;
        this.splashAd = isSplashAd;
        this.token = token;
        this.version = version;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEMail() {
        return eMail;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTimeImprints() {
        return timeImprints;
    }

    public String getTimePostage() {
        return timePostage;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isSplashAd() {
        return splashAd;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }
}
