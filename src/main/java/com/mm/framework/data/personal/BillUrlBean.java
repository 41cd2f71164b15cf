/*
 * Only the nested DataBean has fields; its two read-only values map the bill_name and bill_url
 * keys, and the outer class holds nothing of its own.
 */
package com.mm.framework.data.personal;

/**
 * 收支明细入口：{"data":{"bill_name":"","bill_url":""}}
 */
public class BillUrlBean {

    public static class DataBean {
        private String bill_name;
        private String bill_url;

        public String getBill_name() {
            return bill_name;
        }

        public String getBill_url() {
            return bill_url;
        }
    }
}
