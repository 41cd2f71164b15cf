// Backend stand-in: the mine endpoints of the API host and the live host (poster list), answering from the Store
// (state in MineState): the My tab's summary and menus (/setting/get_mypam.php), own profile and its editing, the
// profile fields another user's detail page adds (addProfile, called from ChatEndpoints), follow list, memo names,
// head-photo likes, gift wall, album add / delete, income, withdrawal (only after the real name is certified) and
// its records, binding Alipay (the SMS code from the Store when the mobile is changed, see bindAlipay) and the WeChat
// login, real-name, real-person, WeChat and matchmaker certification, the authentication centre, settings (switches
// only VIP users may change), do-not-disturb, chat prices (options above the user's charm level are refused),
// greeting messages, accost voices and photo, slider verification, logout, cancellation, feedback, the customer
// service menu, upgrade info and posters. All answer {"errno","content","data"}.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers the mine routes after seeding the account with mobile 13800000001 (if it exists) with
 * this month's incomes and an approved greeting. Nearly every route is wrapped in
 * ChatEndpoints.loggedIn, which supplies the calling user, and keeps its state in that user's mine
 * fields or in store.mine. Charm and rich levels are recomputed on each call from the Store's gift
 * records against HomeEndpoints.LEVEL_EXP, and the balance is the sum of incomes minus every
 * withdrawal whose status is not "4". bindAlipay, setProfile and addProfile are entry points that
 * other endpoint classes call with their own request and reply.
 */
