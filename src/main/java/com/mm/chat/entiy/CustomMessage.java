/*
 * Mutable state holder with one getter and setter per field and no logic of its own; callers read,
 * change and write back the whole object, so any field never set keeps its Java default of 0,
 * false or null.
 */
package com.mm.chat.entiy;

/**
 * 消息的本地状态，以 JSON 存在 V2TIMMessage 的 localCustomData 里
 */
public class CustomMessage {
    /**
     * 消息状态：2 已发送，3 发送失败，6 已撤回
     */
    private int messageStatus;
    /**
     * 是否已读
     */
    private boolean read;
    /**
     * 提示类型："tips_msg" / "tips_pay"
     */
    private String tips_type;
    /**
     * Free text with no checks; it stays null until setMsg is called.
     */
    private String msg;
    /**
     * Defaults to 0 when never set.
     */
    private int pay_num;

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTips_type() {
        return tips_type;
    }

    public void setTips_type(String tips_type) {
        this.tips_type = tips_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPay_num() {
        return pay_num;
    }

    public void setPay_num(int pay_num) {
        this.pay_num = pay_num;
    }
}
