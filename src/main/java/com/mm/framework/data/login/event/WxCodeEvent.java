/*
 * Immutable carrier for an authorization code, fixed at construction and read back through
 * getCode.
 */
package com.mm.framework.data.login.event;

/**
 * 微信授权回来的 code
 */
public class WxCodeEvent {
    private String code;

    public WxCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
