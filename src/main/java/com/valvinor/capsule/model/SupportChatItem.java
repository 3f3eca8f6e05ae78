/*
 * Immutable message of a ticket thread: the constructor sets the sender nickname, time and text
 * once, and the getters only read them. addTime is kept as an unparsed string.
 */
package com.valvinor.capsule.model;

/**
 * One message of a support ticket's thread.
 */
public class SupportChatItem {
    private final String nickName;
    private final String addTime;
    private final String content;

    public SupportChatItem(String nickName, String addTime, String content) {
        this.nickName = nickName;
        this.addTime = addTime;
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }
}
