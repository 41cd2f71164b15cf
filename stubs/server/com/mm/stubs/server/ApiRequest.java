// Backend stand-in: a parsed request (path, query/form params, X-API-* headers).
package com.mm.stubs.server;

import com.sun.net.httpserver.Headers;

import java.util.Map;

public class ApiRequest {
    public final String path;
    public final Map<String, String> params;
    private final Headers headers;

    ApiRequest(String path, Map<String, String> params, Headers headers) {
        this.path = path;
        this.params = params;
        this.headers = headers;
    }

    /** 参数值，没有时为 "" */
    public String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** 请求头（如 X-API-TOKEN），没有时为 "" */
    public String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value;
    }
}
