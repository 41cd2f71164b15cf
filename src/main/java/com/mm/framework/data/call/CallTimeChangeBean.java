/*
 * All three values are strings, so callId and maxCallTime must be parsed before they are compared
 * with CallConfig's int fields.
 */
package com.mm.framework.data.call;

/**
 * 通话时长变更（IM 自定义消息 data）：callId 通话 ID，maxCallTime 最长通话秒数，balance 余额
 */
public class CallTimeChangeBean {
    private String callId;
    private String maxCallTime;
    private String balance;

    public String getCallId() {
        return callId;
    }

    public String getMaxCallTime() {
        return maxCallTime;
    }

    public String getBalance() {
        return balance;
    }
}
