// Stand-in for OkGo 3.x (com.lzy.okgo.callback.AbsCallback). Contract as OkGo: onStart, then
// convertResponse on the worker thread, then onSuccess or onError, then onFinish, all but
// convertResponse on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** 请求网络开始前，UI线程 */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** 对返回数据进行操作的回调，UI线程 */
    public abstract void onSuccess(Response<T> response);

    /** 请求失败，响应错误，数据解析错误等，都会回调该方法，UI线程 */
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) exception.printStackTrace();
    }

    /** 请求网络结束后，UI线程 */
    public void onFinish() {
    }

    /** 拿到响应后，将数据转换成需要的格式，子线程中执行 */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
