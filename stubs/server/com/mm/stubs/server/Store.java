// Backend stand-in: the in-memory data the endpoints answer from and change (users, tokens,
// init-param settings), seeded with a little data.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Store {
    // 初始化参数（get_init_param.php 的 data），测试可直接修改
    public final JsonObject initParam;
    private final List<User> users = new ArrayList<>();
    private int nextUserid = 100001;

    Store(String baseUrl) {
        initParam = seedInitParam(baseUrl);
        addUser("13800000001", "123456", "2", "小雨");
        addUser("13800000002", "123456", "1", "阿杰");
    }

    public static class User {
        public String userid;
        public String mobile = "";
        public String password = "";
        public String sex = "0";
        public String nickname = "";
        public String headpho = "";
        // 第三方登录：类型(wx/qq)和 openid
        public String thirdType = "";
        public String openid = "";
        // 登录后下发，请求头 X-API-TOKEN 带回
        public String token = "";
        public String usersig = "";
        public boolean banned;

        /** 登录类接口返回的用户字段（LoginUserDataBean 的 key） */
        JsonObject toLoginJson() {
            JsonObject json = new JsonObject();
            json.addProperty("userid", userid);
            json.addProperty("token", token);
            json.addProperty("phone", mobile);
            json.addProperty("sex", sex);
            json.addProperty("usersig", usersig);
            json.addProperty("imSdkAppId", 0);
            json.addProperty("isExamine", false);
            json.addProperty("beauty", "");
            return json;
        }
    }

    public synchronized User addUser(String mobile, String password, String sex, String nickname) {
        User user = new User();
        user.userid = String.valueOf(nextUserid++);
        user.mobile = mobile;
        user.password = password;
        user.sex = sex;
        user.nickname = nickname;
        users.add(user);
        return user;
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) return user;
        }
        return null;
    }

    public synchronized User userByThird(String type, String openid) {
        for (User user : users) {
            if (user.thirdType.equals(type) && user.openid.equals(openid)) return user;
        }
        return null;
    }

    /** X-API-TOKEN 对应的已登录用户 */
    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User user : users) {
            if (user.token.equals(token)) return user;
        }
        return null;
    }

    /** 登录：下发新的 token 和 IM userSig */
    public synchronized void login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.usersig = "sig-" + user.userid + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static JsonObject seedInitParam(String baseUrl) {
        JsonObject config = new JsonObject();
        config.addProperty("systemUser", "1000");
        config.addProperty("systemBill", "1001");
        config.addProperty("protocol_url", baseUrl + "/web/protocol.html");
        config.addProperty("user_agreement_url", baseUrl + "/web/agreement.html");
        config.addProperty("wx_appid", "");
        config.addProperty("wx_appsecret", "");
        config.addProperty("qq_appid", "");
        config.addProperty("qq_appsecret", "");
        config.addProperty("wx_payappid", "");
        config.addProperty("wx_payappsecret", "");
        config.addProperty("is_open_live", "1");
        config.addProperty("is_open_live_tab", "1");

        JsonObject imgserver = new JsonObject();
        imgserver.addProperty("bucketName", "app-files");
        imgserver.addProperty("operator", "uploader");
        imgserver.addProperty("password", "upload-pass");
        imgserver.addProperty("domain", baseUrl + "/files");

        JsonObject message = new JsonObject();
        message.addProperty("quickReplyButton", false);

        JsonObject clear = new JsonObject();
        clear.addProperty("overSize", 1000);
        clear.addProperty("cleanIntervalSize", 50);
        clear.addProperty("cleanStartSize", 500);
        clear.addProperty("forceStartSize", false);

        JsonObject data = new JsonObject();
        data.add("config", config);
        data.add("imgserver", imgserver);
        data.add("message", message);
        data.add("chatIntelligentClear", clear);
        JsonArray initimg = new JsonArray();
        initimg.add(baseUrl + "/files/splash.png");
        data.add("initimg", initimg);
        data.add("course", new JsonObject());
        data.addProperty("is_new_useract", "0");
        data.addProperty("isOpenNotify", true);
        data.addProperty("isUseWebZhuXiao", "0");
        data.addProperty("verticalIsClick", true);
        data.addProperty("chat_intimacy_is_show", "1");
        data.addProperty("callVideoCard", false);
        data.addProperty("isSelectAgreement", 0);
        data.addProperty("registerIsSelectAgreement", 0);
        data.addProperty("showDetailAudio", 1);
        data.addProperty("enableDynamicLock", 0);
        data.addProperty("dynamicLockHint", "");
        data.addProperty("startUpIcon", "");
        data.addProperty("freeMaxCallTime", 60);
        data.addProperty("enableClosePush", "0");
        data.addProperty("smsMode", 0);
        data.addProperty("fastLoginMode", 0);
        data.addProperty("startForegroundService", "0");
        data.addProperty("msgSeq", "1");
        data.addProperty("callImmunity", 0);
        data.addProperty("uncaughtException", false);
        data.addProperty("useMessageCodeHint", "0");
        data.addProperty("openBeauty", 0);
        data.addProperty("callRecharge", false);
        data.addProperty("showSquareGift", false);
        data.addProperty("showCallCamera", true);
        data.addProperty("showSessionLook", true);
        data.addProperty("showSessionLike", true);
        data.addProperty("payMode", false);
        data.addProperty("payMethod", false);
        data.addProperty("callVideoPosition", 0);
        data.addProperty("homeLogin", false);
        data.addProperty("writeLocalLog", false);
        data.addProperty("writeTecentLocalLog", false);
        data.addProperty("strangerCount", 0);
        data.addProperty("showToastIMErrorCode", false);
        return data;
    }
}
