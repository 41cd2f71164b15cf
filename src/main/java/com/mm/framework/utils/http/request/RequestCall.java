/*
 * Wraps a built OkHttp Request. Each execute creates a new Call, enqueues it, and posts the
 * outcome through the delivery Handler from MichatOkHttpUtils. Network failures, non-2xx codes and
 * body read errors all reach onError. Only a 2xx response with a readable body reaches onResponse.
 */
package com.mm.framework.utils.http.request;

import android.os.Handler;

import com.mm.framework.https.MichatOkHttpUtils;
import com.mm.framework.utils.http.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 构建好的请求，execute 异步发出，结果在主线程回调
 */
public class RequestCall {
    private final Request request;
    // 请求 id，回调里原样带回
    private final long id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Handler delivery = MichatOkHttpUtils.getDelivery();
        final Call call = MichatOkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                delivery.post(() -> callback.onError(c, e, id));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status, such as 404, becomes an IOException whose message
                        // names the code.
                        IOException e = new IOException("request failed , reponse's code is : " + response.code());
                        delivery.post(() -> callback.onError(c, e, id));
                        return;
                    }
                    // The body is read here on the network thread, before finally closes the
                    // response; only the resulting string is posted.
                    String body = response.body().string();
                    delivery.post(() -> callback.onResponse(body, id));
                } catch (Exception e) {
                    delivery.post(() -> callback.onError(c, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
