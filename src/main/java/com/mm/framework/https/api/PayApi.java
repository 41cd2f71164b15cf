/*
 * Builds recharge and VIP payment endpoint URLs by appending a fixed /pay/ path to the base domain
 * the caller supplies. Each method only concatenates strings, so base "B" gives
 * "B/pay/get_order_info.php"; nothing is checked or trimmed.
 */
package com.mm.framework.https.api;

/**
 * 充值相关接口地址，参数为主域名（Urls.baseUrl）
 */
public class PayApi {
    private static final PayApi INSTANCE = new PayApi();

    /**
     * Returns one shared instance with no fields, created when the class loads.
     */
    public static PayApi getInstance() {
        return INSTANCE;
    }

    //充值列表
    public String GET_PAY_LIST(String baseUrl) {
        return baseUrl + "/pay/get_pay_list.php";
    }

    //新充值列表
    public String GET_NEW_PAY_LIST(String baseUrl) {
        return baseUrl + "/pay/get_new_pay_list.php";
    }

    //下单
    public String GET_ORDER_INFO(String baseUrl) {
        return baseUrl + "/pay/get_order_info.php";
    }

    //vip 列表
    public String GET_VIP_PAY_LIST(String baseUrl) {
        return baseUrl + "/pay/get_vip_pay_list.php";
    }

    //vip 下单
    public String GET_VIP_ORDER_INFO(String baseUrl) {
        return baseUrl + "/pay/get_vip_order_info.php";
    }

    //快捷充值 / 快捷开通 vip 弹窗
    public String GET_FAST_PAY_INFO(String baseUrl) {
        return baseUrl + "/pay/get_fast_pay_info.php";
    }
}
