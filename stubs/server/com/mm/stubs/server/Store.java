// Backend stand-in: the in-memory data the endpoints answer from and change (users, tokens,
// init-param settings, SMS codes, uploaded files, random nicknames), seeded with a little data.
// Test hook: smsCode(mobile) is the code last "sent" to that mobile by /register/sms_code.php.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    // 初始化参数（get_init_param.php 的 data），测试可直接修改
    public final JsonObject initParam;
    private final List<User> users = new ArrayList<>();
    private int nextUserid = 100001;
    private final Random random = new Random();
    // 手机号 -> 最近一次下发的短信验证码
    private final Map<String, String> smsCodes = new HashMap<>();
    // /files/ 下的路径 -> 上传的文件内容
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextFileId = 1;
    // 随机昵称和系统头像（完善资料页“换一个”）
    private final List<String> nicknames = new ArrayList<>();
    private final List<String> headphos = new ArrayList<>();

    Store(String baseUrl) {
        initParam = seedInitParam(baseUrl);
        // 密码存客户端发来的形式：明文的 md5（小写）
        addUser("13800000001", md5("123456"), "2", "小雨");
        addUser("13800000002", md5("123456"), "1", "阿杰");
        for (String nickname : new String[]{"清风徐来", "星河漫步", "橘子汽水", "山间小路", "晚风"}) {
            nicknames.add(nickname);
        }
        for (int i = 1; i <= 3; i++) {
            headphos.add(baseUrl + "/files/head/system_" + i + ".png");
        }
    }

    public static class User {
        public String userid;
        public String mobile = "";
        public String password = "";
        public String sex = "0";
        public String nickname = "";
        public String headpho = "";
        public String birthday = "";
        public String height = "";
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
            json.addProperty("nickname", nickname);
            json.addProperty("headpho", headpho);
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

    /** 给手机号生成并保存一个 6 位短信验证码 */
    public synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** 最近一次下发给该手机号的验证码，没有时为 null（测试读取） */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** 校验验证码，正确时作废（只能用一次） */
    public synchronized boolean useSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(mobile);
        return true;
    }

    /** 保存上传的文件，返回 /files/ 下的路径 */
    public synchronized String saveFile(String type, String filename, byte[] bytes) {
        String name = filename == null ? "" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/" + (type.isEmpty() ? "file" : type) + "/" + (nextFileId++) + "_" + name;
        files.put(path, bytes);
        return path;
    }

    /** 上传过的文件内容，path 如 /files/image/1_a.png，没有时为 null */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized String randomNickname() {
        return nicknames.get(random.nextInt(nicknames.size()));
    }

    public synchronized String randomHeadpho() {
        return headphos.get(random.nextInt(headphos.size()));
    }

    /** 32 位小写 md5，与客户端 Md5.encrypt(..).toLowerCase() 相同 */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
        // 1：短信验证码由本服务下发（/register/sms_code.php），否则走 Mob 短信 SDK
        data.addProperty("smsMode", 1);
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
