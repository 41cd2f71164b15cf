/*
 * The outer class holds nothing; the payload is the nested DataBean, which has a title, an
 * optional account image and fallback ListBean rows.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 获取他人微信（旧版）
 */
public class WechatReturn {

    public static class DataBean {
        private String title;
        /**
         * 微信号图片，为空时显示列表
         */
        private String wx_account;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getWx_account() {
            return wx_account;
        }

        /**
         * Returns the stored list itself; it is null if the payload left it out.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each row pairs a title and a button label with a link held in list_href.
         */
        public static class ListBean {
            private String list_title;
            private String list_buttion;
            private String list_href;

            public String getList_title() {
                return list_title;
            }

            public String getList_buttion() {
                return list_buttion;
            }

            public String getList_href() {
                return list_href;
            }
        }
    }
}
