/*
 * The outer class has no fields and only groups the quick recharge models. FastPayInfoBean holds
 * the header texts, the layout version, the payment modes, the default choice, a list of PayModel
 * tiers and an optional OpenVipBtnInfo. Every string field stays null when the response leaves it
 * out, and every int stays 0.
 */
package com.mm.framework.data.call;

import java.util.List;

/**
 * 快捷充值（电话充值 / VIP）弹窗数据，字段名即接口 JSON 键
 */
public class CallRechargeBean {

    /**
     * 快捷充值页：余额、可选档位、支付方式
     */
    public static class FastPayInfoBean {
        private String headTitle;
        private String vip;
        private String goldcoin;
        /**
         * "1" 显示开通贵族 / VIP 入口
         */
        private String headNoble;
        private String headvip;
        /**
         * 2 FastPayView，3 FastPayView_2，其他旧样式
         */
        private int view_version;
        /**
         * 可用支付方式，如 "alipay,wxpay"
         */
        private String modes;
        /**
         * 两种方式都有时默认选中哪个（2 支付宝，其他微信）
         */
        private int selectPosition;
        /**
         * List of PayModel tiers, which is null if the response leaves it out.
         */
        private List<PayModel> alipay;
        /**
         * Null when absent, so check it before reading its public fields.
         */
        private OpenVipBtnInfo openVipBtnInfo;

        public String getHeadTitle() {
            return headTitle;
        }

        public String getVip() {
            return vip;
        }

        public String getGoldcoin() {
            return goldcoin;
        }

        /**
         * A string, not a flag: by the field's rule only the exact text "1" shows the entry, so
         * null or any other value does not.
         */
        public String getHeadNoble() {
            return headNoble;
        }

        public String getHeadvip() {
            return headvip;
        }

        /**
         * Primitive, so a missing value reads 0, which is neither 2 nor 3 and falls into the
         * old-style case.
         */
        public int getView_version() {
            return view_version;
        }

        public String getModes() {
            return modes;
        }

        /**
         * Reads 0 when absent; 0 is not 2, so by the field's rule the other method is the default.
         */
        public int getSelectPosition() {
            return selectPosition;
        }

        public List<PayModel> getAlipay() {
            return alipay;
        }

        public OpenVipBtnInfo getOpenVipBtnInfo() {
            return openVipBtnInfo;
        }

        /**
         * 顶部开通入口：文字、跳转链接、是否显示
         */
        public static class OpenVipBtnInfo {
            /**
             * Public string fields with no accessors; show is text, not a boolean.
             */
            public String hint;
            public String url;
            public String show;
        }

        /**
         * 一个充值档位，url 不为空时点了打开链接
         */
        public static class PayModel {
            /**
             * Every PayModel value is a string, including numeric-looking ones such as avg and
             * reward and the markers isrecom and default_selected.
             */
            private String id;
            private String title;
            private String subtitle;
            private String icon;
            private String avg;
            private String reward;
            private String url;
            private String isrecom;
            private String default_selected;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getIcon() {
                return icon;
            }

            public String getAvg() {
                return avg;
            }

            public String getReward() {
                return reward;
            }

            public String getUrl() {
                return url;
            }

            public String getIsrecom() {
                return isrecom;
            }

            public String getDefault_selected() {
                return default_selected;
            }
        }
    }
}
