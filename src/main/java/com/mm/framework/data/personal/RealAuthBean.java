/*
 * Single-field Gson model; getVerifyUrl returns null when the key is absent.
 */
package com.mm.framework.data.personal;

/**
 * 提交实名认证的返回，verifyUrl 不为空时要到该页面继续认证
 */
public class RealAuthBean {
    private String verifyUrl;

    public String getVerifyUrl() {
        return verifyUrl;
    }
}
