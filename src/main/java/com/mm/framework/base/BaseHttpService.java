/*
 * Base for form-post services: addCommonParams stamps a builder with the url and every header
 * HttpServiceManager currently holds, and parseResponseResult turns a response body into a
 * ResponseResult. getUserAgent builds the agent string from the running app's package, version and
 * device.
 */
package com.mm.framework.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.http.builder.PostFormBuilder;

import java.util.Map;

/**
 * 表单接口服务的基类：公共请求头和返回解析
 */
public class BaseHttpService {
    /**
     * Shared Gson for subclasses.
     */
    protected Gson gson = new Gson();

    /**
     * 设置地址，加上公共请求头 X-API-*
     */
    protected PostFormBuilder addCommonParams(PostFormBuilder builder, String url) {
        builder.url(url);
        for (Map.Entry<String, String> entry : HttpServiceManager.getInstance().getHttpHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * 解析 {"errno":0,"content":"","data":...}，不是 json 对象时 errno 为 -1
     */
    public static ResponseResult parseResponseResult(String response) {
        try {
            JsonObject jsonResp = JsonParser.parseString(response).getAsJsonObject();
            // E.g. {"errno":0,"content":"ok"} gives errno 0 and content "ok"; a missing errno
            // gives -1 but keeps the parsed object.
            int errno = jsonResp.has("errno") ? jsonResp.get("errno").getAsInt() : -1;
            String content = "";
            JsonElement contentElement = jsonResp.get("content");
            if (contentElement != null && !contentElement.isJsonNull()) {
                // A non-primitive content, such as an object, is kept as its JSON text.
                content = contentElement.isJsonPrimitive() ? contentElement.getAsString() : contentElement.toString();
            }
            JsonElement data = jsonResp.get("data");
            // A JSON null data becomes null, so callers check for absent data in one way.
            if (data != null && data.isJsonNull()) {
                data = null;
            }
            return new ResponseResult(errno, content, jsonResp, data);
        } catch (Exception e) {
            // Reached for invalid JSON, a non-object root such as an array, or a non-numeric
            // errno.
            return new ResponseResult(-1, "解析数据错误", null, null);
        }
    }

    /**
     * 请求头 X-API-UA 和 WebView 的 UserAgent：包名/版本 (Android 版本; 机型)
     */
    public static String getUserAgent() {
        Context context = BaseAppLication.getContext();
        String versionName = "";
        try {
            // If the lookup fails the version stays "", giving "<package>/ (Android <release>;
            // <model>)"; BaseAppLication.onCreate must already have run.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return context.getPackageName() + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
