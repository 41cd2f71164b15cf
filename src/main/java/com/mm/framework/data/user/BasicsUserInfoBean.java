/*
 * Immutable basic user profile: an id, nickname and avatar url, set once in the constructor and
 * exposed only through getters.
 */
package com.mm.framework.data.user;

/**
 * 用户基础资料：ID、昵称、头像
 */
public class BasicsUserInfoBean {
    private String userid;
    private String nickname;
    private String headpho;

    public BasicsUserInfoBean(String userid, String nickname, String headpho) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpho = headpho;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }
}
