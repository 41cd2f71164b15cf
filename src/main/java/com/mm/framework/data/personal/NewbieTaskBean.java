/*
 * Read-only Gson model of the newbie-task response: the full task list, the reward of the most
 * recently completed task, and the next task to do. Field names match the JSON keys, and each
 * nested object maps to its own static class. Flags such as is_complete, is_gift_bag and
 * is_receive are strings, not booleans, so they must be compared as text. Any absent key leaves
 * its field null.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 新人福利任务（getNewPeopleWelfare）：任务列表、最近完成的任务和下一个任务
 */
public class NewbieTaskBean {
    /**
     * Tasks in JSON array order; null when absent.
     */
    private List<ListBean> list;
    private LastCompleteTaskBean last_complete_task;
    private LastTaskBean last_task;

    public List<ListBean> getList() {
        return list;
    }

    public LastCompleteTaskBean getLast_complete_task() {
        return last_complete_task;
    }

    public LastTaskBean getLast_task() {
        return last_task;
    }

    public static class ListBean {
        private String task_title;
        private String task_img;
        private String task_reward_title;
        /**
         * Completion flag as a raw string.
         */
        private String is_complete;

        public String getTask_title() {
            return task_title;
        }

        public String getTask_img() {
            return task_img;
        }

        public String getTask_reward_title() {
            return task_reward_title;
        }

        public String getIs_complete() {
            return is_complete;
        }
    }

    /**
     * 最近完成的任务的奖励，is_gift_bag 为大礼包、is_receive 为已领取
     */
    public static class LastCompleteTaskBean {
        private String name;
        private String describe;
        /**
         * Reward amount as a string; unit holds the name of its unit.
         */
        private String num;
        private String unit;
        private String img;
        /**
         * Both flags are raw strings and can be null when the key is absent.
         */
        private String is_gift_bag;
        private String is_receive;

        public String getName() {
            return name;
        }

        public String getDescribe() {
            return describe;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }

        public String getImg() {
            return img;
        }

        public String getIs_gift_bag() {
            return is_gift_bag;
        }

        public String getIs_receive() {
            return is_receive;
        }
    }

    /**
     * 下一个要做的任务，url 为去完成的跳转
     */
    public static class LastTaskBean {
        private String name;
        private String lower_name;
        /**
         * Target of the go-to-task action, kept as the raw string given.
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getLower_name() {
            return lower_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
