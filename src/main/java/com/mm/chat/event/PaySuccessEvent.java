package com.mm.chat.event;

/**
 * 充值成功通知（IM 自定义消息 data）：type 充值类型（如 vip），amount 金额
 */
public class PaySuccessEvent {
    private String type;
    private String amount;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
