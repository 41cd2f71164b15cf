/*
 * Error code and message, exposed through getters, with no setters or constructor.
 */
package com.mm.framework.data.login;

/**
 * 一键登录失败信息
 */
public class NoVerMessage {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
