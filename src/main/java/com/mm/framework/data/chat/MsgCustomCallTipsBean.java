/*
 * Read-only call type, time and charge; time and charge are strings, so parse them before any
 * arithmetic.
 */
package com.mm.framework.data.chat;

/**
 * 通话结束的提示消息
 */
public class MsgCustomCallTipsBean {
    private int callType;
    private String time;
    /**
     * 本次通话花费
     */
    private String charge;

    public int getCallType() {
        return callType;
    }

    public String getTime() {
        return time;
    }

    public String getCharge() {
        return charge;
    }
}
