/*
 * Element of LiveMsgInfoBean's ranking list; rank is an int, while gold stays a string.
 */
package com.mm.framework.data.live;

/**
 * 直播间贡献榜前几名（消息 msg_extra 的 ranking）
 */
public class RankingBean {
    private String userid;
    private String headpho;
    // 贡献金币
    private String gold;
    // 名次，从 1 开始
    private int rank;
    private NobleBean noble;

    public String getUserid() {
        return userid;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getGold() {
        return gold;
    }

    public int getRank() {
        return rank;
    }

    public NobleBean getNoble() {
        return noble;
    }
}
