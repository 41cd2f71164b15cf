/*
 * Read-only Gson model of the withdrawal screen: the selectable amounts, the current balance, a
 * title link, and the bound payout name and account. Every value, numbers and flags included, is
 * kept as the string the JSON gives, and field names match the keys. Any absent key leaves its
 * field null, and nothing here converts or checks values.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 提现金额列表、余额和已绑定的提现账号
 */
public class CashList {
    /**
     * Null when the response lacks the list key, so callers should check before iterating.
     */
    private List<ListBean> list;
    private String balance;
    private TitleBean title;
    // 提现账号的姓名和账号（支付宝）
    private String name;
    private String account;
    // 是否需要先实名认证
    private String is_checkidcard;

    public List<ListBean> getList() {
        return list;
    }

    public String getBalance() {
        return balance;
    }

    public TitleBean getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Raw flag string; compare it as text, not as a boolean.
     */
    public String getIs_checkidcard() {
        return is_checkidcard;
    }

    /**
     * 标题栏右边的链接
     */
    public static class TitleBean {
        private String title_name;
        private String title_href;

        public String getTitle_name() {
            return title_name;
        }

        public String getTitle_href() {
            return title_href;
        }
    }

    /**
     * 一个提现金额
     */
    public static class ListBean {
        private String id;
        private String name;
        // 需要的收益数
        private String num;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getImage() {
            return image;
        }
    }
}
