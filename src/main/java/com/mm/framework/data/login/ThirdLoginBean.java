/*
 * Mutable holder for third-party authorization data. Every field has a getter and setter, so the
 * data can be filled in piece by piece after authorization and read back later as a whole. All
 * values are strings, third_type included.
 */
package com.mm.framework.data.login;

/**
 * 第三方登录授权信息，登录成功后缓存用于自动登录
 */
public class ThirdLoginBean {
    /**
     * wx / qq
     */
    private String third_type;
    private String third_token;
    private String third_openid;
    private String third_nickname;
    private String third_city;
    private String third_headpho;
    /**
     * The only field without the third_ prefix.
     */
    private String unionid;

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getThird_token() {
        return third_token;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }

    public String getThird_openid() {
        return third_openid;
    }

    public void setThird_openid(String third_openid) {
        this.third_openid = third_openid;
    }

    public String getThird_nickname() {
        return third_nickname;
    }

    public void setThird_nickname(String third_nickname) {
        this.third_nickname = third_nickname;
    }

    public String getThird_city() {
        return third_city;
    }

    public void setThird_city(String third_city) {
        this.third_city = third_city;
    }

    public String getThird_headpho() {
        return third_headpho;
    }

    public void setThird_headpho(String third_headpho) {
        this.third_headpho = third_headpho;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
