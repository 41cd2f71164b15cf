/*
 * Holds one conversation-list row as a mutable bean: converting code fills it through setters, and
 * the list reads nickname, faceUrl, last content, time, unread count and pin state back through
 * getters. The group, status and type fields have setters but no getters, so nothing in this class
 * reads them back. Mute state is not stored as a flag; isDisturb derives it from recvOpt on each
 * call.
 */
package com.mm.framework.data.chat;

import com.mm.framework.data.common.tab.TabMessageEnum;

/**
 * 会话列表的一项（由 IM 会话转换）
 */
public class ChatConversationBean {
    private String convasationId;
    /**
     * 单聊为对方 id，群聊为最后一条消息的发送者
     */
    private String userId;
    private String groupId;
    private boolean group;
    private String nickname;
    private String faceUrl;
    private String content;
    /**
     * 最后一条消息时间（秒）
     */
    private long timestamp;
    private int unreadMessageNum;
    private boolean top;
    /**
     * 最后一条消息的状态
     */
    private int status;
    /**
     * 消息接收选项，非 0 为免打扰
     */
    private int recvOpt;
    /**
     * "rewardMsg" 为打赏消息
     */
    private String type;
    /**
     * Stays null until setFriendType is called.
     */
    private TabMessageEnum friendType;

    public String getConvasationId() {
        return convasationId;
    }

    public void setConvasationId(String convasationId) {
        this.convasationId = convasationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public void setUnreadMessageNum(int unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRecvOpt(int recvOpt) {
        this.recvOpt = recvOpt;
    }

    /**
     * 是否免打扰
     */
    public boolean isDisturb() {
        // Any non-zero option counts as muted: recvOpt 2 gives true, and the default 0 gives
        // false, so a row never passed through setRecvOpt reads as not muted.
        return recvOpt != 0;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TabMessageEnum getFriendType() {
        return friendType;
    }

    public void setFriendType(TabMessageEnum friendType) {
        this.friendType = friendType;
    }
}
