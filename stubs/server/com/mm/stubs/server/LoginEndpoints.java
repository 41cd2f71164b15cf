// Backend stand-in: /register/* login endpoints of the API host. Login replies are flat: errno,
// content and the user fields side by side (the client parses the whole reply as LoginUserDataBean).
package com.mm.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class LoginEndpoints {
    static final int ERRNO_NO_ACCOUNT = 10001;
    static final int ERRNO_WRONG_PASSWORD = 10002;

    static void register(BackendServer server) {
        Store store = server.store();
        String contactUrl = server.url() + "/web/kefu.html";

        // 手机号密码登录。自动登录时 password 为上次登录下发的 token
        server.route("/register/user_login.php", request -> {
            synchronized (store) {
                Store.User user = store.userByMobile(request.param("mobile"));
                if (user == null) {
                    return Replies.error(ERRNO_NO_ACCOUNT, "账号不存在");
                }
                String password = request.param("password");
                if (!password.equals(user.password) && !password.equals(user.token)) {
                    return Replies.error(ERRNO_WRONG_PASSWORD, "密码错误");
                }
                return loginReply(store, user, contactUrl);
            }
        });

        // 第三方登录，没有账号时注册（性别为 "0"，客户端进入补充资料）
        server.route("/register/third_register.php", request -> {
            synchronized (store) {
                String type = request.param("type");
                String openid = request.param("openid");
                if (type.isEmpty() || openid.isEmpty()) {
                    return Replies.error(ERRNO_NO_ACCOUNT, "登录信息不完整");
                }
                Store.User user = store.userByThird(type, openid);
                if (user == null) {
                    user = store.addUser("", "", request.param("sex").isEmpty() ? "0" : request.param("sex"), request.param("nickname"));
                    user.thirdType = type;
                    user.openid = openid;
                    user.headpho = request.param("headpho");
                }
                return loginReply(store, user, contactUrl);
            }
        });
    }

    private static JsonObject loginReply(Store store, Store.User user, String contactUrl) {
        if (user.banned) {
            return Replies.banned("您的账号已被禁用，如有疑问请联系客服", contactUrl);
        }
        store.login(user);
        JsonObject reply = Replies.ok(null);
        reply.addProperty("content", "登录成功");
        for (Map.Entry<String, JsonElement> entry : user.toLoginJson().entrySet()) {
            reply.add(entry.getKey(), entry.getValue());
        }
        return reply;
    }
}
