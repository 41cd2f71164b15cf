/*
 * Immutable pair of the token and access code returned by one-tap phone-number retrieval, set once
 * in the constructor and only read afterwards.
 */
package com.mm.framework.data.login;

/**
 * 易盾一键登录取号结果
 */
public class YiDunBean {
    private String YDToken;
    private String accessCode;

    public YiDunBean(String YDToken, String accessCode) {
        this.YDToken = YDToken;
        this.accessCode = accessCode;
    }

    public String getYDToken() {
        return YDToken;
    }

    public String getAccessCode() {
        return accessCode;
    }
}
