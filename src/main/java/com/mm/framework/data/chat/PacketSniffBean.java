/*
 * Holds the state of one red packet: who sent it, its title, a receive status code and two lists
 * of canned phrases. Unlike the other fields, packet_id, receive_status and receiverMoney have
 * setters, so callers can update the same object in place and keep the status and the claimed
 * amount together.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 红包状态
 */
public class PacketSniffBean {
    private String packet_id;
    private String title;
    /**
     * 0 未领取，1 已领取，2 已领完
     */
    private int receive_status;
    /**
     * 领到的金额（领取后本地设置）
     */
    private String receiverMoney;
    private FuserBean fuser;
    private TextListBean text_list;

    public String getPacket_id() {
        return packet_id;
    }

    public void setPacket_id(String packet_id) {
        this.packet_id = packet_id;
    }

    public String getTitle() {
        return title;
    }

    public int getReceive_status() {
        return receive_status;
    }

    /**
     * Stores the raw code with no range check; only 0, 1 and 2 have the meanings listed on the
     * field.
     */
    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public String getReceiverMoney() {
        return receiverMoney;
    }

    public void setReceiverMoney(String receiverMoney) {
        this.receiverMoney = receiverMoney;
    }

    public FuserBean getFuser() {
        return fuser;
    }

    public TextListBean getText_list() {
        return text_list;
    }

    /**
     * 发红包的人
     */
    public static class FuserBean {
        private String userid;
        private String nickname;
        private String header;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeader() {
            return header;
        }
    }

    /**
     * 领到 / 没领到时可发的话
     */
    public static class TextListBean {
        /**
         * Either list stays null unless the object was filled, so check it before picking a phrase
         * from it.
         */
        private List<String> receive_text;
        private List<String> not_text;

        public List<String> getReceive_text() {
            return receive_text;
        }

        public List<String> getNot_text() {
            return not_text;
        }
    }
}
