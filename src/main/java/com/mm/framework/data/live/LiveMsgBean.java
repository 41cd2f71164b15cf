/*
 * Payload holding a single msg string, read through getMsg.
 */
package com.mm.framework.data.live;

/**
 * 直播间通知消息（关播等）
 */
public class LiveMsgBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
