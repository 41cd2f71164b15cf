// Backend stand-in: /setting/* endpoints of the API host.
package com.mm.stubs.server;

import com.google.gson.JsonPrimitive;

class SettingEndpoints {

    static void register(BackendServer server) {
        Store store = server.store();
        // 初始化参数
        server.route("/setting/get_init_param.php", request -> {
            synchronized (store) {
                return Replies.ok(store.initParam.deepCopy());
            }
        });

        // 重新获取 IM userSig：data 为登录时下发的 userSig
        server.route("/setting/get_usersig.php", request -> {
            synchronized (store) {
                Store.User user = store.userByToken(request.header("X-API-TOKEN"));
                if (user == null || !user.userid.equals(request.param("userid"))) {
                    return Replies.error(Replies.TOKEN_INVALID, "登录已失效");
                }
                return Replies.ok(new JsonPrimitive(user.usersig));
            }
        });

        // 获取用户身份：客户端只发请求不读返回，这里只确认登录
        server.route("/setting/get_user_identity.php", request -> {
            synchronized (store) {
                if (store.userByToken(request.header("X-API-TOKEN")) == null) {
                    return Replies.error(Replies.TOKEN_INVALID, "登录已失效");
                }
                return Replies.ok(null);
            }
        });
    }
}
