/*
 * Gift payload built in two steps: the constructor fixes the gift id and sender details, then
 * setters add giftUrl, giftAnimal and count. Fields left unset stay null, and count stays 0.
 */
package com.mm.framework.data.chat;

/**
 * 单聊礼物消息
 */
public class MsgCustomGiftBean {
    private String giftId;
    /**
     * userId is an int, unlike the string ids elsewhere, so a string user id must be parsed before
     * construction.
     */
    private int userId;
    private String userName;
    private String userHeadUrl;
    private String userSignature;
    private String giftUrl;
    /**
     * 礼物动画（svga）地址
     */
    private String giftAnimal;
    private int count;

    public MsgCustomGiftBean(String giftId, int userId, String userName, String userHeadUrl, String userSignature) {
        this.giftId = giftId;
        this.userId = userId;
        this.userName = userName;
        this.userHeadUrl = userHeadUrl;
        this.userSignature = userSignature;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftAnimal() {
        return giftAnimal;
    }

    public void setGiftAnimal(String giftAnimal) {
        this.giftAnimal = giftAnimal;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
