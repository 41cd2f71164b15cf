// Stand-in for the Chinaums unified pay SDK's request (com.chinaums.pppay.unify.UnifyPayRequest).
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    /**
     * 01 微信，02 支付宝
     */
    public String payChannel;
    public String payData;
}
