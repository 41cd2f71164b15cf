/*
 * Keeps one process-wide WeChat API handle. getApi reuses it while the app id matches; otherwise
 * it builds and registers a new handle on the application context. detach releases the handle.
 */
package com.mm.pay.share;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享用的 IWXAPI，按 appid 注册一次，页面销毁时 detach()
 */
public class WxLSUtil {
    private static IWXAPI api;
    private static String apiAppId;

    public static IWXAPI getApi(Context context, String appId) {
        // TextUtils.equals treats two nulls as equal, so a null app id reuses a handle that was
        // made with null.
        if (api == null || !TextUtils.equals(apiAppId, appId)) {
            detach();
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
            api.registerApp(appId);
            apiAppId = appId;
        }
        return api;
    }

    public static void detach() {
        if (api != null) {
            api.detach();
            api = null;
            apiAppId = null;
        }
    }
}
