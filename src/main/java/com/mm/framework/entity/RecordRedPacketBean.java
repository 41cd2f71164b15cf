/*
 * JSON holder for a red-packet claim record. packet_info describes the packet and the viewer's own
 * share, fuser is the sender, and list holds one entry per claimer with user info, amount and
 * claim time. Amounts are strings and counts are ints.
 */
package com.mm.framework.entity;

import java.util.List;

/**
 * 红包领取记录：红包信息、发送人和领取列表
 */
public class RecordRedPacketBean {
    private PacketInfoBean packet_info;
    private FuserBean fuser;
    private List<ListBean> list;

    public PacketInfoBean getPacket_info() {
        return packet_info;
    }

    public FuserBean getFuser() {
        return fuser;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class PacketInfoBean {
        private String title;
        // 自己是否领取到（大于 0 为领到）
        private int noreceive;
        // 自己领到的金币
        private String personageMoney;
        /**
         * total is a count and money a string amount. Neither is derived from list here.
         */
        private int total;
        private String money;
        // 被抢光用时
        private String duration;

        public String getTitle() {
            return title;
        }

        /**
         * Zero both when nothing was received and when the key is missing, so test with > 0.
         */
        public int getNoreceive() {
            return noreceive;
        }

        public String getPersonageMoney() {
            return personageMoney;
        }

        public int getTotal() {
            return total;
        }

        public String getMoney() {
            return money;
        }

        public String getDuration() {
            return duration;
        }
    }

    public static class FuserBean {
        private String header;
        private String nickname;

        public String getHeader() {
            return header;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class ListBean {
        private UinfoBean uinfo;
        private String money;
        // 领取时间（秒）
        private long receive_time;

        public UinfoBean getUinfo() {
            return uinfo;
        }

        public String getMoney() {
            return money;
        }

        /**
         * This is in seconds, so multiply by 1000 before treating it as milliseconds. For example,
         * 1500 becomes 1500000.
         */
        public long getReceive_time() {
            return receive_time;
        }
    }

    /**
     * The claimer's nickname and small avatar, nested in each ListBean as uinfo.
     */
    public static class UinfoBean {
        private String nickname;
        private String smallheadpho;

        public String getNickname() {
            return nickname;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }
    }
}
