/*
 * The outer class has no fields; the story is in the nested DataDTO, whose fields are all read
 * through getters.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 故事详情
 */
public class StoryDetailBean {

    /**
     * Holds one story. praise is a String count and praise_list holds avatar URLs, and nothing
     * here keeps the two in step.
     */
    public static class DataDTO {
        private String id;
        private String title;
        /**
         * 作者
         */
        private String username;
        /**
         * 发布时间（显示用的文字）
         */
        private String time;
        /**
         * 正文（html）
         */
        private String content;
        /**
         * 祝福数
         */
        private String praise;
        /**
         * 祝福过的用户头像
         */
        private List<String> praise_list;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getPraise() {
            return praise;
        }

        /**
         * Returns the internal list itself, not a copy; it is null if the field was never set.
         */
        public List<String> getPraise_list() {
            return praise_list;
        }
    }
}
