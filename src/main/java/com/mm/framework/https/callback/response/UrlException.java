/*
 * Holds only the url field of the redirect (70001) reply.
 */
package com.mm.framework.https.callback.response;

/**
 * 后台返回跳转路径(70001)，由 Gson 从整个返回解析，只是数据类
 */
public class UrlException {
    private String url;

    public String getUrl() {
        return url;
    }
}
