/*
 * Mutable record with a getter and setter pair for userId, time, callType and num.
 */
package com.mm.framework.data.chat;

/**
 * 未接来电记录
 */
public class MissCallRecordBean {
    private String userId;
    /**
     * 消息时间（秒）
     */
    private long time;
    /**
     * 1000 视频，1001 语音（见 ChatMessageReceiveManager.getCallType）
     */
    private int callType;
    private int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
