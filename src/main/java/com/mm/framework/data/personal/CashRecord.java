/*
 * Read-only Gson model of one page of withdrawal records; each entry keeps name, date, deducted
 * amount and status as raw strings.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 提现记录，一页
 */
public class CashRecord {
    /**
     * Null if the page has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String date;
        // 扣除的收益数
        private String jifen;
        // "1" 完成，"0" 提现中，"4" 失败
        private String status;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getJifen() {
            return jifen;
        }

        /**
         * Returns the raw status string, so checks compare strings rather than ints.
         */
        public String getStatus() {
            return status;
        }
    }
}
