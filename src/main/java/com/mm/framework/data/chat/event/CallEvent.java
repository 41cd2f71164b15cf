/*
 * Plain event holder; both fields are public and mutable, so any receiver can change them.
 */
package com.mm.framework.data.chat.event;

/**
 * 通话计时事件：type 1 心跳超时（挂断），3 通话计时；time 为已通话毫秒数
 */
public class CallEvent {
    public int type;
    public long time;

    public CallEvent(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
