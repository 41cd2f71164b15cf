// Stand-in for the AdaPay (汇付) payment SDK (com.chinapnr.android.adapay.AdaPay). No payment app runs here:
// doPay answers on the main thread that the payment was cancelled, so nothing is paid.
package com.chinapnr.android.adapay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdaPay {
    public static void doPay(Activity activity, String payInfo, PayCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(new PayResult("cancel")));
    }
}
