/*
 * Starts an Alipay payment. After checking its inputs and posting an analytics event, it runs the
 * SDK's PayTask on a pool thread, turns the returned status into a success or failure text and
 * hands that text to the listener.
 */
package com.mm.pay.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.asynctask.ThreadManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.pay.entity.PayResult;
import com.mm.pay.interfaces.AlipayResultListener;

import java.util.Map;

/**
 * 支付宝支付工具类
 */
public class AlipayUtil {

    public static void aliPay(Activity activity, String payInfo, AlipayResultListener alipayResultListener) {
        // On empty payInfo or a null activity it returns silently, and the listener is never
        // called.
        if (TextUtils.isEmpty(payInfo) || activity == null) return;
        UmengUtil.postUmeng("recharge_mode_ali", "recharge_result_all");//充值类型

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment ends, which is why this runs on the pool thread.
                Map<String, String> result = alipay.payV2(payInfo, true);

                PayResult payResult = new PayResult(result);
                /**
                 9000	订单支付成功
                 8000	正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                 4000	订单支付失败
                 5000	重复请求
                 6001	用户中途取消
                 6002	网络连接出错
                 6004	支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                 其它	见支付宝文档
                 */
                String resultStatus = payResult.getResultStatus();
                // Only status 9000 counts as success; every other status, including the pending
                // ones, yields the failure text.
                String resultInfo = TextUtils.equals(resultStatus, "9000") ? "支付成功" : "支付失败";
                KLog.e("tlol>>>" + "resultInfo=" + resultInfo);
                // The listener is called on the pool thread, not the main thread.
                if (alipayResultListener != null)
                    alipayResultListener.payResult(resultInfo);
            }
        };
        // 必须异步调用
        ThreadManager.getShortPool().execute(payRunnable);

    }

}
