/*
 * Callback pair used by RequestCall; id carries back the request's id.
 */
package com.mm.framework.utils.http.callback;

import okhttp3.Call;

/**
 * 返回字符串的回调，主线程执行
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, long id);

    public abstract void onResponse(String response, long id);
}
