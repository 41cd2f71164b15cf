/*
 * Holds intimacy data for one other user: the current value, a description text and the ladder of
 * levels with their artwork. friendly is a public field, while the rest have only getters; all of
 * them come from JSON parsing.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 与对方的亲密度信息
 */
public class FriendInfo {
    /**
     * 亲密值
     */
    public String friendly;
    private String friend_info;
    /**
     * Levels in the order the server sends them, or null if the key is absent.
     */
    private List<FriendListBean> friend_list;

    public String getFriend_info() {
        return friend_info;
    }

    public List<FriendListBean> getFriend_list() {
        return friend_list;
    }

    /**
     * 亲密度等级
     */
    public static class FriendListBean {
        private String friend_experience;
        /**
         * Per-level boolean taken from the json; it defaults to false when missing.
         */
        private boolean friend_ok;
        private String friend_imgurl;
        private String friend_imgurl_bg;
        private String friend_imgurl_ic;

        public String getFriend_experience() {
            return friend_experience;
        }

        public boolean isFriend_ok() {
            return friend_ok;
        }

        public String getFriend_imgurl() {
            return friend_imgurl;
        }

        public String getFriend_imgurl_bg() {
            return friend_imgurl_bg;
        }

        public String getFriend_imgurl_ic() {
            return friend_imgurl_ic;
        }
    }
}
