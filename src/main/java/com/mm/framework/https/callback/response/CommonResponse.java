/*
 * Generic reply envelope with errno, message text and a payload of the caller's type T; its fields
 * are public so they can be set directly.
 */
package com.mm.framework.https.callback.response;

/**
 * 接口通用返回格式 {"errno":0,"content":"...","data":{...}}，errno 为 0 表示成功
 */
public class CommonResponse<T> {
    public int errno;
    public String content;
    public T data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public T getData() {
        return data;
    }
}
