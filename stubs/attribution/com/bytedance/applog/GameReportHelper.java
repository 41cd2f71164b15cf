// Stand-in for the ByteDance AppLog (Toutiao attribution) event helper (com.bytedance.applog.GameReportHelper).
// Events are accepted and not reported.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
    }

    public static void onEventViewContent(String contentType, String contentName, String contentId) {
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
    }
}
