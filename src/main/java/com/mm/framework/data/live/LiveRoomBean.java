/*
 * Envelope for custom group and live room messages: type names the message family, and data
 * carries msg_type, a msg_data payload string and an optional msg_extra string. createRoomMsg
 * builds an outgoing envelope whose type is the LIVE value. On receipt, the transient fields self,
 * groupId and sendUserId are filled through setters; Gson skips transient fields, so they are not
 * serialized. msg_data and msg_extra are plain strings, so any structured payload inside them
 * needs its own parse into the matching bean.
 */
package com.mm.framework.data.live;

import com.mm.framework.data.chat.CustomDescBean;

/**
 * 群/直播间自定义消息：{"type":"live","data":{"msg_type":"","msg_data":"","msg_extra":""}}
 */
public class LiveRoomBean {
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Message body. The static factory createRoomMsg lives here even though it returns the outer
     * LiveRoomBean.
     */
    public static class DataBean {
        private String msg_type;
        private String msg_data;
        private String msg_extra;
        // 以下在收到消息后本地填写，不随消息发送
        private transient boolean self;
        private transient String groupId;
        private transient String sendUserId;

        /**
         * No-arg constructor, used by createRoomMsg and available to reflective parsers.
         */
        public DataBean() {
        }

        /**
         * Leaves msg_extra null and groupId unset, and sets the local-only self and sendUserId
         * fields directly.
         */
        public DataBean(String msg_type, String msg_data, boolean self, String sendUserId) {
            this.msg_type = msg_type;
            this.msg_data = msg_data;
            this.self = self;
            this.sendUserId = sendUserId;
        }

        /**
         * 创建 type 为 live 的消息
         */
        public static LiveRoomBean createRoomMsg(String msgType, String msgData, String msgExtra) {
            // Fields are assigned directly because DataBean has no setter for msg_extra.
            DataBean data = new DataBean();
            data.msg_type = msgType;
            data.msg_data = msgData;
            data.msg_extra = msgExtra;
            LiveRoomBean liveRoomBean = new LiveRoomBean();
            // The type is taken from CustomDescBean's LIVE constant, so this value matches the one
            // used elsewhere for live messages.
            liveRoomBean.type = CustomDescBean.CustomDescEmum.LIVE.value();
            liveRoomBean.data = data;
            return liveRoomBean;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getMsg_data() {
            return msg_data;
        }

        public void setMsg_data(String msg_data) {
            this.msg_data = msg_data;
        }

        public String getMsg_extra() {
            return msg_extra;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }
    }
}
