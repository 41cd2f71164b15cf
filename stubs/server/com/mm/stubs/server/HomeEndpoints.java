// Backend stand-in: home endpoints of the API host: the home user lists by tab with paging and the
// recommended strip (a banned user gets errno -1 with the ban info as content), say hi (accost) and the daily
// say-hi list, headlines (made from the gifts sent, by each sender's headline setting) and the setting, sign-in
// (one a day, coins by weekday), new-user tasks (completion read from the user's state), first-charge products
// and eligibility (no paid order yet), the free video card (once), the other user's WeChat (complete own
// height first; no account: invite; else unlock for Store.wechatPrice coins from the balance, refused without),
// the WeChat invite and reports. addProfile adds levels, labels and is_greet to the profile card.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

class HomeEndpoints {
    // 列表被封禁时的 errno，content 为封禁信息 EmbargoInfo 的 json
    static final int ERRNO_BANNED = -1;
    // 余额不足，客户端打开快捷充值
    static final int ERRNO_BALANCE = 50003;
    static final int PAGE_SIZE = 10;
    static final int TOP_PAGE_SIZE = 8;
    static final int RANDSEND_SIZE = 6;
    // 上头条的礼物最少金币数，达到 HOVER_COINS 的悬浮显示 HOVER_SECONDS 秒；最多返回的条数
    static final int HEADLINE_MIN_COINS = 52;
    static final int HOVER_COINS = 1314;
    static final String HOVER_SECONDS = "5";
    static final int HEADLINE_MAX = 20;
    // 周一到周日签到的金币
    static final int[] SIGN_REWARDS = {10, 10, 20, 20, 30, 30, 50};
    // 财富 / 魅力等级所需经验（金币），和等级名
    static final int[] LEVEL_EXP = {0, 100, 500, 2000, 10000, 50000};
    static final String[] RICH_NAMES = {"平民", "富绅", "富豪", "大亨", "巨贾", "首富"};
    static final String[] CHARM_NAMES = {"萌新", "可人", "迷人", "魅力", "倾城", "绝色"};
    static final String[] TOUTIAO_TITLES = {"送礼时上头条", "匿名上头条", "不上头条"};
    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        Store store = server.store();
        String base = server.url();

