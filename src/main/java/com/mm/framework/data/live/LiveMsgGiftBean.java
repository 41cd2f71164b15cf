/*
 * Gift message payload: sender nickname, gift image, count and an optional full-screen animation.
 */
package com.mm.framework.data.live;

/**
 * 直播间送礼消息
 */
public class LiveMsgGiftBean {
    private String nickname;
    private String gifturl;
    // 送出数量
    private int giftnum;
    // 全屏动画，为空时走连击动画
    private String svga;
    // 连击显示到的数量（本地）
    private transient int jumpCombo;

    public String getNickname() {
        return nickname;
    }

    public String getGifturl() {
        return gifturl;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public String getSvga() {
        return svga;
    }

    public int getJumpCombo() {
        return jumpCombo;
    }

    public void setJumpCombo(int jumpCombo) {
        this.jumpCombo = jumpCombo;
    }
}
