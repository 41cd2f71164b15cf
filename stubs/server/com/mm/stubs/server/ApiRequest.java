// Backend stand-in: a parsed request (path, query/form params, uploaded files, X-API-* headers).
package com.mm.stubs.server;

import com.sun.net.httpserver.Headers;

import java.util.Map;

public class ApiRequest {
    public final String path;
    public final Map<String, String> params;
    // multipart 表单里的文件：字段名 -> 文件
    public final Map<String, UploadedFile> files;
    // 请求方的地址
    public final String remoteAddress;
    private final Headers headers;

    ApiRequest(String path, Map<String, String> params, Map<String, UploadedFile> files, Headers headers, String remoteAddress) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.headers = headers;
        this.remoteAddress = remoteAddress;
    }

    /** multipart 表单里的一个文件 */
    public static class UploadedFile {
        public final String filename;
        public final byte[] bytes;

        UploadedFile(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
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
