// Backend stand-in: common module endpoints: the channel attribution report (/channel/attribution.php,
// kept in the Store for tests) and binding the WeChat account used for withdrawal (/exchange/three.php).
// The upgrade itself rides on the init param (SettingEndpoints); its apk is served under /files/apk/.
package com.mm.stubs.server;

import com.google.gson.JsonObject;

class CommonEndpoints {
    static final int ERRNO_BAD_PARAM = 400;

    static void register(BackendServer server) {
        Store store = server.store();

        // 渠道归因上报：op 1 启动 2 注册 3 充值
        server.route("/channel/attribution.php", request -> {
            String op = request.param("op");
            if (!op.equals("1") && !op.equals("2") && !op.equals("3")) {
                return Replies.error(ERRNO_BAD_PARAM, "op 错误");
            }
            store.addAttributionReport(request.params);
            return Replies.ok(null);
        });

        // 取外网 ip（客户端的 ip 查询站点经主机设置发到这里）：答请求方的地址
        Endpoint ip = request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("cip", request.remoteAddress);
            return reply;
        };
        server.route("/cityjson", ip);
        server.route("/getip.aspx", ip);

        // 绑定提现微信：openid、access_token、nickname
        server.route("/exchange/three.php", request -> {
            synchronized (store) {
                Store.User user = store.userByToken(request.header("X-API-TOKEN"));
                if (user == null) {
                    return Replies.error(Replies.TOKEN_INVALID, "登录已失效");
                }
                // 带 account 时为绑定提现支付宝
                if (request.params.containsKey("account")) {
                    return MineEndpoints.bindAlipay(store, user, request);
                }
                if (request.param("openid").isEmpty()) {
                    return Replies.error(ERRNO_BAD_PARAM, "缺少微信账号");
                }
                user.exchangeOpenid = request.param("openid");
                user.exchangeNickname = request.param("nickname");
                JsonObject reply = Replies.ok(null);
                reply.addProperty("content", "绑定成功");
                return reply;
            }
        });
    }
}
