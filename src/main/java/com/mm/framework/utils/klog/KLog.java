/*
 * Static logging helpers over android.util.Log. The one-argument forms use the fixed tag "KLog",
 * and every message goes through String.valueOf, so a null message is logged as the text null.
 */
package com.mm.framework.utils.klog;

import android.util.Log;

/**
 * 日志工具
 */
public class KLog {
    private static final String DEFAULT_TAG = "KLog";

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(DEFAULT_TAG, String.valueOf(msg));
    }
}
