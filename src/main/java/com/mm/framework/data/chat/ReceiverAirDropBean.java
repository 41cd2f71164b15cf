/*
 * Read-only item returned by claiming an airdrop: name, giftnum and image, where giftnum is a
 * string rather than a number.
 */
package com.mm.framework.data.chat;

/**
 * 领取空投得到的礼物
 */
public class ReceiverAirDropBean {
    private String name;
    private String giftnum;
    private String image;

    public String getName() {
        return name;
    }

    public String getGiftnum() {
        return giftnum;
    }

    public String getImage() {
        return image;
    }
}
