/*
 * Both flags are strings; test them with "1".equals(...) so that a missing flag (null) reads as
 * false.
 */
package com.mm.framework.data.chat;

/**
 * 消息扩展标记，接在消息第一个元素后面："1" 为是
 */
public class MsgCustomExtendBean {
    /**
     * 系统消息
     */
    private String msgOper;
    /**
     * 打赏消息
     */
    private String reward;

    public String getMsgOper() {
        return msgOper;
    }

    public String getReward() {
        return reward;
    }
}
