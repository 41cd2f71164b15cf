/*
 * Pre-call check result in which errno selects the branch. The other fields give the call limit,
 * price, payer, room, hint texts and an optional video card, and data backs the dialog case. json
 * is transient, so serializers that honour transient skip it, and the requester fills it in with
 * setJson afterwards.
 */
package com.mm.framework.data.chat;

import com.mm.framework.data.call.CallHint;
import com.mm.framework.data.call.CallVideoCard;

/**
 * 拨打电话前校验（整个返回）。errno 0 可拨打；50003 余额不足，50004 需开会员，
 * 1003 需先送礼（json 为原始返回），1004 弹窗提示（data）
 */
public class CallCheck {
    /**
     * Primitive, so a missing errno reads 0, which is the value that allows the call.
     */
    private int errno;
    private String content;
    /**
     * 最长通话秒数
     */
    private int maxCallTime;
    /**
     * 每分钟价格
     */
    private String price;
    /**
     * 付费方的用户 id
     */
    private String chargingUserId;
    /**
     * An int here, while CallTimeChangeBean carries its call id as a string.
     */
    private int roomId;
    private CallHint text;
    private CallVideoCard callVideoCard;
    private CallCheckData data;
    /**
     * 原始返回，由请求方填入
     */
    private transient String json;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public int getMaxCallTime() {
        return maxCallTime;
    }

    public String getPrice() {
        return price;
    }

    public String getChargingUserId() {
        return chargingUserId;
    }

    public int getRoomId() {
        return roomId;
    }

    public CallHint getText() {
        return text;
    }

    public CallVideoCard getCallVideoCard() {
        return callVideoCard;
    }

    public CallCheckData getData() {
        return data;
    }

    /**
     * Null until setJson is called.
     */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * 1004 的提示框：标题、按钮文字、点击后跳转的地址
     */
    public static class CallCheckData {
        /**
         * All three dialog values are strings and are null when the response leaves them out.
         */
        private String title;
        private String btn_txt;
        private String gotourl;

        public String getTitle() {
            return title;
        }

        public String getBtn_txt() {
            return btn_txt;
        }

        public String getGotourl() {
            return gotourl;
        }
    }
}
