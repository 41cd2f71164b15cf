package com.mm.pay.interfaces;

import com.mm.framework.data.call.CallRechargeBean;

/**
 * 快速充值面板选好商品和支付方式后回调
 */
public interface FastPayListener {
    /**
     * @param payType alipay / wxpay
     */
    void pay(CallRechargeBean.FastPayInfoBean.PayModel productInfo, String payType);
}
