/*
 * Wraps one msg string; the constructor lets code create an instance without parsing.
 */
package com.mm.framework.data.live;

/**
 * 直播间系统消息，msg 为 html
 */
public class LiveMsgSystemBean {
    private String msg;

    public LiveMsgSystemBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
