/*
 * Result of a successful gift send: the balance as a String, a flag that decides who sends the
 * gift message, and the updated charm level.
 */
package com.mm.framework.data.home;

import com.mm.framework.data.live.BagListBean;

/**
 * 送礼成功（/give_gift、/bag/sendout 的 data）
 */
public class SendGiftSuccessBean {
    // 余额
    private String balance;
    // 为 true 时礼物消息由客户端发送
    private boolean clientSendGiftMsg;
    private LevelBean level;

    public String getBalance() {
        return balance;
    }

    public boolean isClientSendGiftMsg() {
        return clientSendGiftMsg;
    }

    public LevelBean getLevel() {
        return level;
    }

    /**
     * Reuses BagListBean.CharmBean, so this level block has the same shape as the bag list's charm
     * block.
     */
    public static class LevelBean {
        // 魅力等级
        private BagListBean.CharmBean charmlv;

        public BagListBean.CharmBean getCharmlv() {
            return charmlv;
        }
    }
}
