package com.mm.call.event;

/**
 * 通话状态事件（CallManager 发出）：3 通话建立，4 通话结束
 */
public class TIMCallStateEvent {
    public int status;
    public int callid;
    // 结束原因，status 为 4 时有值
    public int endResult;

    public TIMCallStateEvent(int status) {
        this.status = status;
    }
}
