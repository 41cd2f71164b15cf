/*
 * Describes a server-driven queue of home pop-ups. HomeWindowDataBean gives the ordered list and
 * the delay between pop-ups. Each entry names its type as a string and carries its own payload as
 * a json string, which is parsed into the type-specific bean only after its type is matched.
 * WindowTypeEmum maps each known type to the string the server sends.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 首页弹窗队列（getHomeWindow 的返回），按 data 的顺序依次弹出
 */
public class HomeWindowBean {

    /**
     * intervalTime 为两个弹窗之间的间隔（毫秒）
     */
    public static class HomeWindowDataBean {
        private int intervalTime;
        private List<WindowSortBean> data;

        public int getIntervalTime() {
            return intervalTime;
        }

        public List<WindowSortBean> getData() {
            return data;
        }

        /**
         * 一个弹窗：type 为 WindowTypeEmum 的值，data 为该弹窗数据的 json，show 为是否弹出
         */
        public static class WindowSortBean {
            private String type;
            /**
             * Kept as raw json rather than an object, because its shape depends on type.
             */
            private String data;
            private boolean show;

            public String getType() {
                return type;
            }

            public String getData() {
                return data;
            }

            public boolean isShow() {
                return show;
            }
        }
    }

    /**
     * 弹窗类型
     */
    public enum WindowTypeEmum {
        /**
         * 签到，data 为 QianDaoBean
         */
        SIGN_IN("sign_in"),
        /**
         * 打招呼
         */
        SAY_HELLO("say_hello"),
        /**
         * 权限申请，data 为 WindowJurisdictionBean
         */
        JURISDICTION("jurisdiction"),
        /**
         * 首充
         */
        PAYFAST("payfast"),
        /**
         * 新人福利
         */
        NEWBIE_TASK("newbie_task");

        private final String value;

        WindowTypeEmum(String value) {
            this.value = value;
        }

        /**
         * Compare this string with WindowSortBean.getType(). A type string with no matching
         * constant has no enum value.
         */
        public String value() {
            return value;
        }
    }
}
