/*
 * Routes a PayInfo to a payment channel. If the data is an http link, it opens the in-app browser
 * route with it. Otherwise paymode picks the handler: the Alipay SDK, WeChat, AdaPay, ChinaUMS's
 * unified plugin, or the UnionPay assistant. Most handlers report the outcome as a short centered
 * toast; the AdaPay handler shows nothing.
 */
package com.mm.pay.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chinapnr.android.adapay.AdaPay;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.interfaces.AlipayResultListener;
import com.mm.pay.interfaces.WxpayResultListener;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：支付管理类
 */
public class PayUtils {

    //支付
    public static void pay(Activity activity, PayInfo payInfo, int requestCode) {
        try {
            //支付宝：alipay   微信：wxpay
            String data = payInfo.data;
            String paymode = payInfo.paymode;
            // An empty data or paymode ends the call with nothing shown.
            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(paymode)) return;
            if (data.startsWith("http")) {
                ARouter.getInstance().build("/common/web_browser")
                        .withString("title", "充值")
                        .withString("url", data)
                        .navigation();
            } else {
                // A paymode that matches no case does nothing. The three *_adapay modes make the
                // same call with the same arguments, so paymode itself never reaches AdaPay.
                switch (paymode) {
                    case "alipay":
                        payAli(activity, data);
                        break;
                    case "wxpay":
                        payWechat(payInfo);
                        break;
                    case "alipay_adapay":
                        payAdaPay(activity, data);
                        break;
                    case "wxpay_adapay":
                        payAdaPay(activity, data);
                        break;
                    case "unionpay_adapay":
                        payAdaPay(activity, data);
                        break;
                    case "unionpay_chinaumspay":
                        payChinaumsCloudQuickPay(data);//云闪付
                        break;
                    case "alipay_chinaumspay":
                        payChinaumsAliPay(activity, data);
                        break;
                    case "wxpay_chinaumspay":
                        payChinaumsWX(data);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The toast shows the success or failure text built by AlipayUtil.
     */
    private static void payAli(Activity activity, String payInfo) {
        //支付宝支付
        AlipayUtil.aliPay(activity,
                payInfo,
                new AlipayResultListener() {
                    @Override
                    public void payResult(String result) {
                        ToastUtil.showShortToastCenter(result); //支付宝支付结果
                        if (!TextUtils.isEmpty(result) && result.equals("支付失败")) {
                        }
                    }
                });
    }

    private static void payWechat(PayInfo payInfo) {
        // Unlike the other channels, the WeChat request is built from the whole PayInfo rather
        // than from the data string alone.
        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {
            @Override
            public void payResult(PayResp payResp) {
                // Any payResult callback is shown as a success, whatever the response holds.
                ToastUtil.showShortToastCenter("支付成功");
            }

            @Override
            public void onError(int i) {
                KLog.d("tlol>>>onError=" + i);
                ToastUtil.showShortToastCenter("支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtil.showShortToastCenter("支付取消");
            }

            @Override
            public void notSupport() {
                ToastUtil.showShortToastCenter("没有安装微信,或版本太低");
            }
        });
    }

    private static void payAdaPay(Activity activity, String payInfo) {
        AdaPay.doPay(activity, payInfo, result -> {
            result.getResultCode();
        });
    }

    //银联商务微信支付
    private static void payChinaumsWX(String payInfo) {
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "01";  //01表示微信支付
        payRequest.payData = payInfo;
        UnifyPayPlugin.getInstance(BaseAppLication.getContext()).setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String extra) {
                // 支付结果返回
                ToastUtil.showShortToastCenter(resultCode);
            }
        });
        UnifyPayPlugin.getInstance(BaseAppLication.getContext()).sendPayRequest(payRequest);
    }

    //银联商务支付宝支付
    public static void payChinaumsAliPay(Activity activity, String payInfo) {
        // Follows payChinaumsWX, except for the channel value and for sending through an instance
        // obtained from the activity instead of the application context.
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "02";
        payRequest.payData = payInfo;
        UnifyPayPlugin.getInstance(BaseAppLication.getContext()).setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String extra) {
                // 支付结果返回
                ToastUtil.showShortToastCenter(resultCode);
            }
        });
        UnifyPayPlugin.getInstance(activity).sendPayRequest(payRequest);
    }

    //云闪付支付
   private static void payChinaumsCloudQuickPay(String payInfo) {
        // If payInfo is not valid JSON or has no "tn" key, the JSONException is caught and this
        // default value goes on to startPay.
        String tn = "空";
        try {
            JSONObject json = new JSONObject(payInfo);
            tn = json.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //"00"为启动生产环境
        UPPayAssistEx.startPay(BaseAppLication.getContext(), null, null, tn, "00");
    }

}
