/*
 * Result of requesting another user's WeChat: int flags that decide which popup appears (profile
 * completion, invite or paid unlock), that popup's text, and the account once it is unlocked.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 获取他人微信（getUserWechatNew）的 data
 */
public class WechatReturn2 {
    /**
     * 1 需先补全资料
     */
    private int is_profile;
    /**
     * 需补全的资料字段
     */
    private List<String> profile_field;
    /**
     * 0 弹框翻倍 1 引导弹框
     */
    private int is_send_invite;
    /**
     * 付费解锁弹框：标题、提示（含价格）、对方微信号（未解锁时为空）
     */
    private String title;
    private String content;
    private String wx_account;

    /**
     * The int fields read 0 when absent, which for is_send_invite means the doubling popup.
     */
    public int getIs_profile() {
        return is_profile;
    }

    public List<String> getProfile_field() {
        return profile_field;
    }

    public int getIs_send_invite() {
        return is_send_invite;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getWx_account() {
        return wx_account;
    }
}
