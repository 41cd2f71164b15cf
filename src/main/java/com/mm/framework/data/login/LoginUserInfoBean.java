/*
 * Login response model. The outer class has no fields; everything lives in the nested
 * LoginUserDataBean. When errno is 0, the other fields carry the session: token, user id, phone
 * and sex, the IM signature and app id, a review-mode flag and the beauty settings JSON.
 */
package com.mm.framework.data.login;

/**
 * 登录接口返回
 */
public class LoginUserInfoBean {

    /**
     * 登录用户信息（字段在返回的顶层）
     */
    public static class LoginUserDataBean {
        /**
         * 用于判断是否登录成功，0 为成功
         */
        private int errno;
        private String content;
        private String token;
        private String userid;
        private String phone;
        private String sex;
        /**
         * 腾讯IM登录签名
         */
        private String usersig;
        /**
         * im---appId
         */
        private int imSdkAppId = 0;
        /**
         * 是否开启审核模式
         */
        private boolean isExamine;
        /**
         * 美颜参数 json
         */
        private String beauty;

        public int getErrno() {
            return errno;
        }

        public String getContent() {
            return content;
        }

        public String getToken() {
            return token;
        }

        public String getUserid() {
            return userid;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getUsersig() {
            return usersig;
        }

        public int getImSdkAppId() {
            return imSdkAppId;
        }

        /**
         * The getter shares the field's name isExamine instead of the JavaBean form isIsExamine.
         */
        public boolean isExamine() {
            return isExamine;
        }

        public String getBeauty() {
            return beauty;
        }
    }
}
