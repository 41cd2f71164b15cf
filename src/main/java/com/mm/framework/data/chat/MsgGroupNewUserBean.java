/*
 * Read-only payload for a member joining a group: the member's userid, nickname, headpho and a
 * text line, all strings.
 */
package com.mm.framework.data.chat;

/**
 * 新成员进群消息
 */
public class MsgGroupNewUserBean {
    private String userid;
    private String nickname;
    private String headpho;
    private String text;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getText() {
        return text;
    }
}
