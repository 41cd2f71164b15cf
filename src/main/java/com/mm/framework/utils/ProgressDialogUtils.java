/*
 * Keeps one static ProgressDialog: each show closes any earlier dialog, then opens a new one with
 * the given cancel rule, and closeProgressDialog dismisses and forgets it. Touching outside never
 * closes it.
 */
package com.mm.framework.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框，同时只显示一个。showProgressDialog 可按返回键取消，showProgressDialog2 不可取消
 */
public class ProgressDialogUtils {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        show(context, message, true);
    }

    public static void showProgressDialog2(Context context, String message) {
        show(context, message, false);
    }

    private static void show(Context context, String message, boolean cancelable) {
        closeProgressDialog();
        // A finishing Activity cannot host a new window, so nothing is shown; the old dialog has
        // already been closed by this point.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
                // 所在界面已销毁
            }
            // Nulled even when the dismiss throws, so the dead reference is never reused.
            progressDialog = null;
        }
    }
}
