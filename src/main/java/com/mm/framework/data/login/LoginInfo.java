/*
 * Two-field result: errno as an int code and content as message text, read through getters only.
 */
package com.mm.framework.data.login;

/**
 * 重置密码结果：errno 为 0 表示成功，否则 content 为提示信息
 */
public class LoginInfo {
    private int errno;
    private String content;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
