/*
 * powerset is a boolean but shutup is a string, so the ban state has to be compared as text.
 */
package com.mm.framework.data.chat;

/**
 * 家族成员禁言状态
 */
public class BanChatStatusBean {
    /**
     * 当前用户是否有权禁言对方
     */
    private boolean powerset;
    /**
     * 对方是否被禁言
     */
    private String shutup;

    public boolean isPowerset() {
        return powerset;
    }

    public String getShutup() {
        return shutup;
    }
}
