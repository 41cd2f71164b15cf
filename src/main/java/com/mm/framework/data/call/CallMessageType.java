/*
 * Call signalling message built through its Builder. The Builder constructor takes the sender from
 * the current session and sets one target and the action. The chained methods fill the optional
 * fields, and build stamps the reason and the current inmode from CallConfig. The finished object
 * exposes only some fields through getters, and AutoAnswer is the only one with a public setter.
 */
package com.mm.framework.data.call;

import com.mm.framework.data.login.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话信令，以 JSON 作为自定义消息发给对方。
 * UserAction：129 拨打，130 接听，131 主叫取消，132 超时未接，133 拒接，134 挂断，135 忙线
 */
public class CallMessageType {
    private int UserAction;
    /**
     * 通话ID
     */
    private int AVRoomID;
    /**
     * 1 语音，2 视频
     */
    private int CallType;
    /**
     * 1 主叫，0 被叫
     */
    private int CallRole;
    private String Sender;
    /**
     * Starts empty; the Builder adds exactly one target.
     */
    private List<String> Targets = new ArrayList<>();
    private int MaxCallTime;
    private boolean AutoAnswer;
    private CallVideoCard VideoCards;
    private String Price;
    private CallHint CallHint;
    private String ChargingUserId;
    private String Inmode;
    /**
     * The Builder sets this only in build.
     */
    private CallMsgReason Reason;
    /**
     * 服务端发起的通话带的主叫资料
     */
    private Customer customer;

    /**
     * Caller profile in which every value is a string, including the prices and maxSeconds, so
     * callers must parse the numbers themselves.
     */
    public static class Customer {
        public String userid;
        public String nickname;
        public String sex;
        public String headpho;
        public String soundprice;
        public String videoprice;
        /**
         * 最长通话秒数
         */
        public String maxSeconds;
    }

    public int getCallType() {
        return CallType;
    }

    public int getAVRoomID() {
        return AVRoomID;
    }

    public String getSender() {
        return Sender;
    }

    public Customer getCustomer() {
        return customer;
    }

    public CallVideoCard getVideoCards() {
        return VideoCards;
    }

    public String getPrice() {
        return Price;
    }

    public String getChargingUserId() {
        return ChargingUserId;
    }

    public boolean isAutoAnswer() {
        return AutoAnswer;
    }

    /**
     * The only public mutator, so the auto-answer flag can change after the message is built.
     */
    public void setAutoAnswer(boolean autoAnswer) {
        AutoAnswer = autoAnswer;
    }

    public CallHint getCallHint() {
        return CallHint;
    }

    public String getInmode() {
        return Inmode;
    }

    /**
     * 发给 target 的信令，发送方是当前用户
     */
    public static class Builder {
        /**
         * One message per Builder, and build returns this same instance. Calling build again, or
         * chaining after build, changes a message that has already been handed out.
         */
        private final CallMessageType message = new CallMessageType();

        public Builder(String target, int userAction) {
            // The sender is read from the session when the Builder is created, not when build is
            // called.
            message.Sender = UserSession.getUserid();
            message.Targets.add(target);
            message.UserAction = userAction;
        }

        /**
         * Any int field that is never set stays 0; a message built without callId, for example,
         * carries AVRoomID 0.
         */
        public Builder callId(int callId) {
            message.AVRoomID = callId;
            return this;
        }

        public Builder callType(int callType) {
            message.CallType = callType;
            return this;
        }

        public Builder callRole(int callRole) {
            message.CallRole = callRole;
            return this;
        }

        public Builder maxCallTime(int maxCallTime) {
            message.MaxCallTime = maxCallTime;
            return this;
        }

        public Builder autoAnswer(boolean autoAnswer) {
            message.AutoAnswer = autoAnswer;
            return this;
        }

        public Builder videoCards(CallVideoCard videoCards) {
            message.VideoCards = videoCards;
            return this;
        }

        public Builder price(String price) {
            message.Price = price;
            return this;
        }

        public Builder callHint(CallHint callHint) {
            message.CallHint = callHint;
            return this;
        }

        public Builder chargingUserId(String chargingUserId) {
            message.ChargingUserId = chargingUserId;
            return this;
        }

        /**
         * Inmode is read from CallConfig here, so it takes the value current when build runs, and
         * it is null if none has been set.
         */
        public CallMessageType build(CallMsgReason reason) {
            message.Reason = reason;
            message.Inmode = CallConfig.getInmode();
            return message;
        }
    }
}
