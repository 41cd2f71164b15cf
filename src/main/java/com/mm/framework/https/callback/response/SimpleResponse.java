/*
 * Reply without a payload. toResonse copies errno and content into a CommonResponse<Void> and
 * leaves its data null.
 */
package com.mm.framework.https.callback.response;

/**
 * 没有 data 的返回，用于 CommonResponse<Void>
 */
public class SimpleResponse {
    public int errno;
    public String content;

    public CommonResponse<Void> toResonse() {
        CommonResponse<Void> response = new CommonResponse<>();
        response.errno = errno;
        response.content = content;
        return response;
    }
}
