/*
 * Two image fields for a user's noble status: the badge and the avatar frame.
 */
package com.mm.framework.data.live;

/**
 * 用户的贵族信息：贵族图标、头像框
 */
public class NobleBean {
    private String img;
    private String head_pic;

    public String getImg() {
        return img;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
