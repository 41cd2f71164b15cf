/*
 * Collects a url, headers and form fields, then builds an OkHttp POST wrapped in a RequestCall.
 * Both maps keep insertion order, so fields are sent in the order they were added. Adding a key
 * again replaces its value but keeps its original position.
 */
package com.mm.framework.utils.http.builder;

import com.mm.framework.utils.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 post 请求构建
 */
public class PostFormBuilder {
    private String url;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * Must be set before build, which passes it straight to Request.Builder.
     */
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return this;
    }

    /** null 值不提交 */
    public PostFormBuilder addParams(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        // An empty params map still posts an empty form body.
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header replaces any earlier value with the same name on this request.
            builder.header(entry.getKey(), entry.getValue());
        }
        return new RequestCall(builder.build());
    }
}
