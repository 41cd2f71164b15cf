/*
 * Read-only family invitation payload with invite id, family id, cover and message text, all kept
 * as strings and never assigned by code in this class.
 */
package com.mm.framework.data.chat;

/**
 * 家族邀请消息
 */
public class MsgCustomInviteBean {
    private String id;
    private String familyid;
    private String cover;
    private String msg;

    public String getId() {
        return id;
    }

    public String getFamilyid() {
        return familyid;
    }

    public String getCover() {
        return cover;
    }

    public String getMsg() {
        return msg;
    }
}
