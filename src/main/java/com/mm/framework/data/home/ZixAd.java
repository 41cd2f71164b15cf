/*
 * The whole sign-in response: an errno status, a content message, and a DataBean with the reward
 * icon, title and share text.
 */
package com.mm.framework.data.home;

/**
 * 签到结果（qiandao 的整个返回），data 为奖励和邀请分享
 */
public class ZixAd {
    /**
     * Primitive int, so a response without errno reads as 0.
     */
    private int errno;
    private String content;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String title;
        private String share;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getShare() {
            return share;
        }
    }
}
