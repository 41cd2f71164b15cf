/*
 * Read-only view of a popup: nickname, headphoto and text are public fields, while the button list
 * is reachable only through getBotton.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 系统弹窗消息（IM 802）：昵称、头像、内容和按钮
 */
public class CommonMsgBean {
    public String nickname;
    public String headphoto;
    public String text;
    private List<BottonBean> botton;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getText() {
        return text;
    }

    public List<BottonBean> getBotton() {
        return botton;
    }

    /**
     * Each button pairs a label with a jump target, and neither field has a setter.
     */
    public static class BottonBean {
        private String name;
        /**
         * 按钮跳转（交给 PaseJsonData.parseWebViewTag）
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
