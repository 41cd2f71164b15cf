/*
 * The outer class only namespaces ListBean, which is one user row in a friend, follow or fan list,
 * filled by Gson from JSON keys.
 */
package com.mm.framework.data.user;

/**
 * 好友、关注、粉丝列表
 */
public class RelationListBean {

    /**
     * 列表中的一个用户，字段名即接口 JSON 键
     */
    public static class ListBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String age;
        // 1 男
        private String gender;
        private String nobleicon;
        // 我是否已关注对方
        private boolean isfollow;
        // 邀请入群时的勾选状态，只在本地使用
        public transient boolean isSelected;

        /**
         * isSelected above is transient, so Gson skips it on both reading and writing. It starts
         * false after every parse and never appears in serialized JSON.
         */
        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getNobleicon() {
            return nobleicon;
        }

        public boolean isFollow() {
            return isfollow;
        }

        /**
         * The only setter. It lets a list flip the follow state on a row in place, without
         * reparsing.
         */
        public void setFollow(boolean follow) {
            isfollow = follow;
        }
    }
}
