/*
 * Keeps one app id for the whole process in a single eagerly created instance; getWechatPayAppId
 * returns null until initWechatPay has been called.
 */
package com.mm.pay;

/**
 * 支付模块的配置：微信支付 appid，WxpayUtil.init() 用它注册
 */
public class PayBlock {
    private static final PayBlock INSTANCE = new PayBlock();
    private String wechatPayAppId;

    public static PayBlock getInstance() {
        return INSTANCE;
    }

    public void initWechatPay(String appId) {
        this.wechatPayAppId = appId;
    }

    public String getWechatPayAppId() {
        return wechatPayAppId;
    }
}
