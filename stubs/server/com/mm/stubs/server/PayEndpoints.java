// Backend stand-in: pay endpoints of the API host: order info for a coin product (/pay/get_order_info.php),
// a VIP price (/pay/get_vip_order_info.php) and a noble price (/pay/get_noble_info.php). Each order is made
// from the Store's products and kept there unpaid; alipay answers an order string, wxpay the WeChat pay
// parameters. Nothing is ever paid: the payment SDK stand-ins answer unpaid.
package com.mm.stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.UUID;

class PayEndpoints {
    static final int ERRNO_BAD_PARAM = 400;

    static void register(BackendServer server) {
        Store store = server.store();

        // 金币充值下单：productid、mode（alipay / wxpay），paymoney 只对自定义金额有意义，这里按商品价格
        server.route("/pay/get_order_info.php", request -> order(store, request, "coin", request.param("productid")));
        // 会员下单：productid 与 pricesid 相同
        server.route("/pay/get_vip_order_info.php", request -> order(store, request, "vip", request.param("productid")));
        // 贵族下单：noble_id 为价格 id，另有 roomid、scene
        server.route("/pay/get_noble_info.php", request -> order(store, request, "noble", request.param("noble_id")));
    }

    /**
     * 顶层 paymode 为支付方式；alipay 时 data 是订单串，wxpay 时 data 是微信调起参数（其中 data 为订单号）
     */
    private static JsonObject order(Store store, ApiRequest request, String kind, String productid) {
        synchronized (store) {
            Store.User user = store.userByToken(request.header("X-API-TOKEN"));
            if (user == null) {
                return Replies.error(Replies.TOKEN_INVALID, "登录已失效");
            }
            Store.Product product = store.product(kind, productid);
            if (product == null) {
                return Replies.error(ERRNO_BAD_PARAM, "商品不存在");
            }
            String mode = request.param("mode");
            if (!mode.equals("alipay") && !mode.equals("wxpay")) {
                return Replies.error(ERRNO_BAD_PARAM, "请选择支付方式");
            }
            Store.Order order = store.addOrder(user, product, mode);
            JsonObject reply = Replies.ok(null);
            reply.addProperty("paymode", mode);
            if (mode.equals("alipay")) {
                reply.addProperty("data", alipayOrder(order, product));
            } else {
                reply.add("data", wxpayOrder(store, order));
            }
            return reply;
        }
    }

    private static String alipayOrder(Store.Order order, Store.Product product) {
        String amount = new BigDecimal(order.money).setScale(2).toPlainString();
        String content = "out_trade_no=" + order.orderid + "&total_amount=" + amount + "&subject=" + product.name;
        return content + "&sign=" + Store.md5(content);
    }

    private static JsonObject wxpayOrder(Store store, Store.Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("appid", store.initParam.getAsJsonObject("config").get("wx_payappid").getAsString());
        // 商户号未配置
        data.addProperty("partnerid", "");
        data.addProperty("prepayid", "wx" + order.orderid);
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder content = new StringBuilder();
        for (String key : data.keySet()) {
            content.append(key).append('=').append(data.get(key).getAsString()).append('&');
        }
        data.addProperty("sign", Store.md5(content.toString()));
        data.addProperty("data", order.orderid);
        return data;
    }
}