        // 首页用户列表：tab 为 nearlist 的 key，page 从 0 开始
        server.route("/friend/get_user_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (me.banned) return banned();
            List<Store.User> users = candidates(store, me, request.param("tab"));
            return Replies.ok(page(store, base, me, users, ChatEndpoints.parseInt(request.param("page")), PAGE_SIZE));
        }));

        // 首页顶部推荐：还没关注的异性
        server.route("/friend/get_user_onelist.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (me.banned) return banned();
            List<Store.User> users = new ArrayList<>();
            for (Store.User user : candidates(store, me, "recomms")) {
                if (!me.follows.contains(user.userid)) users.add(user);
            }
            return Replies.ok(page(store, base, me, users, ChatEndpoints.parseInt(request.param("page")), TOP_PAGE_SIZE));
        }));

        // 搭讪：每人一次，记为通过发送校验的消息（type accost）
        server.route("/message/send_accost.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            if (other.blacks.contains(me.userid)) {
                return Replies.error(ChatEndpoints.ERRNO_BLACKED, "对方已将你拉黑，消息发送失败");
            }
            if (me.greeted.contains(other.userid)) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "已经打过招呼了");
            }
            String text = "你好，很高兴认识你~";
            me.greeted.add(other.userid);
            store.addMessageCheck(me, other.userid, "accost", text);
            JsonObject data = new JsonObject();
            data.addProperty("msg", text);
            data.addProperty("pay_num", 0);
            data.addProperty("tips", "");
            return Replies.ok(data);
        }));

        // 每日打招呼：随机几位还没搭讪过的异性（整个返回按 RandSendUserBean 解析）
        server.route("/friend/get_randsend_users.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<Store.User> users = new ArrayList<>();
            for (Store.User user : candidates(store, me, "recomms")) {
                if (!me.greeted.contains(user.userid)) users.add(user);
            }
            Collections.shuffle(users, RANDOM);
            JsonArray list = new JsonArray();
            for (Store.User user : users.subList(0, Math.min(RANDSEND_SIZE, users.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("userid", user.userid);
                item.addProperty("nickname", user.nickname);
                item.addProperty("headpho", head(base, user));
                list.add(item);
            }
            return Replies.ok(list);
        }));

        // 头条：last_id 之后送出的礼物（金币够的），按送礼人的头条设置显示或匿名
        server.route("/friend/get_toutiao_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            int lastId = ChatEndpoints.parseInt(request.param("last_id"));
            List<Store.GiftRecord> records = store.giftRecords();
            JsonArray list = new JsonArray();
            int newLastId = lastId;
            for (int id = Math.max(lastId, 0) + 1; id <= records.size(); id++) {
                Store.GiftRecord record = records.get(id - 1);
                Store.User from = store.userById(record.from);
                Store.User to = store.userById(record.to);
                Store.Gift gift = store.gift(record.giftId);
                newLastId = id;
                if (record.coins < HEADLINE_MIN_COINS || from == null || to == null || gift == null
                        || from.toutiao.equals("2")) {
                    continue;
                }
                boolean anonymous = from.toutiao.equals("1");
                String name = anonymous ? "神秘人" : from.nickname;
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                item.addProperty("headpho", anonymous ? base + "/files/head/anonymous.png" : head(base, from));
                item.addProperty("copywriting", name + " 送给 " + to.nickname + " " + gift.name + "×" + record.count);
                item.addProperty("stop_time", record.coins >= HOVER_COINS ? HOVER_SECONDS : "0");
                list.add(item);
            }
            while (list.size() > HEADLINE_MAX) list.remove(0);
            JsonObject data = new JsonObject();
            data.addProperty("last_id", newLastId);
            data.add("data", list);
            return Replies.ok(data);
        }));

        // 我的头条设置：带 status_toutiao 时修改（0 / 1 / 2），都返回当前设置和三个选项
        server.route("/get_info/toutiao.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String content = "";
            if (request.params.containsKey("status_toutiao")) {
                String value = request.param("status_toutiao");
                if (!value.equals("0") && !value.equals("1") && !value.equals("2")) {
                    return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "设置错误");
                }
                me.toutiao = value;
                content = "设置成功";
            }
            JsonArray info = new JsonArray();
            for (String title : TOUTIAO_TITLES) {
                JsonObject item = new JsonObject();
                item.addProperty("title", title);
                info.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_toutiao", me.toutiao);
            data.add("toutiao_info", info);
            return withContent(Replies.ok(data), content);
        }));

        // 签到：每天一次，按星期几加金币
        server.route("/activity/qiandao.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            LocalDate today = LocalDate.now();
            if (me.signDates.contains(today.toString())) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "今天已经签到过了");
            }
            me.signDates.add(today.toString());
            int reward = SIGN_REWARDS[today.getDayOfWeek().getValue() - 1];
            me.goldcoin += reward;
            int days = signDays(me, today);
            JsonObject data = new JsonObject();
            data.addProperty("icon", base + "/files/sign/coin.png");
            data.addProperty("title", "已连续签到" + days + "天，获得" + reward + "金币");
            data.addProperty("share", base + "/web/invite.html");
            return withContent(Replies.ok(data), "签到成功，获得" + reward + "金币");
        }));

        // 新人福利：任务完成情况读自用户的状态，全部完成后没有数据
        server.route("/activity/newbie_task.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            boolean[] done = {
                    !me.headpho.isEmpty() && !me.birthday.isEmpty(),
                    !me.signDates.isEmpty(),
                    !me.greeted.isEmpty(),
                    hasPaidOrder(store, me)};
            // {任务, 奖励数量, 单位, 奖励}
            String[][] tasks = {{"完善资料", "20", "金币", "20金币"}, {"每日签到", "10", "金币", "10金币"},
                    {"打个招呼", "10", "金币", "10金币"}, {"首次充值", "1", "份", "新人大礼包"}};
            JsonArray list = new JsonArray();
            int lastDone = -1;
            int next = -1;
            for (int i = 0; i < tasks.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("task_title", tasks[i][0]);
                item.addProperty("task_img", base + "/files/task/" + (i + 1) + ".png");
                item.addProperty("task_reward_title", tasks[i][3]);
                item.addProperty("is_complete", done[i] ? "1" : "0");
                list.add(item);
                if (done[i]) lastDone = i;
                else if (next < 0) next = i;
            }
            if (next < 0) return Replies.ok(null);
            JsonObject data = new JsonObject();
            data.add("list", list);
            if (lastDone >= 0) {
                boolean giftBag = lastDone == tasks.length - 1;
                JsonObject complete = new JsonObject();
                complete.addProperty("name", tasks[lastDone][0]);
                complete.addProperty("describe", "已完成" + tasks[lastDone][0]);
                complete.addProperty("num", tasks[lastDone][1]);
                complete.addProperty("unit", tasks[lastDone][2]);
                complete.addProperty("img", base + "/files/task/" + (lastDone + 1) + ".png");
                complete.addProperty("is_gift_bag", giftBag ? "1" : "0");
                complete.addProperty("is_receive", "0");
                data.add("last_complete_task", complete);
            }
            JsonObject task = new JsonObject();
            task.addProperty("name", "去" + tasks[next][0]);
            task.addProperty("lower_name", "完成可得" + tasks[next][3]);
            task.addProperty("url", base + "/web/task.html?task=" + (next + 1));
            data.add("last_task", task);
            return Replies.ok(data);
        }));

        // 首充商品：还没有支付过的订单时给金币商品，否则为空
        server.route("/pay/get_pay_first.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray products = new JsonArray();
            if (!hasPaidOrder(store, me)) {
                for (Store.Product product : store.products) {
                    if (!product.kind.equals("coin") || products.size() >= 3) continue;
                    JsonObject reward = new JsonObject();
                    reward.addProperty("title", product.addGoldcoin + "金币");
                    reward.addProperty("subtitle", "充值到账");
                    reward.addProperty("img", base + "/files/reward/coin.png");
                    JsonArray rewards = new JsonArray();
                    rewards.add(reward);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", product.productid);
                    item.addProperty("money", product.money);
                    item.addProperty("add_goldcoin", product.addGoldcoin);
                    item.addProperty("tabtext", "¥" + product.money);
                    item.add("reward", rewards);
                    products.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("products", products);
            return Replies.ok(data);
        }));

        // 首充资格：每人一次，有支付过的订单就不能再参加
        server.route("/pay/get_pay_first_status.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (store.product("coin", request.param("productid")) == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "商品不存在");
            }
            return Replies.ok(new JsonPrimitive(!hasPaidOrder(store, me)));
        }));

        // 免费视频卡：每人一张
        server.route("/get_info/freecard.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (me.freeCardReceived) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "已经领取过了");
            }
            me.freeCardReceived = true;
            me.videoCards++;
            return ChatEndpoints.okContent("领取成功");
        }));

        // 获取对方微信：自己没填身高先补全；对方没填微信时引导邀请；否则付费解锁弹框（已解锁带微信号）
        server.route("/get_info/get_user_wx.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            JsonObject data = new JsonObject();
            if (me.height.isEmpty()) {
                JsonArray fields = new JsonArray();
                fields.add("height");
                data.addProperty("is_profile", 1);
                data.add("profile_field", fields);
                data.addProperty("is_send_invite", 0);
                return Replies.ok(data);
            }
            data.addProperty("is_profile", 0);
            if (other.wxAccount.isEmpty()) {
                data.addProperty("is_send_invite", 1);
                return Replies.ok(data);
            }
            data.addProperty("is_send_invite", 0);
            return Replies.ok(wechat(store, me, other, data));
        }));

        // 付费解锁对方微信：从余额扣 wechatPrice 金币，余额不足时不解锁；已解锁的不再扣
        server.route("/pay/pay_wx.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me || other.wxAccount.isEmpty()) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "对方还没有填写微信");
            }
            if (!me.wxUnlocked.contains(other.userid)) {
                if (me.goldcoin < store.wechatPrice) {
                    return Replies.error(ERRNO_BALANCE, "余额不足");
                }
                me.goldcoin -= store.wechatPrice;
                me.wxUnlocked.add(other.userid);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_profile", 0);
            data.addProperty("is_send_invite", 0);
            return Replies.ok(wechat(store, me, other, data));
        }));

        // 邀请对方填写微信：记为通过发送校验的消息（type getwx）
        server.route("/get_info/send_wx.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            String text = me.nickname + " 想加你的微信，快去填写吧~";
            store.addMessageCheck(me, other.userid, "getwx", text);
            JsonObject data = new JsonObject();
            data.addProperty("msg", text);
            data.addProperty("pay_num", 0);
            data.addProperty("tips", "");
            return withContent(Replies.ok(data), "邀请已发送");
        }));

        // 举报：mode 为原因，可带一张截图（字段 file）
        server.route("/user/accusation.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            if (request.param("mode").isEmpty()) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "请选择举报原因");
            }
            Store.Accusation accusation = new Store.Accusation();
            accusation.from = me.userid;
            accusation.to = other.userid;
            accusation.mode = request.param("mode");
            accusation.memo = request.param("memo");
            ApiRequest.UploadedFile file = request.files.get("file");
            accusation.file = file == null ? "" : store.saveFile("accusation", file.filename, file.bytes);
            store.addAccusation(accusation);
            return ChatEndpoints.okContent("举报成功，我们会尽快处理");
        }));
    }

    /**
     * 资料卡补充：财富（送出的金币）/ 魅力（收到的金币）等级、印象标签、是否搭讪过（"1" / "0"）
     */
    static void addProfile(Store store, Store.User me, Store.User other, JsonObject data) {
        int sent = 0;
        int received = 0;
        for (Store.GiftRecord record : store.giftRecords()) {
            if (record.from.equals(other.userid)) sent += record.coins;
            if (record.to.equals(other.userid)) received += record.coins;
        }
        data.add("rich", level(sent, RICH_NAMES, "财富值"));
        data.add("charm", level(received, CHARM_NAMES, "魅力值"));
        JsonArray labels = new JsonArray();
        for (String label : other.labels) labels.add(label);
        data.add("label_list", labels);
        data.addProperty("is_greet", me.greeted.contains(other.userid) ? "1" : "0");
    }

    // 等级（CharmBean 的字段）：exp 为当前经验，next_exp 为下一级所需（已满级时同当前）
    private static JsonObject level(int exp, String[] names, String unit) {
        int lv = 0;
        while (lv + 1 < LEVEL_EXP.length && exp >= LEVEL_EXP[lv + 1]) lv++;
        int nextLv = Math.min(lv + 1, LEVEL_EXP.length - 1);
        int nextExp = lv == nextLv ? exp : LEVEL_EXP[nextLv];
        JsonObject nextlv = new JsonObject();
        nextlv.addProperty("exp", String.valueOf(exp));
        nextlv.addProperty("next_exp", String.valueOf(Math.max(nextExp, 1)));
        nextlv.addProperty("next_lv", String.valueOf(nextLv));
        nextlv.addProperty("text", "当前" + unit + exp);
        nextlv.addProperty("next_text", lv == nextLv ? "已满级" : "距离下一级还差" + (nextExp - exp));
        JsonObject level = new JsonObject();
        level.addProperty("level", String.valueOf(lv));
        level.addProperty("name", names[lv]);
        level.addProperty("icon", "");
        level.add("nextlv", nextlv);
        return level;
    }

    // 付费解锁弹框的字段：未解锁时微信号为空
    private static JsonObject wechat(Store store, Store.User me, Store.User other, JsonObject data) {
        boolean unlocked = me.wxUnlocked.contains(other.userid);
        data.addProperty("title", "获取" + other.nickname + "的微信");
        data.addProperty("content", unlocked ? "已解锁Ta的微信，快去添加吧" : "解锁Ta的微信需要" + store.wechatPrice + "金币");
        data.addProperty("wx_account", unlocked ? other.wxAccount : "");
        return data;
    }

    // 可以出现在我的列表里的用户：不是自己、双方没有拉黑；recomms 为异性（自己没选性别时不限），
    // newuser 按注册从新到旧，nearby 同城的在前；在线的在前
    private static List<Store.User> candidates(Store store, Store.User me, String tab) {
        List<Store.User> users = new ArrayList<>();
        for (String userid : store.userIds()) {
            Store.User user = store.userById(userid);
            if (user == me || me.blacks.contains(userid) || user.blacks.contains(me.userid)) continue;
            if (tab.equals("recomms") && (me.sex.equals("1") || me.sex.equals("2")) && user.sex.equals(me.sex)) continue;
            users.add(user);
        }
        if (tab.equals("newuser")) {
            Collections.reverse(users);
        } else if (tab.equals("nearby") && !me.city.isEmpty()) {
            users.sort((a, b) -> Boolean.compare(!a.city.equals(me.city), !b.city.equals(me.city)));
        }
        users.sort((a, b) -> Boolean.compare(!online(a), !online(b)));
        return users;
    }

    private static JsonArray page(Store store, String base, Store.User me, List<Store.User> users, int page, int size) {
        JsonArray list = new JsonArray();
        int from = Math.max(page, 0) * size;
        for (int i = from; i < Math.min(from + size, users.size()); i++) {
            list.add(listItem(store, base, me, users.get(i)));
        }
        return list;
    }

    // 列表里的一个用户（UserlistInfo 的 key）。is_greet：接受一键视频的为 2，搭讪过的为 1，否则 0
    private static JsonObject listItem(Store store, String base, Store.User me, Store.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("userid", user.userid);
        item.addProperty("nickname", user.nickname);
        item.addProperty("midleheadpho", head(base, user));
        item.addProperty("smallheadpho", head(base, user));
        item.addProperty("age", ChatEndpoints.age(user.birthday));
        item.addProperty("sex", user.sex);
        item.addProperty("height", user.height);
        item.addProperty("area", user.city);
        item.addProperty("city", user.city);
        item.addProperty("memotext", user.memotext);
        item.addProperty("online", online(user) ? "1" : "0");
        item.addProperty("active_time", "");
        item.addProperty("is_vip", user.vip ? "1" : "0");
        item.addProperty("in_room", "0");
        item.addProperty("isfollowing", me.follows.contains(user.userid) ? "1" : "0");
        item.addProperty("is_greet", user.quickVideo ? "2" : me.greeted.contains(user.userid) ? "1" : "0");
        item.addProperty("fastCallVideo", online(user) ? String.valueOf(user.videoPrice) : "0");
        JsonArray photos = new JsonArray();
        for (Store.Photo photo : user.photos) {
            if (photo.verify.equals("1")) photos.add(photo.url);
        }
        item.add("photos", photos);
        item.add("img_list", new JsonArray());
        return item;
    }

    private static boolean online(Store.User user) {
        return user.online || !user.token.isEmpty();
    }

    // 没有头像时用 /files/head/ 下的占位图
    static String head(String base, Store.User user) {
        return user.headpho.isEmpty() ? base + "/files/head/" + user.userid + ".png" : user.headpho;
    }

    static boolean hasPaidOrder(Store store, Store.User user) {
        for (Store.Order order : store.orders()) {
            if (order.userid.equals(user.userid) && order.paid) return true;
        }
        return false;
    }

    // 截至 today 连续签到的天数
    private static int signDays(Store.User user, LocalDate today) {
        int days = 0;
        for (LocalDate day = today; user.signDates.contains(day.toString()); day = day.minusDays(1)) {
            days++;
        }
        return days;
    }

    private static JsonObject withContent(JsonObject reply, String content) {
        reply.addProperty("content", content);
        return reply;
    }

    static JsonObject banned() {
        JsonObject info = new JsonObject();
        info.addProperty("message", "您的账号因违规已被封禁，如有疑问请联系客服");
        info.addProperty("gotourl", "in://sendmsg?userid=1000");
        return Replies.error(ERRNO_BANNED, info.toString());
    }
}
