/*
 * Family list response holding a row list and a banner object; rows are read-only except for the
 * apply flag.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 家族列表
 */
public class FamilyListBean {
    private List<ListBean> list;
    private Banner banner;

    public List<ListBean> getList() {
        return list;
    }

    public Banner getBanner() {
        return banner;
    }

    /**
     * Declares no fields, so it carries nothing beyond whether the banner object is present or
     * null.
     */
    public static class Banner {
    }

    public static class ListBean {
        private String familyid;
        private String name;
        private String cover;
        private String synopsis;
        /**
         * memberNum is an int while charm is a string, so charm must be parsed before any numeric
         * comparison.
         */
        private int memberNum;
        private String charm;
        private IconBean icon;
        // 1 为已申请
        private int meapply;
        /**
         * A primitive boolean, so it defaults to false when never filled.
         */
        private boolean inthisfamily;

        public String getFamilyid() {
            return familyid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public String getCharm() {
            return charm;
        }

        public IconBean getIcon() {
            return icon;
        }

        public int getMeapply() {
            return meapply;
        }

        /**
         * The only setter on a row, so the applied state can be changed in place (for example,
         * setMeapply(1)) without reloading the list.
         */
        public void setMeapply(int meapply) {
            this.meapply = meapply;
        }

        public boolean isInthisfamily() {
            return inthisfamily;
        }
    }

    /**
     * 家族等级图标
     */
    public static class IconBean {
        private String level;
        private String icon;

        public String getLevel() {
            return level;
        }

        public String getIcon() {
            return icon;
        }
    }
}