class MineEndpoints {
    static final int ERRNO_BAD_PARAM = 400;
    // 未实名认证就提现
    static final int ERRNO_NOT_CERTIFIED = 41001;
    // 收益不足
    static final int ERRNO_NOT_ENOUGH = 41002;
    // 会员才能改的设置
    static final int ERRNO_NOT_VIP = 41003;
    // 魅力等级不够
    static final int ERRNO_CHARM_LEVEL = 41004;
    // 短信验证码错误
    static final int ERRNO_WRONG_CODE = 10003;
    // 意见反馈最多 72 个字节（GB18030），联系方式最多 20 个
    static final int FEEDBACK_MAX_BYTES = 72;
    static final int CONTACT_MAX_LENGTH = 20;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(BackendServer server) {
        Store store = server.store();
        seed(store);

        // 我的页：概要和菜单
        server.route("/setting/get_mypam.php", ChatEndpoints.loggedIn(store, (me, request) -> Replies.ok(myPam(store, me))));
        // 升级弹窗已展示
        server.route("/setting/showup_level.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            me.mine.levelShown = charmLevel(store, me) + richLevel(store, me);
            return Replies.ok(null);
        }));

        // 自己的资料（PersonalInfo 的字段）
        server.route("/get_info/get_userinfo_byself.php", ChatEndpoints.loggedIn(store, (me, request) -> Replies.ok(selfInfo(store, me))));
        // 撤销审核中的语音介绍
        server.route("/set_info/delete_audio.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (!me.mine.memosoundStatus.equals("1")) {
                return Replies.error(ERRNO_BAD_PARAM, "没有审核中的语音");
            }
            me.mine.memosound = "";
            me.mine.memotime = "";
            me.mine.memosoundStatus = "";
            return ChatEndpoints.okContent("撤销成功");
        }));

        // 关注列表，page 从 0 起
        server.route("/friend/follow.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (String userid : FamilyEndpoints.page(new ArrayList<>(me.follows), ChatEndpoints.parseInt(request.param("page")), 0)) {
                Store.User user = store.userById(userid);
                if (user == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("nickname", user.nickname);
                item.addProperty("headpho", user.headpho);
                item.addProperty("age", ChatEndpoints.age(user.birthday));
                item.addProperty("gender", user.sex);
                item.addProperty("nobleicon", "");
                item.addProperty("isfollow", true);
                list.add(item);
            }
            return Replies.ok(list);
        }));

        // 备注名：不超过 16 个字节（GB18030），空为去掉备注
        server.route("/friend/set_memoname.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            String memoName = request.param("memoname").trim();
            if (other == null || other == me) {
                return Replies.error(ERRNO_BAD_PARAM, "用户不存在");
            }
            if (memoName.getBytes(Charset.forName("GB18030")).length > 16) {
                return Replies.error(ERRNO_BAD_PARAM, "备注名太长");
            }
            if (memoName.isEmpty()) {
                me.mine.memoNames.remove(other.userid);
            } else {
                me.mine.memoNames.put(other.userid, memoName);
            }
            return ChatEndpoints.okContent("设置成功");
        }));

        // 给头像点赞，每人一次
        server.route("/get_info/get_user_fabulous.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ERRNO_BAD_PARAM, "不能给该用户点赞");
            }
            if (!other.mine.praisedBy.add(me.userid)) {
                return Replies.error(ERRNO_BAD_PARAM, "已经赞过了");
            }
            return ChatEndpoints.okContent("点赞成功");
        }));

        // 礼物墙：在售的每个礼物，收到过的为点亮（带角标），点亮的在前
        server.route("/gift/record.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User user = store.userById(request.param("userid"));
            if (user == null) {
                return Replies.error(ERRNO_BAD_PARAM, "用户不存在");
            }
            Set<String> received = new LinkedHashSet<>();
            for (Store.GiftRecord record : store.giftRecords()) {
                if (record.to.equals(user.userid)) received.add(record.giftId);
            }
            JsonArray lit = new JsonArray();
            JsonArray dark = new JsonArray();
            for (Store.Gift gift : store.gifts) {
                JsonObject item = new JsonObject();
                item.addProperty("name", gift.name);
                item.addProperty("image", gift.image);
                boolean on = received.contains(gift.id);
                item.addProperty("mark", on ? store.baseUrl() + "/files/mark/lit.png" : "");
                (on ? lit : dark).add(item);
            }
            lit.addAll(dark);
            JsonObject data = new JsonObject();
            data.addProperty("giftnum", lit.size() - dark.size());
            data.addProperty("gifttotal", store.gifts.size());
            data.add("list", lit);
            return Replies.ok(data);
        }));

        // 上传相册照片（multipart 字段 file）
        server.route("/photo/add_photo.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            ApiRequest.UploadedFile file = request.files.get("file");
            if (file == null) {
                return Replies.error(ERRNO_BAD_PARAM, "没有上传照片");
            }
            Store.Photo photo = new Store.Photo();
            photo.id = me.userid + "_p" + store.mine.nextId();
            photo.url = store.baseUrl() + store.saveFile("image", file.filename, file.bytes);
            if (request.param("iscover").equals("Y")) {
                me.photos.add(0, photo);
            } else {
                me.photos.add(photo);
            }
            return Replies.ok(new JsonObject());
        }));
        // 删除相册照片，ids 逗号分隔
        server.route("/photo/delete_photo.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<String> ids = List.of(request.param("ids").split(","));
            if (!me.photos.removeIf(photo -> ids.contains(photo.id))) {
                return Replies.error(ERRNO_BAD_PARAM, "照片不存在");
            }
            return ChatEndpoints.okContent("删除成功");
        }));

        // 收益明细：整个返回带余额、统计、标题链接；data 为所选月份、类型的一页，最新的在前
        server.route("/get_info/get_user_income.php", ChatEndpoints.loggedIn(store, (me, request) -> income(store, me, request)));

        // 提现金额、余额和提现账号
        server.route("/exchange/product.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (MineState.CashProduct product : store.mine.cashProducts) {
                JsonObject item = new JsonObject();
                item.addProperty("id", product.id);
                item.addProperty("name", product.name);
                item.addProperty("num", String.valueOf(product.num));
                item.addProperty("image", "");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("balance", String.valueOf(balance(me)));
            data.add("title", title("提现说明", store.baseUrl() + "/web/cash_help.html"));
            data.addProperty("name", me.mine.alipayName);
            data.addProperty("account", me.mine.alipayAccount);
            data.addProperty("is_checkidcard", "1");
            return Replies.ok(data);
        }));
        // 提现：实名认证通过、绑了支付宝、收益够才行
        server.route("/exchange/exchange.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            MineState.CashProduct product = null;
            for (MineState.CashProduct item : store.mine.cashProducts) {
                if (item.id.equals(request.param("productid"))) product = item;
            }
            if (product == null) {
                return Replies.error(ERRNO_BAD_PARAM, "请选择提现金额");
            }
            if (!me.mine.certified.equals("3")) {
                return Replies.error(ERRNO_NOT_CERTIFIED, "请先完成实名认证");
            }
            String account = request.param("account");
            if (account.isEmpty() || request.param("name").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请先绑定支付宝");
            }
            if (balance(me) < product.num) {
                return Replies.error(ERRNO_NOT_ENOUGH, "收益不足");
            }
            MineState.Cash cash = new MineState.Cash();
            cash.id = store.mine.nextId();
            cash.name = "提现" + product.name;
            cash.num = product.num;
            cash.account = account;
            cash.dateline = FamilyEndpoints.now();
            me.mine.cashes.add(cash);
            return ChatEndpoints.okContent("提交成功，请等待到账");
        }));
        // 提现记录，page 从 1 起，最新的在前
        server.route("/exchange/record.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<MineState.Cash> cashes = new ArrayList<>(me.mine.cashes);
            java.util.Collections.reverse(cashes);
            JsonArray list = new JsonArray();
            for (MineState.Cash cash : FamilyEndpoints.page(cashes, ChatEndpoints.parseInt(request.param("page")), 1)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", cash.name);
                item.addProperty("date", date(cash.dateline));
                item.addProperty("jifen", String.valueOf(cash.num));
                item.addProperty("status", cash.status);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Replies.ok(data);
        }));

        // 绑定微信登录：openid 不能已绑在别的账号上
        server.route("/set_info/wx_binding.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String openid = request.param("openid");
            if (openid.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "缺少微信账号");
            }
            for (String userid : store.userIds()) {
                Store.User user = store.userById(userid);
                if (user != me && (openid.equals(user.mine.wxOpenid) || (user.thirdType.equals("wx") && openid.equals(user.openid)))) {
                    return Replies.error(ERRNO_BAD_PARAM, "该微信已绑定其他账号");
                }
            }
            me.mine.wxOpenid = openid;
            return ChatEndpoints.okContent("绑定成功");
        }));

        // 提现认证（网页给的提交地址）：记下照片
        server.route("/web/cashout_auth.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (request.param("img").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "没有照片");
            }
            me.mine.verifyPhoto = request.param("img");
            return ChatEndpoints.okContent("认证成功");
        }));

        // 实名认证：姓名、18 位身份证号、身份证两面照片，提交后审核中（不跳外部认证页，verifyUrl 为空）
        server.route("/user/real_name.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject error = realName(me, request.param("name"), request.param("idcard"),
                    request.param("face_img").isEmpty() || request.param("emblem_img").isEmpty());
            if (error != null) return error;
            JsonObject data = new JsonObject();
            data.addProperty("verifyUrl", "");
            return Replies.ok(data);
        }));
        // 实名认证（旧版，一张身份证照片）
        server.route("/user/certification_name.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject error = realName(me, request.param("name"), request.param("idcard"), request.param("img").isEmpty());
            return error != null ? error : ChatEndpoints.okContent("提交成功，等待审核");
        }));
        // 实名认证结果
        server.route("/get_info/identity_verify.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("verify", me.mine.certified.equals("3"));
            return Replies.ok(data);
        }));
        // 真人认证：提交照片后审核中
        server.route("/user/upload_pic.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (request.param("photo").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "没有照片");
            }
            if (me.mine.verify.equals("3")) {
                return Replies.error(ERRNO_BAD_PARAM, "已通过真人认证");
            }
            me.mine.verifyPhoto = request.param("photo");
            me.mine.verify = "1";
            return ChatEndpoints.okContent("提交成功，等待审核");
        }));
        // 微信认证：提交微信图片后审核中
        server.route("/set_info/wx_auth.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (request.param("img").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请上传微信图片");
            }
            me.mine.wxStatus = "0";
            return ChatEndpoints.okContent("提交成功，等待审核");
        }));
        // 红娘认证：个人照片和身份证两面
        server.route("/user/matchmaker_apply.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (request.param("image").isEmpty() || request.param("id_front").isEmpty() || request.param("id_back").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请上传完整的资料");
            }
            if (me.mobile.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请先绑定手机号");
            }
            me.mine.matchmaker = "1";
            return Replies.ok(new JsonObject());
        }));
        // 认证中心：真人、实名、微信、红娘
        server.route("/get_info/attestation.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            list.add(attestation(store, "真人认证", "in://livingcheck", me.mine.verify));
            list.add(attestation(store, "实名认证", "in://mine/add_real", me.mine.certified));
            String wx = me.mine.wxStatus.isEmpty() ? "0" : me.mine.wxStatus.equals("0") ? "1" : "3";
            list.add(attestation(store, "微信认证", "in://mine/add_wechat", wx));
            list.add(attestation(store, "红娘认证", "in://matchmaker_apply", me.mine.matchmaker));
            return Replies.ok(list);
        }));

        // 用户设置
        server.route("/setting/get_user_config.php", ChatEndpoints.loggedIn(store, (me, request) -> Replies.ok(userConfig(store, me))));
        // 改一项设置：会员才能改的开关要求会员
        server.route("/setting/set_user_config.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String key = request.param("key");
            String value = request.param("value");
            if (key.equals("call_vip_only")) {
                me.callVipOnly = value.equals("1");
                return ChatEndpoints.okContent("设置成功");
            }
            if (!me.mine.config.containsKey(key)) {
                return Replies.error(ERRNO_BAD_PARAM, "没有该设置");
            }
            if (store.mine.vipConfigs.contains(key) && !me.vip) {
                return Replies.error(ERRNO_NOT_VIP, "开通会员才能设置");
            }
            me.mine.config.put(key, value);
            return ChatEndpoints.okContent("设置成功");
        }));

        // 价格选项：optional 为魅力等级已达到
        server.route("/get_info/price.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            int level = charmLevel(store, me);
            JsonObject data = new JsonObject();
            data.add("text", prices(store.mine.textPrices, level));
            data.add("voice", prices(store.mine.voicePrices, level));
            data.add("video", prices(store.mine.videoPrices, level));
            return Replies.ok(data);
        }));
        // 设置价格：type 1 私信 2 语音 3 视频
        server.route("/set_info/price.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String type = request.param("type");
            List<MineState.PriceOption> options = type.equals("1") ? store.mine.textPrices
                    : type.equals("2") ? store.mine.voicePrices : type.equals("3") ? store.mine.videoPrices : null;
            MineState.PriceOption option = null;
            if (options != null) {
                for (MineState.PriceOption item : options) {
                    if (item.id.equals(request.param("price_id"))) option = item;
                }
            }
            if (option == null) {
                return Replies.error(ERRNO_BAD_PARAM, "价格不存在");
            }
            if (option.charmLevel > charmLevel(store, me)) {
                return Replies.error(ERRNO_CHARM_LEVEL, "魅力等级未达到，无法设置");
            }
            if (type.equals("1")) {
                me.mine.chatPrice = option.price;
            } else if (type.equals("2")) {
                me.audioPrice = option.price;
            } else {
                me.videoPrice = option.price;
            }
            return ChatEndpoints.okContent("设置成功");
        }));

        // 招呼语：新加的审核中，只有通过的能设为当前使用
        server.route("/setting/sayhi_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (MineState.SayHi sayHi : me.mine.sayHis) {
                JsonObject item = new JsonObject();
                item.addProperty("id", sayHi.id);
                item.addProperty("content", sayHi.content);
                item.addProperty("status", sayHi.status);
                item.addProperty("default", sayHi.id.equals(me.mine.sayHiDefault) ? "1" : "0");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Replies.ok(data);
        }));
        server.route("/setting/sayhi_add.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String content = request.param("content").trim();
            if (content.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请输入招呼语");
            }
            MineState.SayHi sayHi = new MineState.SayHi();
            sayHi.id = store.mine.nextId();
            sayHi.content = content;
            me.mine.sayHis.add(sayHi);
            return ChatEndpoints.okContent("添加成功，等待审核");
        }));
        server.route("/setting/sayhi_set.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            MineState.SayHi sayHi = sayHi(me, request.param("id"));
            if (sayHi == null) {
                return Replies.error(ERRNO_BAD_PARAM, "招呼语不存在");
            }
            if (!sayHi.status.equals("2")) {
                return Replies.error(ERRNO_BAD_PARAM, "审核通过后才能使用");
            }
            me.mine.sayHiDefault = sayHi.id;
            return ChatEndpoints.okContent("设置成功");
        }));
        server.route("/setting/sayhi_delete.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            MineState.SayHi sayHi = sayHi(me, request.param("id"));
            if (sayHi == null) {
                return Replies.error(ERRNO_BAD_PARAM, "招呼语不存在");
            }
            me.mine.sayHis.remove(sayHi);
            if (sayHi.id.equals(me.mine.sayHiDefault)) me.mine.sayHiDefault = "";
            return ChatEndpoints.okContent("删除成功");
        }));

        // 搭讪语音：列表、添加、删除、编辑备注、选用（type selected / cancel）
        server.route("/voice/voiceindex.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (MineState.AccostVoice voice : me.mine.accostVoices) list.add(accostVoice(voice));
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Replies.ok(data);
        }));
        server.route("/voice/voiceadd.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (request.param("url").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请先录制语音");
            }
            MineState.AccostVoice voice = new MineState.AccostVoice();
            voice.id = store.mine.nextId();
            voice.url = request.param("url");
            voice.duration = request.param("duration");
            voice.remark = request.param("remark");
            me.mine.accostVoices.add(voice);
            return Replies.ok(accostVoice(voice));
        }));
        server.route("/voice/voicedel.php", ChatEndpoints.loggedIn(store, (me, request) ->
                me.mine.accostVoices.removeIf(voice -> voice.id.equals(request.param("id")))
                        ? ChatEndpoints.okContent("删除成功") : Replies.error(ERRNO_BAD_PARAM, "语音不存在")));
        server.route("/voice/voiceedit.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            MineState.AccostVoice voice = accostVoice(me, request.param("id"));
            if (voice == null) {
                return Replies.error(ERRNO_BAD_PARAM, "语音不存在");
            }
            voice.remark = request.param("remark");
            return ChatEndpoints.okContent("修改成功");
        }));
        server.route("/voice/voiceselected.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            MineState.AccostVoice voice = accostVoice(me, request.param("id"));
            if (voice == null) {
                return Replies.error(ERRNO_BAD_PARAM, "语音不存在");
            }
            voice.selected = request.param("type").equals("selected");
            return ChatEndpoints.okContent("设置成功");
        }));
        // 搭讪照片：要是自己相册里的
        server.route("/set_info/accost_photo.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String photo = request.param("photo");
            for (Store.Photo item : me.photos) {
                if (item.url.equals(photo)) {
                    me.mine.accostPhoto = photo;
                    return ChatEndpoints.okContent("设置成功");
                }
            }
            return Replies.error(ERRNO_BAD_PARAM, "请选择相册里的照片");
        }));

        // 滑动验证通过
        server.route("/web/jigsaw.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            me.mine.robotVerified++;
            return ChatEndpoints.okContent("验证成功");
        }));

        // 退出登录、注销：token 作废
        server.route("/register/login_out.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            me.token = "";
            return ChatEndpoints.okContent("已退出登录");
        }));
        server.route("/register/cancellation.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            me.mine.cancelled = true;
            me.token = "";
            return ChatEndpoints.okContent("账号已注销");
        }));

        // 意见反馈
        server.route("/user/user_return.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String content = request.param("content").trim();
            String contact = request.param("contact").trim();
            if (content.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请输入反馈内容");
            }
            if (content.getBytes(Charset.forName("GB18030")).length > FEEDBACK_MAX_BYTES || contact.length() > CONTACT_MAX_LENGTH) {
                return Replies.error(ERRNO_BAD_PARAM, "内容太长");
            }
            store.mine.feedbacks.add(new String[]{me.userid, contact, content});
            return ChatEndpoints.okContent("感谢您的反馈");
        }));

        // 客服菜单
        server.route("/setting/get_menu_param.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject kefu = new JsonObject();
            kefu.addProperty("systemMenuName", "在线客服");
            kefu.addProperty("systemUser", store.mine.kefuUser);
            kefu.addProperty("qqMenuName", store.mine.kefuQq.isEmpty() ? "" : "QQ客服");
            kefu.addProperty("qq", store.mine.kefuQq);
            kefu.addProperty("wxMenuName", store.mine.kefuWx.isEmpty() ? "" : "微信客服：" + store.mine.kefuWx);
            kefu.addProperty("wx", store.mine.kefuWx);
            JsonObject data = new JsonObject();
            data.add("kefu", kefu);
            return Replies.ok(data);
        }));

        // 版本更新信息：客户端版本低于最新版本时为 upgrade，否则没有 data
        server.route("/setting/upgrade_info.php", request -> {
            synchronized (store) {
                String version = SettingEndpoints.clientVersion(request.header("X-API-UA"));
                if (store.upgrade != null && !version.isEmpty()
                        && Store.isOlderVersion(version, store.upgrade.get("version").getAsString())) {
                    return Replies.ok(store.upgrade.deepCopy());
                }
                return Replies.ok(null);
            }
        });

        // 邀请海报（直播域名）：url 为二维码内容
        server.route("/api/share/poster", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray posters = new JsonArray();
            for (String path : store.mine.posters) posters.add(store.baseUrl() + path);
            JsonObject data = new JsonObject();
            data.addProperty("url", store.baseUrl() + "/web/invite.html?userid=" + me.userid + "$gender=" + me.sex);
            data.add("poster", posters);
            return Replies.ok(data);
        }));
    }

    /**
     * 绑定 / 更换提现支付宝（/exchange/three.php 带 account 时）：带手机号时要有发到该手机的短信验证码
     */
    static JsonObject bindAlipay(Store store, Store.User me, ApiRequest request) {
        String account = request.param("account").trim();
        String name = request.param("name").trim();
        if (account.isEmpty() || name.isEmpty()) {
            return Replies.error(ERRNO_BAD_PARAM, "请填写支付宝账号和姓名");
        }
        String mobile = request.param("mobile");
        if (!mobile.isEmpty() && !store.useSmsCode(mobile, request.param("code"))) {
            return Replies.error(ERRNO_WRONG_CODE, "验证码错误");
        }
        me.mine.alipayAccount = account;
        me.mine.alipayName = name;
        return ChatEndpoints.okContent("绑定成功");
    }

    /**
     * 保存资料（/set_info/set_user_info.php）里我的页的字段：只改请求里带了的
     */
    static void setProfile(Store.User me, ApiRequest request) {
        Map<String, String> params = request.params;
        if (params.containsKey("memotext")) me.memotext = params.get("memotext");
        if (params.containsKey("area")) me.mine.area = params.get("area");
        if (params.containsKey("work")) me.mine.work = params.get("work");
        if (params.containsKey("underweight")) me.mine.underweight = params.get("underweight");
        if (params.containsKey("edu")) me.mine.edu = ChatEndpoints.parseInt(params.get("edu"));
        if (params.containsKey("income")) me.mine.income = ChatEndpoints.parseInt(params.get("income"));
        if (params.containsKey("house")) me.mine.house = ChatEndpoints.parseInt(params.get("house"));
        if (params.containsKey("blood")) me.mine.blood = ChatEndpoints.parseInt(params.get("blood"));
        if (params.containsKey("married")) me.mine.married = params.get("married");
        if (params.containsKey("married_plan")) me.mine.marriedPlan = params.get("married_plan");
        if (params.containsKey("videourl")) me.mine.videourl = params.get("videourl");
        if (params.containsKey("videoimg")) me.mine.videoimg = params.get("videoimg");
        // 新的语音介绍要审核
        String memosound = params.get("memosound");
        if (memosound != null && !memosound.equals(me.mine.memosound)) {
            me.mine.memosound = memosound;
            me.mine.memotime = request.param("memomemotime");
            me.mine.memosoundStatus = memosound.isEmpty() ? "" : "1";
        }
    }

    /**
     * 别人资料页（/get_info/get_user_info.php）里我的页用到的字段
     */
    static void addProfile(Store store, Store.User me, Store.User other, JsonObject data) {
        boolean self = me == other;
        data.addProperty("underweight", other.mine.underweight);
        data.addProperty("midleheadpho", other.headpho);
        data.addProperty("smallheadpho", other.headpho);
        data.addProperty("avatarpraise", String.valueOf(other.mine.praisedBy.size()));
        data.addProperty("videourl", other.mine.videourl);
        data.addProperty("videoimg", other.mine.videoimg);
        // 审核中的语音只有自己看得到
        boolean sound = self || other.mine.memosoundStatus.equals("2");
        data.addProperty("memoSound", sound ? other.mine.memosound : "");
        data.addProperty("memomemotime", sound ? other.mine.memotime : "");
        data.addProperty("memosound_status", other.mine.memosoundStatus);
        data.addProperty("area", other.mine.area);
        data.addProperty("work", other.mine.work);
        data.addProperty("verify", other.mine.verify);
        data.addProperty("is_certified", other.mine.certified);
        data.addProperty("is_interactive", self ? "0" : "1");
        data.addProperty("soundprice", String.valueOf(other.audioPrice));
        data.addProperty("videoprice", String.valueOf(other.videoPrice));
        data.addProperty("gift_light_hidden", "0");
        data.addProperty("level_hidden", "0");
        data.addProperty("star_level", String.valueOf(charmLevel(store, other)));
        data.addProperty("userlevel", String.valueOf(richLevel(store, other)));
        JsonArray trends = new JsonArray();
        for (Store.Trend trend : store.trends) {
            if (!trend.userid.equals(other.userid) || trend.pictures.isEmpty()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("isvideo", trend.video ? "1" : "0");
            item.addProperty("converurl", trend.pictures.get(0)[trend.video ? 1 : 0]);
            trends.add(item);
        }
        data.add("trendsList", trends);
        JsonArray tabs = new JsonArray();
        tabs.add(infoTab("ID", other.userid, "", true));
        tabs.add(infoTab("地区", other.mine.area, "", false));
        tabs.add(infoTab("身高", other.height.isEmpty() ? "" : other.height + "cm", "", false));
        tabs.add(infoTab("体重", other.mine.underweight.isEmpty() ? "" : other.mine.underweight + "kg", "", false));
        tabs.add(infoTab("职业", other.mine.work, "", false));
        if (!self && !other.wxAccount.isEmpty()) {
            tabs.add(infoTab("微信", "", "in://get_wx", false));
        }
        data.add("user_info_tab", tabs);
        JsonObject share = new JsonObject();
        share.addProperty("title", other.nickname + "的主页");
        share.addProperty("body", other.memotext);
        share.addProperty("url", store.baseUrl() + "/web/user.html?userid=" + other.userid);
        share.addProperty("imgurl", other.headpho);
        data.add("share", share);
        // 我是族长 / 副族长的家族里有对方时，可以把对方拉进家族黑名单
        for (Store.Family family : store.families) {
            String role = family.roles.get(me.userid);
            if (!self && family.roles.containsKey(other.userid) && ("1".equals(role) || "2".equals(role))) {
                JsonObject black = new JsonObject();
                black.addProperty("isblack", family.blacks.contains(other.userid));
                black.addProperty("groupid", family.familyid);
                data.add("family_black", black);
                break;
            }
        }
    }

    // 我的页（PersonalListBean 的字段）
    private static JsonObject myPam(Store store, Store.User me) {
        JsonObject data = new JsonObject();
        data.addProperty("nickname", me.nickname);
        data.addProperty("usernum", me.userid);
        data.addProperty("age", ChatEndpoints.age(me.birthday));
        int charm = charmLevel(store, me);
        int rich = richLevel(store, me);
        data.addProperty("userlevel", String.valueOf(rich));
        data.addProperty("star_level", String.valueOf(charm));
        data.addProperty("headpho", me.headpho);
        data.addProperty("headpho_status", "0");
        data.addProperty("new_headpho", "");
        data.addProperty("siv_goddess", "");
        data.add("img_list", new JsonArray());
        data.addProperty("noble_img", "");
        data.addProperty("verify", me.mine.verify);
        data.addProperty("is_certified", me.mine.certified);
        data.addProperty("info_hongbao", "0");
        data.addProperty("helps_url", store.baseUrl() + "/web/help.html");
        data.addProperty("is_wx", !me.mine.wxOpenid.isEmpty() || me.thirdType.equals("wx"));
        data.addProperty("wx_account", me.wxAccount);
        data.addProperty("wx_status", me.mine.wxStatus);
        if (!me.mine.alipayAccount.isEmpty()) {
            JsonObject alipay = new JsonObject();
            alipay.addProperty("account", me.mine.alipayAccount);
            alipay.addProperty("name", me.mine.alipayName);
            data.add("is_alipay", alipay);
        }
        data.addProperty("family_function_show", "1");
        data.addProperty("is_chat_up", "1");
        data.addProperty("is_person_auth", "1");
        data.addProperty("search_box", "1");
        data.addProperty("isOrganizingData", !me.nickname.isEmpty() && !me.birthday.isEmpty() && !me.memotext.isEmpty());
        JsonArray muid = new JsonArray();
        for (String userid : store.systemAccounts.keySet()) muid.add(userid);
        data.add("muid", muid);
        JsonObject kefu = new JsonObject();
        kefu.addProperty("qq", store.mine.kefuQq);
        data.add("kefu", kefu);
        // 等级比上次弹窗时高：升级弹窗
        if (charm + rich > me.mine.levelShown) {
            JsonObject uplevel = new JsonObject();
            uplevel.addProperty("image_url", store.baseUrl() + "/files/level/up_" + (charm + rich) + ".gif");
            uplevel.addProperty("url", "");
            uplevel.addProperty("btnText", "我知道了");
            uplevel.addProperty("btnStartColor", "#8533FF");
            uplevel.addProperty("btnEndColor", "#FF77A3");
            uplevel.addProperty("btnAnimalDurtion", 300);
            uplevel.addProperty("dismiss", false);
            data.add("uplevel", uplevel);
        }
        int fans = 0;
        for (String userid : store.userIds()) {
            if (store.userById(userid).follows.contains(me.userid)) fans++;
        }
        JsonArray userCount = new JsonArray();
        userCount.add(userMenu("好友", me.friends.size(), "in://mine/friend_fans_follow?index=0"));
        userCount.add(userMenu("关注", me.follows.size(), "in://mine/friend_fans_follow?index=1"));
        userCount.add(userMenu("粉丝", fans, "in://mine/friend_fans_follow?index=2"));
        data.add("user_count", userCount);
        JsonArray boxmenu = new JsonArray();
        boxmenu.add(menu(store, "1", "我的收益", "in://mine/income", "", ""));
        boxmenu.add(menu(store, "2", "认证中心", "in://mine/authentication_center", "", ""));
        boxmenu.add(menu(store, "3", "搭讪设置", "in://mine/accost_set", "", ""));
        boxmenu.add(menu(store, "4", "我的相册", "in://mine/photo", "", ""));
        data.add("boxmenu", boxmenu);
        JsonArray linemenu = new JsonArray();
        linemenu.add(menu(store, "11", "我的钱包", "in://money_pay", "text:" + me.goldcoin, "text:"));
        linemenu.add(menu(store, "12", "会员中心", "in://vip_pay", "", ""));
        data.add("linemenu", linemenu);
        JsonArray linetwo = new JsonArray();
        linetwo.add(menu(store, "21", "红娘认证", "in://matchmaker_apply", "", ""));
        linetwo.add(menu(store, "22", "意见反馈", "in://mine/feed_back", "", ""));
        linetwo.add(menu(store, "23", "联系客服", "in://kefu", "", ""));
        linetwo.add(menu(store, "24", "设置", "in://mine/system_setting", "", ""));
        data.add("linetwo", linetwo);
        JsonArray accostMenus = new JsonArray();
        accostMenus.add(accostMenu("搭讪语音", me.mine.accostVoices.size() + "条", "in://mine/set_accost_voice"));
        accostMenus.add(accostMenu("搭讪照片", me.mine.accostPhoto.isEmpty() ? "未设置" : "已设置", "in://mine/photo_accost"));
        accostMenus.add(accostMenu("招呼语", me.mine.sayHis.size() + "条", "in://mine/set_say_hi_tip"));
        data.add("accostMenus", accostMenus);
        return data;
    }

    // 自己的资料（PersonalInfo 的 json key）
    private static JsonObject selfInfo(Store store, Store.User me) {
        JsonObject data = new JsonObject();
        data.addProperty("userid", me.userid);
        data.addProperty("usernum", me.userid);
        data.addProperty("mobile", me.mobile);
        data.addProperty("nickname", me.nickname);
        data.addProperty("sex", me.sex);
        data.addProperty("birthday", me.birthday);
        data.addProperty("age", ChatEndpoints.age(me.birthday));
        data.addProperty("height", me.height);
        data.addProperty("underweight", me.mine.underweight);
        data.addProperty("memotext", me.memotext);
        data.addProperty("memosound", me.mine.memosound);
        data.addProperty("memomemotime", me.mine.memotime);
        data.addProperty("memosound_status", me.mine.memosoundStatus);
        data.addProperty("area", me.mine.area);
        data.addProperty("work", me.mine.work);
        data.addProperty("edu", me.mine.edu);
        data.addProperty("income", me.mine.income);
        data.addProperty("house", me.mine.house);
        data.addProperty("blood", me.mine.blood);
        data.addProperty("married", me.mine.married);
        data.addProperty("married_plan", me.mine.marriedPlan);
        data.addProperty("headpho", me.headpho);
        data.addProperty("midleheadpho", me.headpho);
        data.addProperty("smallheadpho", me.headpho);
        data.addProperty("videourl", me.mine.videourl);
        data.addProperty("verify", me.mine.verify);
        data.addProperty("is_certified", me.mine.certified);
        data.addProperty("wx_account", me.wxAccount);
        data.addProperty("accostphoto", me.mine.accostPhoto);
        data.addProperty("alipay_account", me.mine.alipayAccount);
        data.addProperty("canvideo", "1");
        data.addProperty("canvoice", "1");
        data.addProperty("videoprice", String.valueOf(me.videoPrice));
        data.addProperty("soundprice", String.valueOf(me.audioPrice));
        data.addProperty("chat_price", String.valueOf(me.mine.chatPrice));
        data.addProperty("pricedesc", "");
        data.addProperty("star_level", String.valueOf(charmLevel(store, me)));
        data.addProperty("recharge_unit", "金币");
        data.addProperty("income_unit", "积分");
        data.addProperty("isvip", me.vip ? 1 : 0);
        // 首页视频卡：还能领免费视频卡、手里的视频卡张数
        JsonObject cardBag = new JsonObject();
        cardBag.addProperty("receiveNewVideoCard", !me.freeCardReceived);
        cardBag.addProperty("vipVideoCardNumber", me.videoCards);
        cardBag.addProperty("vipVideoCardUseNumber", me.videoCards);
        data.add("cardBag", cardBag);
        return data;
    }

    // 收益明细（IncomeBean 的字段，在整个返回上）
    private static JsonObject income(Store store, Store.User me, ApiRequest request) {
        String type = request.param("type");
        long time = request.param("time").isEmpty() ? FamilyEndpoints.now() : ChatEndpoints.parseInt(request.param("time"));
        YearMonth month = YearMonth.from(Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()));
        LocalDate today = LocalDate.now();
        List<MineState.Income> records = new ArrayList<>();
        int todayIncome = 0;
        int total = 0;
        int[] byType = new int[4];
        for (MineState.Income income : me.mine.incomes) {
            LocalDate day = Instant.ofEpochSecond(income.dateline).atZone(ZoneId.systemDefault()).toLocalDate();
            total += income.number;
            if (day.equals(today)) todayIncome += income.number;
            if (!YearMonth.from(day).equals(month)) continue;
            int index = ChatEndpoints.parseInt(income.type);
            if (index > 0 && index < byType.length) byType[index] += income.number;
            if (income.type.equals(type)) records.add(0, income);
        }
        JsonArray list = new JsonArray();
        for (MineState.Income income : FamilyEndpoints.page(records, ChatEndpoints.parseInt(request.param("page")), 0)) {
            JsonObject item = new JsonObject();
            item.addProperty("description", income.description);
            item.addProperty("number", "+" + income.number);
            item.addProperty("dateline", String.valueOf(income.dateline));
            list.add(item);
        }
        JsonObject count = new JsonObject();
        count.addProperty("today_income", String.valueOf(todayIncome));
        count.addProperty("cumulative_income", String.valueOf(total));
        count.addProperty("family_income", String.valueOf(byType[1]));
        count.addProperty("interaction_income", String.valueOf(byType[2]));
        count.addProperty("live_income", String.valueOf(byType[3]));
        JsonObject reply = Replies.ok(list);
        reply.addProperty("balance", String.valueOf(balance(me)));
        reply.add("count", count);
        reply.add("title", title("收益说明", store.baseUrl() + "/web/income_help.html"));
        return reply;
    }

    // 用户设置（UserConfigInfo 的字段）：会员才能改的开关 viplevle 为 "1"（我已是会员时为 "0"）
    private static JsonObject userConfig(Store store, Store.User me) {
        JsonObject data = new JsonObject();
        me.mine.config.forEach(data::addProperty);
        JsonArray rows = new JsonArray();
        rows.add(switchRow(store, me, "隐身访问", "访问别人主页时不留下足迹", "hide_visit"));
        rows.add(switchRow(store, me, "隐藏距离", "别人看不到你和他的距离", "hide_distance"));
        JsonObject callVip = switchRow(store, me, "只接会员来电", "", "call_vip_only");
        callVip.addProperty("value", me.callVipOnly ? "1" : "0");
        rows.add(callVip);
        JsonObject privacy = row("page", "隐私设置", "", "");
        JsonArray privacyRows = new JsonArray();
        privacyRows.add(switchRow(store, me, "不在附近的人中显示", "", "hide_nearby"));
        privacy.add("lists", privacyRows);
        rows.add(privacy);
        JsonObject secure = row("jump", "安全与协议", "", "in://set_secure");
        JsonArray secureRows = new JsonArray();
        secureRows.add(row("jump", "隐私政策", "", store.baseUrl() + "/web/privacy.html"));
        secure.add("lists", secureRows);
        rows.add(secure);
        data.add("newlistparam", rows);
        return data;
    }

    private static JsonObject switchRow(Store store, Store.User me, String name, String desc, String key) {
        JsonObject row = row("button", name, desc, me.mine.config.getOrDefault(key, "0"));
        row.addProperty("key", key);
        row.addProperty("viplevle", store.mine.vipConfigs.contains(key) && !me.vip ? "1" : "0");
        return row;
    }

    private static JsonObject row(String type, String name, String desc, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("name", name);
        row.addProperty("desc", desc);
        row.addProperty("value", value);
        row.addProperty("viplevle", "0");
        return row;
    }

    private static JsonArray prices(List<MineState.PriceOption> options, int charmLevel) {
        JsonArray list = new JsonArray();
        for (MineState.PriceOption option : options) {
            JsonObject item = new JsonObject();
            item.addProperty("id", option.id);
            item.addProperty("price", String.valueOf(option.price));
            item.addProperty("min", String.valueOf(option.charmLevel));
            item.addProperty("optional", option.charmLevel <= charmLevel);
            list.add(item);
        }
        return list;
    }

    private static JsonObject realName(Store.User me, String name, String idcard, boolean noImage) {
        if (name.trim().isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
            return Replies.error(ERRNO_BAD_PARAM, "请填写正确的姓名和身份证号");
        }
        if (noImage) {
            return Replies.error(ERRNO_BAD_PARAM, "请上传身份证照片");
        }
        if (me.mine.certified.equals("3")) {
            return Replies.error(ERRNO_BAD_PARAM, "已通过实名认证");
        }
        me.mine.realName = name.trim();
        me.mine.certified = "1";
        return null;
    }

    private static JsonObject attestation(Store store, String title, String url, String status) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("source", store.baseUrl() + "/files/auth/" + url.hashCode() + ".png");
        item.addProperty("url", url);
        item.addProperty("status", status);
        return item;
    }

    private static JsonObject accostVoice(MineState.AccostVoice voice) {
        JsonObject item = new JsonObject();
        item.addProperty("id", voice.id);
        item.addProperty("url", voice.url);
        item.addProperty("duration", voice.duration);
        item.addProperty("remark", voice.remark);
        item.addProperty("selected", voice.selected ? "1" : "0");
        return item;
    }

    private static MineState.AccostVoice accostVoice(Store.User me, String id) {
        for (MineState.AccostVoice voice : me.mine.accostVoices) {
            if (voice.id.equals(id)) return voice;
        }
        return null;
    }

    private static MineState.SayHi sayHi(Store.User me, String id) {
        for (MineState.SayHi sayHi : me.mine.sayHis) {
            if (sayHi.id.equals(id)) return sayHi;
        }
        return null;
    }

    private static JsonObject userMenu(String name, int total, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("total", String.valueOf(total));
        item.addProperty("url", url);
        return item;
    }

    private static JsonObject menu(Store store, String id, String name, String url, String subscript, String hint) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("img", store.baseUrl() + "/files/menu/menu_" + id + ".png");
        item.addProperty("url", url);
        item.addProperty("subscript", subscript);
        item.addProperty("hint", hint);
        item.addProperty("right_name", "");
        item.addProperty("right_url", "");
        return item;
    }

    private static JsonObject accostMenu(String title, String value, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("value", value);
        item.addProperty("url", url);
        return item;
    }

    private static JsonObject infoTab(String tab, String value, String hrefUrl, boolean copy) {
        JsonObject item = new JsonObject();
        item.addProperty("tab", tab);
        item.addProperty("value", value);
        item.addProperty("href_log", "");
        item.addProperty("is_href", hrefUrl.isEmpty() ? "0" : "1");
        item.addProperty("href_value", hrefUrl.isEmpty() ? "" : "点击查看");
        item.addProperty("href_url", hrefUrl);
        item.addProperty("is_fuzhi", copy ? "1" : "0");
        return item;
    }

    private static JsonObject title(String name, String href) {
        JsonObject title = new JsonObject();
        title.addProperty("title_name", name);
        title.addProperty("title_href", href);
        return title;
    }

    // 余额：收益减去没有失败的提现
    static int balance(Store.User me) {
        int balance = 0;
        for (MineState.Income income : me.mine.incomes) balance += income.number;
        for (MineState.Cash cash : me.mine.cashes) {
            if (!cash.status.equals("4")) balance -= cash.num;
        }
        return balance;
    }

    // 魅力等级（收到的礼物金币）、财富等级（送出的礼物金币），等级线同资料页
    static int charmLevel(Store store, Store.User user) {
        int coins = 0;
        for (Store.GiftRecord record : store.giftRecords()) {
            if (record.to.equals(user.userid)) coins += record.coins;
        }
        return level(coins);
    }

    static int richLevel(Store store, Store.User user) {
        int coins = 0;
        for (Store.GiftRecord record : store.giftRecords()) {
            if (record.from.equals(user.userid)) coins += record.coins;
        }
        return level(coins);
    }

    private static int level(int exp) {
        int lv = 0;
        while (lv + 1 < HomeEndpoints.LEVEL_EXP.length && exp >= HomeEndpoints.LEVEL_EXP[lv + 1]) lv++;
        return lv;
    }

    private static String date(long seconds) {
        return DATE_TIME.format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    // 种子数据：第一位用户有这个月的几笔收益和一条通过审核的招呼语
    private static void seed(Store store) {
        synchronized (store) {
            Store.User user = store.userByMobile("13800000001");
            if (user == null) return;
            long now = FamilyEndpoints.now();
            String[][] incomes = {{"2", "1200", "收到<a href=\"in://sendmsg?userid=" + store.userByMobile("13800000002").userid + "\">阿杰</a>的礼物"},
                    {"3", "300", "直播收到礼物"}, {"1", "100", "家族分成"}};
            for (String[] seed : incomes) {
                MineState.Income income = new MineState.Income();
                income.type = seed[0];
                income.number = Integer.parseInt(seed[1]);
                income.description = seed[2];
                income.dateline = now;
                user.mine.incomes.add(income);
            }
            MineState.SayHi sayHi = new MineState.SayHi();
            sayHi.id = store.mine.nextId();
            sayHi.content = "你好呀，很高兴认识你";
            sayHi.status = "2";
            user.mine.sayHis.add(sayHi);
            user.mine.sayHiDefault = sayHi.id;
        }
    }
}
