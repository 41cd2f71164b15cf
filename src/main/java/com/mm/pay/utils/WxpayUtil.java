/*
 * Holds one static WeChat API handle for payments. init builds and registers it with the app id
 * from PayBlock, weixinPay sends a prepared PayReq through it, and detach releases it.
 */
package com.mm.pay.utils;

import com.mm.framework.base.BaseAppLication;
import com.mm.pay.PayBlock;
import com.mm.pay.interfaces.WxpayResultListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付工具类：init() 按 PayBlock 的 appid 注册，页面销毁时 detach()
 */
public class WxpayUtil {
    private static IWXAPI api;

    /**
     * Each call builds a new handle and replaces the field; it uses the application context from
     * BaseAppLication, not a screen.
     */
    public static void init() {
        String appId = PayBlock.getInstance().getWechatPayAppId();
        api = WXAPIFactory.createWXAPI(BaseAppLication.getContext(), appId);
        api.registerApp(appId);
    }

    /**
     * 调起微信支付，没有初始化或没有安装微信时回调 notSupport
     */
    public static void weixinPay(PayReq req, WxpayResultListener listener) {
        if (api == null || !api.isWXAppInstalled()) {
            if (listener != null) {
                listener.notSupport();
            }
            return;
        }
        api.sendReq(req);
    }

    /**
     * After this, weixinPay reports notSupport until init runs again.
     */
    public static void detach() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }
}
