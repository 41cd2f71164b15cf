/*
 * Wraps Context.startService in a catch-all so callers never see the exception; the message is
 * logged and the start is dropped.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.content.Intent;

import com.mm.framework.utils.klog.KLog;

/**
 * 启动服务（后台启动受限时只记录日志）
 */
public class ServiceUtil {
    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            KLog.d("ServiceUtil", "startService error = " + e.getMessage());
        }
    }
}
