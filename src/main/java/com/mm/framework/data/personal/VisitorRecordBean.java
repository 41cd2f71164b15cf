/*
 * JSON holder for visitors: a total count and a list of entries, each with a user id, nickname,
 * avatar and blur flag.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 看过你的人（消息页顶部访客入口和谁看过我页），字段名即接口 JSON 键
 */
public class VisitorRecordBean {
    // 访客总数
    private int sum;
    // 访客，最近的在前
    private List<ListBean> list;

    /**
     * This comes from its own JSON key, not from list.size(), so the two values are independent.
     */
    public int getSum() {
        return sum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userid;
        private String nickname;
        private String headUrl;
        // 为 true 时头像模糊显示
        private boolean vague;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        /**
         * Defaults to false when absent, so avatars show unblurred unless the server sets the
         * flag.
         */
        public boolean isVague() {
            return vague;
        }
    }
}
