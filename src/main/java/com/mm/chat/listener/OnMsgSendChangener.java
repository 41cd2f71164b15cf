/*
 * Callback for one message's send lifecycle; sendError carries the failure code and description
 * together with the message.
 */
package com.mm.chat.listener;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 消息发送状态回调：发送中、失败、成功
 */
public interface OnMsgSendChangener {
    void sending(V2TIMMessage message);

    void sendError(int code, String desc, V2TIMMessage message);

    void sendSuccess(V2TIMMessage message);
}
