/*
 * msg_extra payload: the viewer count as a string and the top contributors as RankingBean rows.
 */
package com.mm.framework.data.live;

import java.util.List;

/**
 * 直播间消息附带信息（msg_extra）：观看人数、贡献榜
 */
public class LiveMsgInfoBean {
    private String click_num;
    private List<RankingBean> ranking;

    public String getClick_num() {
        return click_num;
    }

    public List<RankingBean> getRanking() {
        return ranking;
    }
}
