/*
 * Handles failures of plain-string OkGo requests the same way JsonCallback does. It takes the
 * toast text and error code from the response's exception and shows the toast unless toasts are
 * disabled or the code is 50003. It then logs the failure to logcat, a file and analytics.
 * Successful bodies go unchanged to the subclass.
 */
package com.mm.framework.https.callback;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.https.callback.response.CommonException;
import com.mm.framework.https.util.ErrorCodeUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.NetworkUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;

public abstract class MyStringCallback extends StringCallback {
    /**
     * Uses JsonCallback's simple name, so log lines from both callbacks share the tag
     * "JsonCallback".
     */
    private static final String TAG = JsonCallback.class.getSimpleName();
    private String url;
    /**
     * Defaults to true; false hides only the toast, and logging still runs.
     */
    private boolean isErrorToast = true;

    public MyStringCallback(String url) {
        this.url = url;
    }

    public MyStringCallback(String url, boolean isErrorToast) {
        this.url = url;
        this.isErrorToast = isErrorToast;
    }

    @Override
    public void onError(Response<String> response) {
        // Lets StringCallback's own onError run before the shared handling.
        super.onError(response);
        Throwable exception = response.getException();
        String error = getErrorContent(exception);
        int errno = getErrorCode(response);
        // ApiCode.ACCOUNT_BALANCE opens a pay page, which makes the toast redundant.
        if (isErrorToast && errno != ApiCode.ACCOUNT_BALANCE) {
            ToastUtil.showShortToastCenter(error);
        }
        try {
            // Serializes the whole exception with GsonUtil; if that or any later step throws, the
            // catch skips the remaining logs.
            Log.d(TAG, "onError: = " + GsonUtil.toJson(exception));
            boolean connect = NetworkUtil.isConnected(BaseAppLication.getContext());
            NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(BaseAppLication.getContext());
            KLog.d(TAG, "onError url = " + url + ",networkType[" + networkType.name() + "|" + connect + "],error = " + error + ",exception = " + exception.getMessage());
            WriteLogFileUtil.writeFileToSD(TAG, "onError url = " + url + ",networkType[" + networkType.name() + "|" + connect + "],error = " + error + ",exception = " + exception.getMessage());
            UmengUtil.postHttpError(url, error + ",exception = " + exception.getMessage());
        } catch (Exception e) {

        }
    }

    public String getErrorContent(Throwable exception) {
        return ErrorCodeUtil.getErrorContent(exception, true);
    }

    /**
     * Unlike JsonCallback.getErrorCode, this does not check for a null response; the errno comes
     * from a CommonException when one is present, otherwise from the HTTP status.
     */
    public int getErrorCode(Response response) {
        Throwable exception = response.getException();
        if (null != exception && exception instanceof CommonException) {
            return ((CommonException) exception).getErrno();
        }
        return response.code();
    }
}
