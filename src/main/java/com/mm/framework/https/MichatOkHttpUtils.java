/*
 * Holds one shared OkHttpClient with 30-second timeouts and the host interceptor, a factory for
 * form-post builders, and a lazily created main-thread Handler for delivering callbacks.
 */
package com.mm.framework.https;

import android.os.Handler;
import android.os.Looper;

import com.mm.framework.utils.http.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 表单请求入口：MichatOkHttpUtils.post().url(..).addParams(..).build().execute(StringCallback)
 */
public class MichatOkHttpUtils {
    /**
     * Built once at class load, so every caller of getOkHttpClient shares the same connection
     * pool, timeouts and interceptor.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new HostInterceptor())
            .build();
    private static Handler delivery;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** 回调在主线程 */
    public static synchronized Handler getDelivery() {
        // The method is synchronized on the class, so concurrent first calls still create only one
        // Handler.
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }
}
