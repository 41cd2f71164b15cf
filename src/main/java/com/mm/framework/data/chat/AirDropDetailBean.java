/*
 * Read-only airdrop detail in three parts: a SenderBean, an AirdropBean with the count and gold
 * totals, and a list of ListBean claim records. The AirdropBean amounts are ints, while each
 * record's giftnum and receive_time are strings.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 空投详情：发送人、空投数量和领取列表
 */
public class AirDropDetailBean {
    private SenderBean sender;
    private AirdropBean airdrop;
    /**
     * Null when the response leaves it out, so check it before iterating.
     */
    private List<ListBean> list;

    public SenderBean getSender() {
        return sender;
    }

    public AirdropBean getAirdrop() {
        return airdrop;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The same three identity fields as each ListBean record, without the time or gift data.
     */
    public static class SenderBean {
        private String userid;
        private String nickname;
        private String headpho;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }
    }

    /**
     * All four fields are primitives and read 0 when absent, so a zero total_num cannot be told
     * apart from a missing one.
     */
    public static class AirdropBean {
        private int total_num;
        private int residue_num;
        private int total_gold;
        private int residue_gold;

        public int getTotal_num() {
            return total_num;
        }

        public int getResidue_num() {
            return residue_num;
        }

        public int getTotal_gold() {
            return total_gold;
        }

        public int getResidue_gold() {
            return residue_gold;
        }
    }

    /**
     * 一条领取记录
     */
    public static class ListBean {
        /**
         * receive_time and giftnum are kept as raw strings, so format or parse them before display
         * or arithmetic.
         */
        private String userid;
        private String nickname;
        private String headpho;
        private String receive_time;
        private String giftnum;
        private String image;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getGiftnum() {
            return giftnum;
        }

        public String getImage() {
            return image;
        }
    }
}
