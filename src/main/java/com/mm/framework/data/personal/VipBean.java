/*
 * Maps the VIP purchase page response: accepted payment modes, a payment app id, the current
 * status text, product packages with their price tiers, the privilege list and a video-card block.
 * Each nested class is a plain getter holder filled by Gson from matching JSON keys. Nothing is
 * computed here, so every string arrives exactly as sent, and any missing object or list stays
 * null.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * VIP 开通页数据，字段名即接口 JSON 键
 */
public class VipBean {
    /**
     * 可用支付方式，如 "wxpay,alipay"
     */
    private String modes;
    private String wx_payappid;
    private DataBean data;
    private List<ProductsBean> products;
    private List<VipItem> vipitem;
    private CardBean card;

    /**
     * This is one comma-separated string, so testing for a single mode means splitting it or
     * searching it. The two-mode example above contains both names.
     */
    public String getModes() {
        return modes;
    }

    public String getWx_payappid() {
        return wx_payappid;
    }

    public DataBean getData() {
        return data;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<VipItem> getVipitem() {
        return vipitem;
    }

    public CardBean getCard() {
        return card;
    }

    /**
     * 当前 VIP 状态
     */
    public static class DataBean {
        private String statutext;

        public String getStatutext() {
            return statutext;
        }
    }

    /**
     * One package, with its own name, link and list of price tiers. is_vip is false when the key
     * is absent.
     */
    public static class ProductsBean {
        private String productid;
        private String name;
        private String url;
        private boolean is_vip;
        private List<PricesBean> prices;

        public String getProductid() {
            return productid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        public List<PricesBean> getPrices() {
            return prices;
        }

        /**
         * One price tier: a display name, the total money, the per-day average, a recommend flag,
         * a colour for the name and a link.
         */
        public static class PricesBean {
            private String name;
            private String money;
            /**
             * 日均价格
             */
            private String avg;
            /**
             * 是否推荐，"0" 为不推荐
             */
            private String isrecom;
            /**
             * This is a raw colour string, so it has to be parsed before use and the parse can
             * fail.
             */
            private String name_color;
            private String url;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getAvg() {
                return avg;
            }

            /**
             * Compare with "0".equals(getIsrecom()) so that a missing value does not throw.
             */
            public String getIsrecom() {
                return isrecom;
            }

            public String getName_color() {
                return name_color;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * VIP 特权项
     */
    public static class VipItem {
        /**
         * One privilege row: a name, a description and a logo image.
         */
        private String item_name;
        private String info;
        private String logo;

        public String getItem_name() {
            return item_name;
        }

        public String getInfo() {
            return info;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * 视频卡
     */
    public static class CardBean {
        /**
         * Card texts, expiry and background image, all strings passed through unchanged.
         */
        private String card_text;
        private String expire;
        private String text;
        private String bgimg;
        /**
         * 1 为已完成
         */
        private int status;

        public String getCard_text() {
            return card_text;
        }

        public String getExpire() {
            return expire;
        }

        public String getText() {
            return text;
        }

        public String getBgimg() {
            return bgimg;
        }

        /**
         * A missing key also gives 0, so absence reads the same as not finished.
         */
        public int getStatus() {
            return status;
        }
    }
}
