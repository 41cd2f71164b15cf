/*
 * Speed dating list response in which user_list is the only field with a setter, so the list can
 * be replaced after loading. UserListBean's only constructor sets headpho alone and leaves userid
 * null, which lets callers build avatar-only entries from speed_headpho.
 */
package com.mm.framework.data.call;

import java.util.List;

/**
 * 速配用户列表：user_list 待匹配的用户，speed_headpho 人数不够时补位的头像，
 * user_send_list 本次推送的用户 id（回传服务器）
 */
public class SpeeddatingListBean {
    private String goldcoin;
    private String speeddating_tips;
    /**
     * A single string rather than a list, returned as it was received.
     */
    private String user_send_list;
    private List<String> speed_headpho;
    private List<UserListBean> user_list;

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getSpeeddating_tips() {
        return speeddating_tips;
    }

    public String getUser_send_list() {
        return user_send_list;
    }

    public List<String> getSpeed_headpho() {
        return speed_headpho;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    public static class UserListBean {
        private String userid;
        private String headpho;

        /**
         * userid stays null for entries made here, so code that reads the id must allow for
         * avatar-only entries.
         */
        public UserListBean(String headpho) {
            this.headpho = headpho;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadpho() {
            return headpho;
        }
    }
}
