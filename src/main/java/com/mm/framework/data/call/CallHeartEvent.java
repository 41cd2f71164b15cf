/*
 * Immutable event that records whether a received heartbeat was OK.
 */
package com.mm.framework.data.call;

/**
 * 收到通话心跳（IM 136）
 */
public class CallHeartEvent {
    private boolean isOK;

    public CallHeartEvent(boolean isOK) {
        this.isOK = isOK;
    }

    public boolean isOK() {
        return isOK;
    }
}
