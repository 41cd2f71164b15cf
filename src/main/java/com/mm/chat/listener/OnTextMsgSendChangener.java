/*
 * Send-status callbacks for a text message; unlike OnMsgSendChangener, failures are split into two
 * methods and the IM-stage callbacks pass the replacement message alongside the original.
 */
package com.mm.chat.listener;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 文字消息发送状态回调。文字先经网关再发 IM：网关失败走 sendHttpError，
 * IM 结果带 isReplace（网关给了替换消息 replyMessage 时为 true）
 */
public interface OnTextMsgSendChangener {
    void sending(V2TIMMessage message);

    void sendHttpError(int code, String desc, V2TIMMessage message);

    void sendIMError(int code, String desc, boolean isReplace, V2TIMMessage message, V2TIMMessage replyMessage);

    void sendSuccess(boolean isReplace, V2TIMMessage message, V2TIMMessage replyMessage);
}
