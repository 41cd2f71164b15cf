/*
 * Fixed list of message kinds, each holding one immutable preview string that is set in the
 * constructor and read through getContent.
 */
package com.mm.framework.data.chat;

/**
 * 消息类型，content 是会话列表里该类消息的预览文字
 */
public enum MsgTypeEnum {
    /**
     * TEXT is the only constant whose preview string is empty.
     */
    TEXT(""),
    IMAGE("【图片】"),
    VOICE("【语音】"),
    TIPS("【提示】"),
    SECRETARY("【小秘书】"),
    GIFT("【礼物】"),
    CALL_AUDIO("【语音通话】"),
    CALL_VIDEO("【视频通话】"),
    CALL_TIPS("【通话】"),
    CARD("【卡片】"),
    FAMILY_INVITE("【家族邀请】"),
    RED_PACKET("【红包】"),
    ADD_USER("【新成员】"),
    GAME("【游戏】"),
    EMOTICON("【表情包】"),
    AIRDROP("【空投】"),
    UN_KNOW("【未知消息】");

    private final String content;

    MsgTypeEnum(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
