/*
 * Gson model of a list of greeting voice clips, with each ListBean mapping id, url, duration,
 * remark and selected from JSON keys of the same names. Every value, duration included, is a raw
 * string. Only remark and selected can be changed after parsing, so a loaded list can be edited in
 * place.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 接待（搭讪）语音列表
 */
public class AccostVoiceListBean {
    /**
     * Null when the response has no list key, so check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String url;
        // 时长（秒）
        private String duration;
        private String remark;
        // "1" 为选中
        private String selected;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }

        public String getRemark() {
            return remark;
        }

        public String getSelected() {
            return selected;
        }

        /**
         * remark and selected are the only mutable fields; id, url and duration stay as parsed.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
