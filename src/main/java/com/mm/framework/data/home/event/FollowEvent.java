/*
 * Immutable event carrying a user id and the new follow state, both set once in the constructor.
 */
package com.mm.framework.data.home.event;

/**
 * 关注状态变化
 */
public class FollowEvent {
    private String userId;
    private boolean follow;

    public FollowEvent(String userId, boolean follow) {
        this.userId = userId;
        this.follow = follow;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return follow;
    }
}
