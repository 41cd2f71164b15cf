/*
 * Read-only holder for a group mute message: two flag strings and two member-id lists. No code
 * here assigns a field, so every getter returns null until the object is filled from outside.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 群禁言消息
 */
public class MsgCustomGroupMuteBean {
    /**
     * "muteAll" 全员禁言，其他为指定成员
     */
    private String type;
    /**
     * "mute" 开启，其他为解除
     */
    private String operate;
    /**
     * 全员禁言时仍可发言的管理员
     */
    private List<Integer> admin;
    /**
     * 被禁言的成员
     */
    private List<Integer> userid;

    public String getType() {
        return type;
    }

    public String getOperate() {
        return operate;
    }

    public List<Integer> getAdmin() {
        return admin;
    }

    public List<Integer> getUserid() {
        return userid;
    }
}
