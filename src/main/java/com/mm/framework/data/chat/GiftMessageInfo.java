/*
 * Mutable holder that parsing fills field by field through setters. Only gifturl, count and
 * giftAnimal can be read back; the other fields have setters alone.
 */
package com.mm.framework.data.chat;

/**
 * 旧版礼物消息（IM 800）解析结果
 */
public class GiftMessageInfo {
    private String userAction;
    private String actionParam;
    private String gifturl;
    private String userid;
    private int count;
    private String giftid;
    private String name;
    private String giftAnimal;
    /**
     * 高端礼物大动画类型，没有时为 "0"
     */
    private String animType;

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getGifturl() {
        return gifturl;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is 0 until this setter runs.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The name is spelled setgiftid with a lower-case g, and callers must use that exact name.
     */
    public void setgiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftAnimal() {
        return giftAnimal;
    }

    public void setGiftAnimal(String giftAnimal) {
        this.giftAnimal = giftAnimal;
    }

    /**
     * Stored as a string, so the no-animation case is the text "0", not the number.
     */
    public void setAnimType(String animType) {
        this.animType = animType;
    }
}
