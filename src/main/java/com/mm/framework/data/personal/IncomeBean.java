/*
 * Read-only Gson model of the income screen response, with nested types mirroring the JSON. It
 * holds one page of DataBean entries, the balance, a CountBean of totals by source, a title link
 * and a BaranBean banner carousel. Each field maps its JSON key by name and stays null when the
 * key is absent. Apart from the banner height, every value is a string.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 收益明细，整个返回：data 为一页明细，其余为余额、统计、标题链接和广告
 */
public class IncomeBean {
    /**
     * One page of entries in JSON array order; null when the key is absent.
     */
    private List<DataBean> data;
    private String balance;
    private CountBean count;
    private TitleBean title;
    private BaranBean baran;

    public List<DataBean> getData() {
        return data;
    }

    public String getBalance() {
        return balance;
    }

    public CountBean getCount() {
        return count;
    }

    public TitleBean getTitle() {
        return title;
    }

    public BaranBean getBaran() {
        return baran;
    }

    /**
     * 一条收益
     */
    public static class DataBean {
        // html，可带链接
        private String description;
        /**
         * Amount as the string the server sends, not parsed here.
         */
        private String number;
        // 时间（秒）
        private String dateline;

        public String getDescription() {
            return description;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date, e.g. "60"
         * becomes 60000 ms.
         */
        public String getDateline() {
            return dateline;
        }
    }

    /**
     * 收益统计
     */
    public static class CountBean {
        /**
         * The five totals are independent strings; none is computed from the others here.
         */
        private String today_income;
        private String cumulative_income;
        private String live_income;
        private String family_income;
        private String interaction_income;

        public String getToday_income() {
            return today_income;
        }

        public String getCumulative_income() {
            return cumulative_income;
        }

        public String getLive_income() {
            return live_income;
        }

        public String getFamily_income() {
            return family_income;
        }

        public String getInteraction_income() {
            return interaction_income;
        }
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
     * 广告轮播，high 为高度（dp）
     */
    public static class BaranBean {
        /**
         * An int, so an absent key leaves 0 because int fields default to zero.
         */
        private int high;
        /**
         * Null when the banner has no list key.
         */
        private List<BaranListBean> list;

        public int getHigh() {
            return high;
        }

        public List<BaranListBean> getList() {
            return list;
        }

        public static class BaranListBean {
            private String img_url;
            private String href_url;

            public String getImg_url() {
                return img_url;
            }

            public String getHref_url() {
                return href_url;
            }
        }
    }
}
