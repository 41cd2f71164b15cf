/*
 * Groups feed-related events: a publish-finished event whose flag says whether lists should
 * refresh, a deletion event carrying the post id, and a follow event carrying a user id and the
 * new follow state.
 */
package com.mm.framework.data.personal.event;

/**
 * 动态相关的 EventBus 事件
 */
public class TrendEvent {

    /**
     * 发布动态结束，isRefresh 为是否发布成功（需要刷新列表）
     */
    public static class addTrendEvent {
        private boolean isRefresh;

        public addTrendEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public boolean getIsRefresh() {
            return isRefresh;
        }
    }

    /**
     * 删除了一条动态
     */
    public static class deteleTrendEvent {
        /**
         * Public and set once by the constructor. Subscribers read it directly to find which post
         * to drop.
         */
        public String trendId;

        public deteleTrendEvent(String trendId) {
            this.trendId = trendId;
        }
    }

    /**
     * 关注 / 取消关注了一个用户
     */
    public static class followEvent {
        private String userId;
        private boolean isFollow;

        /**
         * isFollow is true after following and false after unfollowing.
         */
        public followEvent(String userId, boolean isFollow) {
            this.userId = userId;
            this.isFollow = isFollow;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollow() {
            return isFollow;
        }
    }
}
