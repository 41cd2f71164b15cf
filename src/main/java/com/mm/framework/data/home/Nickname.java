/*
 * Read-only holder for a suggested nickname and avatar image; no code here assigns the fields.
 */
package com.mm.framework.data.home;

/**
 * 随机昵称和系统头像（完善资料页“换一个”）
 */
public class Nickname {
    private String nickname;
    private String headimg;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
