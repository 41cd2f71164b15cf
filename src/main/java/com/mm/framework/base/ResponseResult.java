/*
 * Holds a parsed API response, set once in the constructor: the error number, the content text,
 * the whole JSON object and its data element. isSuccess treats errno 0 as success and every other
 * value, negative or positive, as failure.
 */
package com.mm.framework.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 解析后的接口返回：errno、content，整个返回对象和其中的 data
 */
public class ResponseResult {
    private int errno;
    private String content;
    private JsonObject jsonResp;
    private JsonElement jsonData;

    public ResponseResult(int errno, String content, JsonObject jsonResp, JsonElement jsonData) {
        this.errno = errno;
        this.content = content;
        this.jsonResp = jsonResp;
        this.jsonData = jsonData;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public JsonObject getJsonResp() {
        return jsonResp;
    }

    public JsonElement getJsonData() {
        return jsonData;
    }
}
