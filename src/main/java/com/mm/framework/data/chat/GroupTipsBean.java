/*
 * Holds the two separately parsed parts in public fields that the constructor sets; MsgExtra
 * declares no fields.
 */
package com.mm.framework.data.chat;

/**
 * 群提示消息：msg_data 和 msg_extra 分开解析
 */
public class GroupTipsBean {
    public MsgData msgData;
    public MsgExtra msgExtra;

    public GroupTipsBean(MsgData msgData, MsgExtra msgExtra) {
        this.msgData = msgData;
        this.msgExtra = msgExtra;
    }

    public static class MsgData {
        public String text;
    }

    public static class MsgExtra {
    }
}
