/*
 * Read-only game entry holding title, icon, optional href, mark and an optional source that has an
 * action and candidate results.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 群小游戏：href 为空时本地处理（mark "drop" 为空投），否则打开链接
 */
public class GroupGameListBean {
    private String title;
    private String icon;
    private String href;
    private String mark;
    private SourceBean source;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getHref() {
        return href;
    }

    public String getMark() {
        return mark;
    }

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean {
        /**
         * 动画
         */
        private String action;
        /**
         * 可能的结果，随机取一个
         */
        private List<String> result;

        public String getAction() {
            return action;
        }

        /**
         * The list may be null or empty, so check its size before a random pick: Random.nextInt(0)
         * throws IllegalArgumentException.
         */
        public List<String> getResult() {
            return result;
        }
    }
}
