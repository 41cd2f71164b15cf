/*
 * Receives the text typed in the live room chat input, flagged by isSendDanmu.
 */
package com.mm.framework.data.live;

/**
 * 直播间聊天输入框发送
 */
public interface ILiveSendChatInputListener {

    void send(boolean isSendDanmu, String content);
}
