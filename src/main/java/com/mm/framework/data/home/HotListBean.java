/*
 * Holds one batch of home headlines plus the cursor used to ask for the next batch.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 首页头条列表（getHotNewsList），last_id 为本批最后一条，下次从它之后取
 */
public class HotListBean {
    /**
     * Defaults to 0 when the key is absent from the json.
     */
    private int last_id;
    private List<DataBean> data;

    public int getLast_id() {
        return last_id;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条头条，stop_time 大于 0 时悬浮显示的秒数
     */
    public static class DataBean {
        private String name;
        private String headpho;
        private String copywriting;
        /**
         * A string, so callers parse it before comparing it with 0.
         */
        private String stop_time;

        public String getName() {
            return name;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getStop_time() {
            return stop_time;
        }
    }
}
