/*
 * Maps the whole greeting-list response. errno and content carry the status, and data holds the
 * send interval and the queue of greetings. Every field is read-only and filled by JSON parsing,
 * so data or list is null when the server leaves that key out.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 首页自动打招呼（getMessageList 的整个返回）：list 为待发的招呼，interval 为两条之间的间隔（秒）
 */
public class AutoMessage {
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
        private int interval;
        private List<ListBean> list;

        public int getInterval() {
            return interval;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条招呼：发给 userid，内容 message
         */
        public static class ListBean {
            private String userid;
            private String message;

            public String getUserid() {
                return userid;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
