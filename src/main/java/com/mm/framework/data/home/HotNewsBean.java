/*
 * Maps the whole headline-setting response. errno and content give the status, and data gives the
 * current choice and the option titles. ToutiaoInfoBean is nested directly in HotNewsBean rather
 * than in DataBean, but DataBean's list is where it is used.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 我的头条设置（postPersonalInfoByHotNews 的整个返回）
 */
public class HotNewsBean {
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
        /**
         * 当前选项 "0" / "1" / "2"
         */
        private String is_toutiao;
        /**
         * Null when the key is absent.
         */
        private List<ToutiaoInfoBean> toutiao_info;

        public String getIs_toutiao() {
            return is_toutiao;
        }

        public List<ToutiaoInfoBean> getToutiao_info() {
            return toutiao_info;
        }
    }

    public static class ToutiaoInfoBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
