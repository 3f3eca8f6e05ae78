/*
 * Holds the whole reply in one flat object, with code and message sitting next to the profile
 * fields rather than wrapping them. The fields have no setters, so Gson fills them by matching
 * JSON names, and a missing key leaves the Java default: null for strings, 0 for code and false
 * for promotion.
 */
package com.valvinor.capsule.model;

/**
 * The older "/v1/my/info" reply, read by Gson: the code and message beside the profile fields.
 */
public class UserInfo {
    private int code;
    private String message;
    private String userId;
    private String nickName;
    private String sex;
    private String birthday;
    private String phoneNumber;
    private String avatar;
    private boolean promotion;
    private String version;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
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

    public String getAvatar() {
        return avatar;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public String getVersion() {
        return version;
    }
}
