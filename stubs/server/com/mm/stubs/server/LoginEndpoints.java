// Backend stand-in: /register/* login endpoints of the API host. Login replies are flat: errno,
// content and the user fields side by side (the client parses the whole reply as LoginUserDataBean,
// registration as LoginBean). SMS codes are kept in the Store (Store.smsCode(mobile) for tests).
// One-click (carrier) login and bind: the SDK stand-ins hand out no carrier token, so every token is unknown.
package com.mm.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Registers the login and registration routes on the server, each handler reading form parameters
 * and, where it touches accounts, working on the Store under its lock so that the lookup, the
 * check and the change happen together. A mobile number passes only as "1" followed by ten digits,
 * the password check accepts either the stored password or the user's current token, and every SMS
 * check goes through store.useSmsCode. Successful logins end in loginReply, which turns a banned
 * user away, calls store.login and then copies each field of the user's login JSON into the reply
 * beside errno and content. The four one-click routes share one handler that returns
 * ERRNO_FAST_LOGIN whatever the request carries.
 */
class LoginEndpoints {
    static final int ERRNO_NO_ACCOUNT = 10001;
    static final int ERRNO_WRONG_PASSWORD = 10002;
    static final int ERRNO_WRONG_CODE = 10003;
    static final int ERRNO_MOBILE_USED = 10004;
    static final int ERRNO_BAD_MOBILE = 10005;
    static final int ERRNO_FAST_LOGIN = 10006;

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
                // 客户端发的是密码的 md5，自动登录时是 token
                String password = request.param("password");
                if (!password.equals(user.password) && !password.equals(user.token)) {
                    return Replies.error(ERRNO_WRONG_PASSWORD, "密码错误");
                }
                return loginReply(store, user, contactUrl);
            }
        });

        // 短信验证码：生成后保存在 Store，content 为提示
        server.route("/register/sms_code.php", request -> {
            String mobile = request.param("mobile");
            if (!isMobile(mobile)) {
                return Replies.error(ERRNO_BAD_MOBILE, "手机号码格式不正确");
            }
            store.sendSmsCode(mobile);
            JsonObject reply = Replies.ok(null);
            reply.addProperty("content", "验证码已发送");
            return reply;
        });

        // 验证码登录，新手机号注册一个账号（性别为 "0"，客户端进入补充资料）
        server.route("/register/login.php", request -> {
            synchronized (store) {
                String mobile = request.param("mobile");
                if (!store.useSmsCode(mobile, request.param("code"))) {
                    return Replies.error(ERRNO_WRONG_CODE, "验证码错误");
                }
                Store.User user = store.userByMobile(mobile);
                if (user == null) {
                    user = store.addUser(mobile, "", "0", "");
                }
                return loginReply(store, user, contactUrl);
            }
        });

        // 手机号注册：验证码、密码（md5）、性别、邀请码
        server.route("/register/mobile_register.php", request -> {
            synchronized (store) {
                String mobile = request.param("mobile");
                String password = request.param("password");
                if (!isMobile(mobile)) {
                    return Replies.error(ERRNO_BAD_MOBILE, "手机号码格式不正确");
                }
                if (password.isEmpty()) {
                    return Replies.error(ERRNO_WRONG_PASSWORD, "请填写密码");
                }
                if (store.userByMobile(mobile) != null) {
                    return Replies.error(ERRNO_MOBILE_USED, "该手机号已注册，请直接登录");
                }
                if (!store.useSmsCode(mobile, request.param("code"))) {
                    return Replies.error(ERRNO_WRONG_CODE, "验证码错误");
                }
                String sex = request.param("sex").isEmpty() ? "0" : request.param("sex");
                Store.User user = store.addUser(mobile, password, sex, "");
                return loginReply(store, user, contactUrl);
            }
        });

        // 验证码重置密码（md5），回复只有 errno 和 content
        server.route("/register/reset_pwd.php", request -> {
            synchronized (store) {
                String mobile = request.param("mobile");
                Store.User user = store.userByMobile(mobile);
                if (user == null) {
                    return Replies.error(ERRNO_NO_ACCOUNT, "账号不存在");
                }
                if (request.param("password").isEmpty()) {
                    return Replies.error(ERRNO_WRONG_PASSWORD, "请填写密码");
                }
                if (!store.useSmsCode(mobile, request.param("code"))) {
                    return Replies.error(ERRNO_WRONG_CODE, "验证码错误");
                }
                user.password = request.param("password");
                JsonObject reply = Replies.ok(null);
                reply.addProperty("content", "密码重置成功");
                return reply;
            }
        });

        // 验证码绑定手机号（X-API-TOKEN 的用户）
        server.route("/register/bind_mobile.php", request -> {
            synchronized (store) {
                Store.User user = store.userByToken(request.header("X-API-TOKEN"));
                if (user == null) {
                    return Replies.error(Replies.TOKEN_INVALID, "登录已失效");
                }
                String mobile = request.param("mobile");
                if (!isMobile(mobile)) {
                    return Replies.error(ERRNO_BAD_MOBILE, "手机号码格式不正确");
                }
                Store.User other = store.userByMobile(mobile);
                if (other != null && other != user) {
                    return Replies.error(ERRNO_MOBILE_USED, "该手机号已绑定其他账号");
                }
                if (!store.useSmsCode(mobile, request.param("code"))) {
                    return Replies.error(ERRNO_WRONG_CODE, "验证码错误");
                }
                user.mobile = mobile;
                JsonObject reply = Replies.ok(null);
                reply.addProperty("content", "绑定成功");
                return reply;
            }
        });

        // 一键登录/绑定（易盾、秒验）：运营商 token 无从校验，一律答未知 token
        Endpoint fastLogin = request -> Replies.error(ERRNO_FAST_LOGIN, "一键登录校验失败，请使用验证码登录");
        server.route("/register/wyyd_mobtech.php", fastLogin);
        server.route("/register/mobtech.php", fastLogin);
        server.route("/register/wyyd_bind.php", fastLogin);
        server.route("/register/mobtech_bind.php", fastLogin);

        // 随机昵称和系统头像：data 为 {"nickname","headimg"}
        server.route("/register/get_nickname.php", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("nickname", store.randomNickname());
            data.addProperty("headimg", store.randomHeadpho());
            return Replies.ok(data);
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

    private static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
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
