/*
 * Gson target for an order's payment response; getWeixinPayReq copies its WeChat fields one to one
 * into the SDK's PayReq.
 */
package com.mm.pay.entity;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 服务器下单返回的支付信息。paymode 为支付方式，data 为订单数据（http 开头时是支付网页）；
 * 微信支付（wxpay）时整个 data 对象按字段解析到这里，下面是微信的调起参数
 */
public class PayInfo {
    public String paymode;
    public String data;

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Maps the JSON key package, which is a Java keyword and cannot be a field name.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    /**
     * 微信支付请求
     */
    public static PayReq getWeixinPayReq(PayInfo payInfo) {
        // A null payInfo throws NullPointerException at the first copy; null fields are copied as
        // null.
        PayReq req = new PayReq();
        req.appId = payInfo.appid;
        req.partnerId = payInfo.partnerid;
        req.prepayId = payInfo.prepayid;
        req.packageValue = payInfo.packageValue;
        req.nonceStr = payInfo.noncestr;
        req.timeStamp = payInfo.timestamp;
        req.sign = payInfo.sign;
        return req;
    }
}
