/*
 * Maps each live message kind to the string carried in msg_type; compare incoming msg_type with
 * getEvent, not with name().
 */
package com.mm.framework.data.live;

/**
 * 直播间/群消息的 msg_type
 */
public enum LiveMsgEnum {
    /**
     * 用户入场
     */
    LIVE_ENTER("EnterMessage"),
    /**
     * 成员发言
     */
    LIVE_CHAT("ChatMessage"),
    /**
     * 系统消息
     */
    LIVE_SYSTEM("SystemMessage"),
    /**
     * 赠送礼物
     */
    LIVE_GIFT("GiftMessage"),
    /**
     * 关注主播
     */
    FOLLOW_USER_ROOM("FollowMessage"),
    /**
     * 贵族入场
     */
    LIVE_NOBLE("NobleMessage"),
    /**
     * 系统公告
     */
    LIVE_SYSTEM_BARRAGE("SystemBarrageMessage"),
    /**
     * 主播关闭直播
     */
    LIVE_CLOSE("CloseMessage"),
    /**
     * 直播间信息变更
     */
    LIVE_INFO("InfoMessage");

    /**
     * Wire value, distinct from the constant name; for example LIVE_CHAT is sent as "ChatMessage".
     */
    private final String event;

    LiveMsgEnum(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
