/*
 * Sign-in popup data: a consecutive-day count and one SigndataDTO per day, read through getters
 * only.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 签到弹窗数据（首页弹窗 SIGN_IN 的 data），signlen 为已连续签到天数
 */
public class QianDaoBean {
    /**
     * Primitive int, so a missing value reads as 0.
     */
    private int signlen;
    private List<SigndataDTO> signdata;

    public int getSignlen() {
        return signlen;
    }

    public List<SigndataDTO> getSigndata() {
        return signdata;
    }

    /**
     * 一天：status 1 已签 2 漏签，nowdata 为今天
     */
    public static class SigndataDTO {
        private String day;
        private String award;
        /**
         * Also a primitive int, so an unset status is 0, which matches neither documented state.
         */
        private int status;
        private boolean nowdata;

        public String getDay() {
            return day;
        }

        public String getAward() {
            return award;
        }

        public int getStatus() {
            return status;
        }

        public boolean isNowdata() {
            return nowdata;
        }
    }
}
