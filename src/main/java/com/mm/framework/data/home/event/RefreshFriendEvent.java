/*
 * Event holding a single public, mutable type String that is set at construction.
 */
package com.mm.framework.data.home.event;

/**
 * 刷新好友列表，type 为原因（如 "follow"）
 */
public class RefreshFriendEvent {
    public String type;

    public RefreshFriendEvent(String type) {
        this.type = type;
    }
}
