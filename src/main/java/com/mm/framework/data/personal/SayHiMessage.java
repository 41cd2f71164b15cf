/*
 * Holds the user's list of greetings as parsed from JSON. Each ListBean carries an id, the text, a
 * review status and a default flag, all kept as strings, so callers compare them against literals
 * such as "1".
 */
package com.mm.framework.data.personal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的招呼语
 */
public class SayHiMessage {
    /**
     * Gson leaves this null when the response has no list key, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String content;
        // "1" 审核中，"2" 已通过，其他为未通过
        private String status;
        // "1" 为当前使用的招呼语
        @SerializedName("default")
        private String defaultX;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getDefaultX() {
            return defaultX;
        }
    }
}
