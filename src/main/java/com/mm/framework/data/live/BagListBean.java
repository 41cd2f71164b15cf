/*
 * Bag contents, the viewer's charm progress and an optional VIP button. DataBean items expose both
 * public fields and getters, and setNum turns an int into the String num so counts can be changed
 * locally.
 */
package com.mm.framework.data.live;

import java.util.List;

/**
 * 背包列表（/baglist 的 data）
 */
public class BagListBean {
    private List<DataBean> data;
    private CharmBean charm;
    // 顶部开通 VIP/贵族 按钮，为空时按 charm 显示默认按钮
    private OpenVipBtnInfo openVipBtnInfo;

    public List<DataBean> getData() {
        return data;
    }

    public CharmBean getCharm() {
        return charm;
    }

    public OpenVipBtnInfo getOpenVipBtnInfo() {
        return openVipBtnInfo;
    }

    public static class DataBean {
        /**
         * The fields are public and also have getters, so both ways of access read and change the
         * same values.
         */
        public String id;
        public String gift_id;
        public String name;
        public String image;
        public String svga;
        // gift、homecard、allservice
        public String type;
        // 数量
        public String num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }

        /**
         * Stores the int as decimal text; for example, setNum(3) leaves num as "3". getNum returns
         * that String, so arithmetic needs a parse back.
         */
        public void setNum(int num) {
            this.num = String.valueOf(num);
        }
    }

    /**
     * SendGiftSuccessBean.LevelBean also uses this type, so changing it changes that response's
     * shape too.
     */
    public static class CharmBean {
        private String is_vip;
        private String is_noble;
        private NextlvBean nextlv;

        public String getIs_vip() {
            return is_vip;
        }

        public String getIs_noble() {
            return is_noble;
        }

        public NextlvBean getNextlv() {
            return nextlv;
        }

        /**
         * Progress values are Strings; unlike the profile page's NextlvBean, there is no level or
         * current-text field.
         */
        public static class NextlvBean {
            private String exp;
            private String next_exp;
            private String next_text;

            public String getExp() {
                return exp;
            }

            public String getNext_exp() {
                return next_exp;
            }

            public String getNext_text() {
                return next_text;
            }
        }
    }

    /**
     * Public String fields with no getters; show and type are text flags, not booleans.
     */
    public static class OpenVipBtnInfo {
        public String hint;
        public String url;
        public String show;
        public String type;
        public String icon;
    }
}
