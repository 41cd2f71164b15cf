/*
 * Read-only reply to sending a private message; pay_num is an int that stays 0 whenever the reply
 * did not fill it.
 */
package com.mm.framework.data.chat;

/**
 * 发送私聊消息（含搭讪）接口返回：msg 为过滤后的内容，tips 为提示语，pay_num 为本条扣费
 */
public class SengMessage {
    private String msg;
    private String tips;
    private int pay_num;

    public String getMsg() {
        return msg;
    }

    public String getTips() {
        return tips;
    }

    public int getPay_num() {
        return pay_num;
    }
}
