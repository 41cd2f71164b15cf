package com.mm.pay.interfaces;

/**
 * 支付宝支付结果
 */
public interface AlipayResultListener {

    /**
     * @param result "支付成功" 或 "支付失败"
     */
    void payResult(String result);
}
