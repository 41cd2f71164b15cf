// Backend stand-in: pay endpoints of the API host: order info for a coin product (/pay/get_order_info.php,
// productid 999999999 with paymoney is a custom amount), a VIP price (/pay/get_vip_order_info.php) and a
// noble price (/pay/get_noble_info.php). Each order is made from the Store's products and kept there unpaid;
// alipay answers an order string, wxpay the WeChat pay parameters. Nothing here pays: the payment SDK
// stand-ins answer unpaid, only a test calls Store.payOrder.
// Lists: the recharge centre (/pay/get_pay_list.php), the VIP page with privileges and video card
// (/pay/get_vip_pay_list.php), the fast pay / fast VIP sheet (/pay/get_fast_pay_info.php), the noble tiers
// (live host /live/noble/get_list) and the bill link (/pay/get_bill_url.php), from the Store's products and
// the user's coins, VIP and noble state.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

class PayEndpoints {
    static final int ERRNO_BAD_PARAM = 400;
    // 自定义金额的商品 id，1 元 = PROPORTION 金币
    static final String CUSTOM_PRODUCT_ID = "999999999";
    static final int PROPORTION = 10;
    static final String PAY_MODES = "alipay,wxpay";

    static void register(BackendServer server) {
        Store store = server.store();

        // 金币充值下单：productid、mode（alipay / wxpay），paymoney 只对自定义金额有意义，这里按商品价格
        server.route("/pay/get_order_info.php", request -> order(store, request, "coin", request.param("productid")));
        // 会员下单：productid 与 pricesid 相同
        server.route("/pay/get_vip_order_info.php", request -> order(store, request, "vip", request.param("productid")));
        // 贵族下单：noble_id 为价格 id，另有 roomid、scene
        server.route("/pay/get_noble_info.php", request -> order(store, request, "noble", request.param("noble_id")));

        // 充值中心：金币商品（支付宝、微信两份）、顶部的会员行、余额
        server.route("/pay/get_pay_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("money", String.valueOf(me.goldcoin));
            data.addProperty("moneydesc", "金币余额");
            JsonObject reply = Replies.ok(data);
            reply.add("products", coinProducts(store));
            reply.add("wxpay", coinProducts(store));
            reply.add("noble_list", new JsonArray());
            JsonArray vipList = new JsonArray();
            for (Store.Product product : store.products) {
                if (!product.kind.equals("vip")) continue;
                JsonObject vip = new JsonObject();
                vip.addProperty("type", "vip");
                vip.addProperty("vip_id", product.productid);
                vip.addProperty("title_name", me.vip ? "续费会员" : "开通会员");
                vip.addProperty("describe", product.name);
                vip.addProperty("price", "¥" + product.money);
                vipList.add(vip);
                break;
            }
            reply.add("vip_list", vipList);
            reply.addProperty("wx_payappid", wxPayAppId(store));
            reply.addProperty("modes", PAY_MODES);
            reply.addProperty("text", "1元=" + PROPORTION + "金币");
            reply.addProperty("other_text", "请输入充值金额（元）");
            reply.addProperty("proportion", String.valueOf(PROPORTION));
            return reply;
        }));

        // 会员页：整个返回按 VipBean 解析（状态、商品、特权、视频卡）
        String baseUrl = server.url();
        server.route("/pay/get_vip_pay_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject reply = Replies.ok(null);
            reply.addProperty("modes", PAY_MODES);
            reply.addProperty("wx_payappid", wxPayAppId(store));
            JsonObject data = new JsonObject();
            data.addProperty("statutext", vipStatus(me));
            reply.add("data", data);
            JsonArray products = new JsonArray();
            for (Store.Product product : store.products) {
                if (!product.kind.equals("vip")) continue;
                JsonObject price = new JsonObject();
                price.addProperty("name", product.name);
                price.addProperty("money", product.money);
                price.addProperty("avg", perDay(product));
                price.addProperty("isrecom", product.days == 90 ? "1" : "0");
                price.addProperty("name_color", "#333333");
                price.addProperty("url", baseUrl + "/files/vip/" + product.productid + ".png");
                JsonArray prices = new JsonArray();
                prices.add(price);
                JsonObject item = new JsonObject();
                item.addProperty("productid", product.productid);
                item.addProperty("name", product.name);
                item.addProperty("url", baseUrl + "/files/vip/bg_" + product.productid + ".png");
                item.addProperty("is_vip", me.vip);
                item.add("prices", prices);
                products.add(item);
            }
            reply.add("products", products);
            JsonArray vipitem = new JsonArray();
            for (Map.Entry<String, String> privilege : store.vipPrivileges.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("item_name", privilege.getKey());
                item.addProperty("info", privilege.getValue());
                item.addProperty("logo", baseUrl + "/files/vip/item_" + vipitem.size() + ".png");
                vipitem.add(item);
            }
            reply.add("vipitem", vipitem);
            JsonObject card = new JsonObject();
            card.addProperty("card_text", "开通VIP每天免费领视频卡，即可免费视频通话");
            card.addProperty("expire", me.vip ? "剩余视频卡 " + me.videoCards + " 张" : "未开通会员");
            card.addProperty("text", "每张视频卡可免费视频通话" + CallEndpoints.CARD_SECONDS + "秒");
            card.addProperty("bgimg", baseUrl + "/files/vip/card_bg.png");
            card.addProperty("status", me.vip ? 1 : 0);
            reply.add("card", card);
            return reply;
        }));

        // 快捷充值（type fastvip 为会员，其他为金币）：data 按 CallRechargeBean.FastPayInfoBean 解析；
        // giftid 为想送的礼物，默认选中够买它的最小档位
        server.route("/pay/get_fast_pay_info.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            boolean vip = request.param("type").equals("fastvip");
            JsonObject data = new JsonObject();
            data.addProperty("headTitle", vip ? "开通会员" : "快捷充值");
            data.addProperty("vip", me.vip ? "续费会员" : "开通会员");
            data.addProperty("goldcoin", String.valueOf(me.goldcoin));
            data.addProperty("headNoble", "1");
            data.addProperty("headvip", "1");
            data.addProperty("view_version", store.fastPayViewVersion);
            data.addProperty("modes", PAY_MODES);
            data.addProperty("selectPosition", 2);
            Store.Gift gift = store.gift(request.param("giftid"));
            int need = gift == null ? 0 : gift.price - me.goldcoin;
            JsonArray list = new JsonArray();
            boolean selected = false;
            for (Store.Product product : store.products) {
                if (!product.kind.equals(vip ? "vip" : "coin")) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", product.productid);
                item.addProperty("title", product.name);
                item.addProperty("subtitle", "¥" + product.money);
                item.addProperty("avg", vip ? perDay(product) + "元/天" : "");
                item.addProperty("isrecom", vip && product.days == 90 ? "1" : "0");
                boolean select = !selected && (vip ? product.days == 90 : Integer.parseInt(product.addGoldcoin) >= need);
                item.addProperty("default_selected", select ? "1" : "0");
                selected |= select;
                list.add(item);
            }
            data.add("alipay", list);
            return Replies.ok(data);
        }));

        // 贵族等级：每级一个价格档位，特权按等级解锁，已开通的等级可续费
        server.route("/live/noble/get_list", ChatEndpoints.loggedIn(store, (me, request) -> {
            long now = System.currentTimeMillis() / 1000;
            JsonArray tiers = new JsonArray();
            for (Store.Product product : store.products) {
                if (!product.kind.equals("noble")) continue;
                boolean mine = me.nobleId.equals(product.productid) && me.nobleEnd > now;
                JsonObject tier = new JsonObject();
                tier.addProperty("name", product.name);
                tier.addProperty("img", baseUrl + "/files/noble/" + product.productid + ".png");
                tier.addProperty("img_svga", "");
                tier.addProperty("is_pay", true);
                tier.addProperty("is_continued", mine ? "1" : "0");
                tier.addProperty("end_time", String.valueOf(mine ? me.nobleEnd : 0));
                JsonObject good = new JsonObject();
                good.addProperty("id", Integer.parseInt(product.productid));
                good.addProperty("price", product.money);
                good.addProperty("validday_name", product.days + "天");
                good.addProperty("add_goldcoin", Integer.parseInt(product.addGoldcoin));
                JsonArray goods = new JsonArray();
                goods.add(good);
                tier.add("goods", goods);
                JsonArray privileges = new JsonArray();
                int count = 0;
                for (Map.Entry<String, String> privilege : store.noblePrivileges.entrySet()) {
                    Store.Product from = store.product("noble", privilege.getValue());
                    boolean has = Integer.parseInt(product.productid) >= Integer.parseInt(privilege.getValue());
                    JsonObject item = new JsonObject();
                    item.addProperty("privilege_name", privilege.getKey());
                    item.addProperty("sub_title", (from == null ? "" : from.name) + "及以上");
                    item.addProperty("img", baseUrl + "/files/noble/privilege_" + privileges.size() + ".png");
                    item.addProperty("is_privilege", has ? "1" : "0");
                    privileges.add(item);
                    if (has) count++;
                }
                tier.add("my_privilege", privileges);
                tier.addProperty("info", "开通" + product.name + "，尊享" + count + "项特权");
                tiers.add(tier);
            }
            return Replies.ok(tiers);
        }));

        // 收支明细入口
        server.route("/pay/get_bill_url.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("bill_name", "收支明细");
            data.addProperty("bill_url", baseUrl + "/web/bill.html");
            return Replies.ok(data);
        }));
    }

    private static JsonArray coinProducts(Store store) {
        JsonArray list = new JsonArray();
        for (Store.Product product : store.products) {
            if (!product.kind.equals("coin")) continue;
            JsonObject item = new JsonObject();
            item.addProperty("productid", product.productid);
            item.addProperty("money", "¥" + product.money);
            item.addProperty("add_goldcoin", product.addGoldcoin);
            item.addProperty("otherTitle", "");
            item.addProperty("is_first_goods", "0");
            list.add(item);
        }
        return list;
    }

    private static String wxPayAppId(Store store) {
        return store.initParam.getAsJsonObject("config").get("wx_payappid").getAsString();
    }

    // 日均价格，两位小数
    private static String perDay(Store.Product product) {
        return new BigDecimal(product.money).divide(BigDecimal.valueOf(product.days), 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String vipStatus(Store.User user) {
        if (!user.vip) return "未开通会员";
        if (user.vipEnd == 0) return "会员已开通";
        return "会员有效期至 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.vipEnd * 1000));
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
            if (product == null && kind.equals("coin") && productid.equals(CUSTOM_PRODUCT_ID)) {
                product = customProduct(request.param("paymoney"));
            }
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

    /**
     * 自定义金额（整数元）的金币商品，金额不对时为 null
     */
    private static Store.Product customProduct(String paymoney) {
        int money;
        try {
            money = Integer.parseInt(paymoney);
        } catch (NumberFormatException e) {
            return null;
        }
        if (money <= 0) return null;
        String goldcoin = String.valueOf(money * PROPORTION);
        return new Store.Product(CUSTOM_PRODUCT_ID, "coin", goldcoin + "金币", String.valueOf(money), goldcoin);
    }

    private static String alipayOrder(Store.Order order, Store.Product product) {
        String amount = new BigDecimal(order.money).setScale(2).toPlainString();
        String content = "out_trade_no=" + order.orderid + "&total_amount=" + amount + "&subject=" + product.name;
        // The order string is signed with a bare MD5 of its own fields and no key, whereas a real
        // Alipay app order string carries an RSA signature made with the merchant's private key.
        return content + "&sign=" + Store.md5(content);
    }

    private static JsonObject wxpayOrder(Store store, Store.Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("appid", store.initParam.getAsJsonObject("config").get("wx_payappid").getAsString());
        // 商户号未配置
        data.addProperty("partnerid", "");
        // The prepay id is built locally from the order id, with no call to WeChat Pay, whose
        // prepay ids are issued by its own order service.
        data.addProperty("prepayid", "wx" + order.orderid);
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature covers the keys in insertion order (appid, partnerid, prepayid, package,
        // noncestr, timestamp) with no merchant key appended, whereas WeChat Pay signs the
        // parameters sorted by key name with the merchant key added.
        StringBuilder content = new StringBuilder();
        for (String key : data.keySet()) {
            content.append(key).append('=').append(data.get(key).getAsString()).append('&');
        }
        data.addProperty("sign", Store.md5(content.toString()));
        data.addProperty("data", order.orderid);
        return data;
    }
}
