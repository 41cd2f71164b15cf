/*
 * Read-only pairing of a conversation target id with one message, both set only by the constructor
 * and read through getters.
 */
package com.mm.chat.event;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 新消息通知：会话对方（或群）ID 和消息
 */
public class MessageNotifyBean {
    private String targetId;
    private V2TIMMessage message;

    public MessageNotifyBean(String targetId, V2TIMMessage message) {
        this.targetId = targetId;
        this.message = message;
    }

    public String getTargetId() {
        return targetId;
    }

    public V2TIMMessage getMessage() {
        return message;
    }
}
