/*
 * Callbacks for one WeChat payment: a response, an error code, a cancel, or no support.
 */
package com.mm.pay.interfaces;

import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * 微信支付结果
 */
public interface WxpayResultListener {

    void payResult(PayResp payResp);

    void onError(int errCode);

    void onCancel();

    /**
     * 没有安装微信或版本太低
     */
    void notSupport();
}
