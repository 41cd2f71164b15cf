/*
 * Read-only card state. All three fields are primitives, so an absent value reads false or 0
 * rather than null.
 */
package com.mm.framework.data.call;

/**
 * 自己的视频卡状态（个人资料 cardBag）
 */
public class VideoCardBag {
    /**
     * 是否领到新的视频卡
     */
    private boolean receiveNewVideoCard;
    /**
     * VIP 视频卡数量
     */
    private int vipVideoCardNumber;
    /**
     * VIP 视频卡已用数量
     */
    private int vipVideoCardUseNumber;

    public boolean isReceiveNewVideoCard() {
        return receiveNewVideoCard;
    }

    public int getVipVideoCardNumber() {
        return vipVideoCardNumber;
    }

    public int getVipVideoCardUseNumber() {
        return vipVideoCardUseNumber;
    }
}
