/*
 * Event object that carries the new friend's userId in a public, mutable field.
 */
package com.mm.framework.data.chat.event;

/**
 * 加好友成功
 */
public class AddFriendEvent {
    public String userId;

    public AddFriendEvent(String userId) {
        this.userId = userId;
    }
}
