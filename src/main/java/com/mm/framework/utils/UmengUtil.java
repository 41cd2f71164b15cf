/*
 * Keeps an analytics-style API for events, call durations, page enter and leave, and HTTP errors.
 * Every method only formats its arguments into one KLog.d line under the UmengUtil tag. payState
 * is a mutable static shared by all callers.
 */
package com.mm.framework.utils;

import com.mm.framework.utils.klog.KLog;

import java.util.Map;

/**
 * 统计事件上报（统计 SDK 不可用，只记日志）
 */
public class UmengUtil {
    private static final String TAG = "UmengUtil";

    /**
     * 最近一次下单的类型，充值成功上报时区分
     */
    public enum PayState {
        Common, Vip
    }

    /**
     * Starts as Common; code that sets it to Vip must reset it, since nothing in this class does.
     */
    public static PayState payState = PayState.Common;

    public static void postUmeng(String eventId) {
        KLog.d(TAG, "event = " + eventId);
    }

    public static void postUmeng(String eventId, String value) {
        KLog.d(TAG, "event = " + eventId + ", value = " + value);
    }

    public static void postUmeng(String eventId, String value, String value2) {
        KLog.d(TAG, "event = " + eventId + ", value = " + value + ", value2 = " + value2);
    }

    public static void postUmeng(String eventId, Map<String, Object> map) {
        // The map is printed with its own toString, so entries appear in the map's iteration
        // order.
        KLog.d(TAG, "event = " + eventId + ", map = " + map);
    }

    /**
     * 通话时长上报，seconds 秒，callType 1 语音 2 视频，isCall 1 主叫 0 被叫
     */
    public static void postCallTime(long seconds, int callType, int isCall) {
        KLog.d(TAG, "call_time = " + seconds + ", callType = " + callType + ", isCall = " + isCall);
    }

    /**
     * 页面开始 / 结束（页面统计）
     */
    public static void onPageStart(String page) {
        KLog.d(TAG, "page_start = " + page);
    }

    public static void onPageEnd(String page) {
        KLog.d(TAG, "page_end = " + page);
    }

    /**
     * 接口错误上报
     */
    public static void postHttpError(String url, String error) {
        KLog.d(TAG, "http_error url = " + url + ", error = " + error);
    }
}
