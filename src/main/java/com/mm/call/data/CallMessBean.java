/*
 * Holds one chat message shown during a call; all five values are fixed by the constructor, and
 * only the name and the message can be read back.
 */
package com.mm.call.data;

/**
 * 通话中聊天消息
 */
public class CallMessBean {
    private String name;
    private String message;
    private String headpho;
    private String userid;
    private String icon;

    public CallMessBean(String name, String message, String headpho, String userid, String icon) {
        this.name = name;
        this.message = message;
        this.headpho = headpho;
        this.userid = userid;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
