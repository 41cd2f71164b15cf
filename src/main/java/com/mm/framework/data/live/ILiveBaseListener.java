package com.mm.framework.data.live;

/**
 * 直播间主播端/观众端共用的操作
 */
public interface ILiveBaseListener {

    /**
     * 分享直播间
     */
    void share(ShareEnum platform);

    /**
     * 举报
     */
    void report();

    /**
     * 退出直播间
     */
    void exitLive();

    /**
     * 打开礼物面板
     */
    void showGift();

    /**
     * 打开贵族中心
     */
    void openNoble();

    /**
     * 发送文字消息
     */
    void sendTextMessage(String content);
}
