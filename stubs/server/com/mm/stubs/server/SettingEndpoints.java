// Backend stand-in: /setting/* endpoints of the API host.
package com.mm.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class SettingEndpoints {

    static void register(BackendServer server) {
        Store store = server.store();
        // 初始化参数
        server.route("/setting/get_init_param.php", request -> {
            synchronized (store) {
                JsonObject data = store.initParam.deepCopy();
                // 客户端版本低于最新版本时带上 upgrade
                String version = clientVersion(request.header("X-API-UA"));
                if (store.upgrade != null && !version.isEmpty()
                        && Store.isOlderVersion(version, store.upgrade.get("version").getAsString())) {
                    data.add("upgrade", store.upgrade.deepCopy());
                }
                return Replies.ok(data);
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

    // X-API-UA 形如 包名/1.0 (Android 10; 机型)，取 / 与空格之间的版本号
    static String clientVersion(String userAgent) {
        int start = userAgent.indexOf('/');
        if (start < 0) return "";
        int end = userAgent.indexOf(' ', start);
        return userAgent.substring(start + 1, end < 0 ? userAgent.length() : end);
    }
}
