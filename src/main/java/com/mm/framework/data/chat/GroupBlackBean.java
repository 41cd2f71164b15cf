/*
 * Group blacklist response: a list of read-only user rows, each with userid, nickname, headpho,
 * memo text, gender and age.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 群黑名单
 */
public class GroupBlackBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String memotext;
        /**
         * Gender and age arrive as strings, so any numeric check needs parsing first; both are
         * null when absent.
         */
        private String gender;
        private String age;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getMemotext() {
            return memotext;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }
    }
}
