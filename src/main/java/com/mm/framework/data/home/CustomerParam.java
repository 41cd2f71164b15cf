/*
 * Holds the customer-service menu settings, wrapped in a single kefu object. Every value is a
 * read-only string filled by JSON parsing, and each menu entry pairs a display name with its
 * target value.
 */
package com.mm.framework.data.home;

/**
 * 客服菜单参数
 */
public class CustomerParam {
    /**
     * Null when the response has no kefu key, so callers check it before reading any entry.
     */
    private KefuBean kefu;

    public KefuBean getKefu() {
        return kefu;
    }

    /**
     * 在线客服（系统用户私信）、QQ 客服、微信客服，菜单名为空时不显示该项
     */
    public static class KefuBean {
        private String systemMenuName;
        private String systemUser;
        private String qqMenuName;
        private String qq;
        private String wxMenuName;
        private String wx;

        public String getSystemMenuName() {
            return systemMenuName;
        }

        public String getSystemUser() {
            return systemUser;
        }

        public String getQqMenuName() {
            return qqMenuName;
        }

        public String getQq() {
            return qq;
        }

        public String getWxMenuName() {
            return wxMenuName;
        }

        public String getWx() {
            return wx;
        }
    }
}
