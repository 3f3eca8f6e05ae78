/*
 * Lists the situations a verification code may be requested for, each tied to a fixed integer from
 * 1 to 5 that getValue returns.
 */
package com.valvinor.capsule.model;

public enum CodeScene {
    REGISTER(1),        // 用户注册
    LOGIN(2),           // 用户登录
    RESET_PASSWORD(3),  // 重置密码
    CHANGE_PHONE_NUMBER(4), // 更换绑定手机
    DELETE_ACCOUNT(5); // 注销账号

    private final int value;

    CodeScene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
