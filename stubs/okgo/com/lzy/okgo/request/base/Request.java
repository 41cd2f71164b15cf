// Stand-in for OkGo 3.x (com.lzy.okgo.request.base.Request): url, headers and params of one call,
// sent through OkHttp; results go to the AbsCallback on the main looper.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
        return (R) this;
    }

    /** 根据请求方式生成 okhttp 的请求 */
    protected abstract okhttp3.Request.Builder generateRequest();

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = generateRequest();
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> entry : all.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** 异步请求 */
    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> {
            callback.onStart(this);
            final Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
            } catch (Exception e) {
                callback.onError(Response.<T>error(null, null, e));
                callback.onFinish();
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    // A failed call goes straight to onError with no retry, unlike OkGo, which by
                    // default enqueues a timed-out call again, up to three more times.
                    deliverError(delivery, callback, Response.<T>error(c, null, e));
                }

                @Override
                public void onResponse(Call c, okhttp3.Response response) {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        response.close();
                        deliverError(delivery, callback, Response.<T>error(c, response, new HttpException("network error! http response code is " + code)));
                        return;
                    }
                    try {
                        T body = callback.convertResponse(response);
                        Response<T> success = Response.success(body, c, response);
                        delivery.post(() -> {
                            callback.onSuccess(success);
                            callback.onFinish();
                        });
                    } catch (Throwable throwable) {
                        deliverError(delivery, callback, Response.<T>error(c, response, throwable));
                    }
                }
            });
        });
    }

    private void deliverError(Handler delivery, AbsCallback<T> callback, Response<T> error) {
        delivery.post(() -> {
            callback.onError(error);
            callback.onFinish();
        });
    }
}
