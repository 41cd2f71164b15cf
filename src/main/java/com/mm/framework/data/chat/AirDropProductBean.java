/*
 * Read-only airdrop product response: a gold string, a rules link, the participation options and a
 * list of packages, each with its own content items.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 空投套餐列表
 */
public class AirDropProductBean {
    private String gold;
    private String ruleurl;
    private RulelistBean rulelist;
    private List<ListBean> list;

    public String getGold() {
        return gold;
    }

    public String getRuleurl() {
        return ruleurl;
    }

    public RulelistBean getRulelist() {
        return rulelist;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 参与条件，每项为 "值:名称"
     */
    public static class RulelistBean {
        /**
         * Each entry must be split on its colon to separate the value from the name; either list
         * may be null.
         */
        private List<String> gender;
        private List<String> minute;

        public List<String> getGender() {
            return gender;
        }

        public List<String> getMinute() {
            return minute;
        }
    }

    /**
     * cost and giftnum are strings; content lists the items in the package, each with its own
     * image and count.
     */
    public static class ListBean {
        private String id;
        private String cost;
        private String giftnum;
        private List<ContentBean> content;

        public String getId() {
            return id;
        }

        public String getCost() {
            return cost;
        }

        public String getGiftnum() {
            return giftnum;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String image;
            private String giftnum;

            public String getImage() {
                return image;
            }

            public String getGiftnum() {
                return giftnum;
            }
        }
    }
}
