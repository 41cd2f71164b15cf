/*
 * Event object carrying a user id and whether that user was blocked (true) or unblocked (false).
 */
package com.mm.framework.data.personal.event;

/**
 * 拉黑 / 取消拉黑了某个用户，isDenial 为 true 时拉黑
 */
public class DenialEvent {
    private String userId;
    private boolean isDenial;

    public DenialEvent(String userId, boolean isDenial) {
        this.userId = userId;
        this.isDenial = isDenial;
    }
}
