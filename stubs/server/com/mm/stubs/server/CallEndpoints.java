// Backend stand-in: call endpoints of the API host: the pre-call check (/call/call_before_check.php, whose
// reply is the whole CallCheck: errno 0 with the room, price, payer and allowed seconds, or 40301 blacked,
// 1003 gift first, 50004 VIP only, 50003 balance), the callee's allowance (/call/call_before_accept.php),
// my video cards (/pay/vipvideocard.php), speed dating (/get_info/get_speed_matching.php: the list, or with
// user_send_list the users pushed to me), the beauty set (/set_info/beauty.php) and the black list
// (/friend/denial_list.php). The man pays when one side is a man, else the caller; the price is the other
// side's. Signalling, heartbeat and hang-up go over IM only.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class CallEndpoints {
    static final int ERRNO_GIFT_FIRST = 1003;
    // 余额不足 / 需开会员，与客户端 CallIntentManager 一致
    static final int ERRNO_BALANCE = 50003;
    static final int ERRNO_VIP = 50004;
    // 一张视频卡免费的秒数
    static final int CARD_SECONDS = 60;
    // 速配一次最多推送的人数
    static final int SPEED_DATING_SIZE = 6;
    static final int DENIAL_PAGE_SIZE = 20;

    static void register(BackendServer server) {
        Store store = server.store();
        AtomicInteger nextRoomId = new AtomicInteger(20000001);

        // 拨打前校验：friendid 对方，isvideo Y / N，inmode 入口
        server.route("/call/call_before_check.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User friend = store.userById(request.param("friendid"));
            if (friend == null || friend == me) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            boolean video = request.param("isvideo").equals("Y");
            if (friend.blacks.contains(me.userid)) {
                return Replies.error(ChatEndpoints.ERRNO_BLACKED, "对方已将你拉黑，无法通话");
            }
            int intimacy = me.intimacy.getOrDefault(friend.userid, 0);
            if (intimacy < friend.callIntimacy && !store.gifts.isEmpty()) {
                return giftFirst(store.gifts.get(0), friend, friend.callIntimacy - intimacy);
            }
            if (friend.callVipOnly && !me.vip) {
                return Replies.error(ERRNO_VIP, "对方只接听会员的来电，开通会员后再拨打吧");
            }
            Store.User payer = payer(me, friend);
            int price = price(payer == me ? friend : me, video);
            JsonObject card = null;
            int cardSeconds = 0;
            if (video && payer == me && me.videoCards > 0) {
                me.videoCards--;
                cardSeconds = CARD_SECONDS;
                card = new JsonObject();
                card.addProperty("number", String.valueOf(CARD_SECONDS));
                card.addProperty("source", "1");
            }
            int maxCallTime = allowance(payer, price) + cardSeconds;
            if (payer == me && maxCallTime <= 0) {
                return Replies.error(ERRNO_BALANCE, "余额不足，请先充值");
            }
            Store.CallRecord record = new Store.CallRecord();
            record.userid = me.userid;
            record.friendid = friend.userid;
            record.isvideo = video ? "1" : "0";
            record.createdAt = System.currentTimeMillis() / 1000;
            store.callRecords.add(record);

            JsonObject reply = Replies.ok(null);
            reply.addProperty("maxCallTime", maxCallTime);
            reply.addProperty("price", String.valueOf(price));
            reply.addProperty("chargingUserId", payer.userid);
            reply.addProperty("roomId", nextRoomId.getAndIncrement());
            reply.add("text", hint(payer == me, price));
            if (card != null) reply.add("callVideoCard", card);
            return reply;
        }));

        // 接听前的可通话秒数：friendid 为主叫，isvideo 1 / 0；calltime 为付费方余额够通话的秒数
        server.route("/call/call_before_accept.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User caller = store.userById(request.param("friendid"));
            if (caller == null || caller == me) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            Store.User payer = payer(caller, me);
            int price = price(payer == me ? caller : me, request.param("isvideo").equals("1"));
            JsonObject reply = Replies.ok(null);
            reply.addProperty("calltime", String.valueOf(allowance(payer, price)));
            return reply;
        }));

        // 我的视频卡：会员才显示张数
        server.route("/pay/vipvideocard.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("title", "视频卡");
            data.addProperty("subtitle", "每张可免费视频通话" + CARD_SECONDS + "秒");
            data.addProperty("isvip", me.vip ? 1 : 0);
            data.addProperty("cardnum", me.videoCards);
            data.addProperty("linetext", me.vip ? "拨打视频通话时自动使用" : "开通会员即可获得视频卡");
            JsonArray notice = new JsonArray();
            notice.add("1. 视频卡仅在你付费的视频通话中使用");
            notice.add("2. 每次通话最多使用一张");
            data.add("notice", notice);
            return Replies.ok(data);
        }));

        // 速配：带 user_send_list 时记下推送给我的用户，否则返回待匹配的异性用户
        server.route("/get_info/get_speed_matching.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (request.params.containsKey("user_send_list")) {
                for (String userid : request.param("user_send_list").split(",")) {
                    if (!userid.isEmpty()) me.speedDatingShown.add(userid);
                }
                return ChatEndpoints.okContent("");
            }
            boolean video = request.param("isvideo").equals("Y");
            JsonArray list = new JsonArray();
            List<String> ids = new ArrayList<>();
            for (String userid : candidates(store, me)) {
                if (ids.size() >= SPEED_DATING_SIZE) break;
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("headpho", store.userById(userid).headpho);
                list.add(item);
                ids.add(userid);
            }
            JsonArray heads = new JsonArray();
            for (int i = 1; i <= SPEED_DATING_SIZE; i++) {
                heads.add(server.url() + "/files/head/speed_" + i + ".png");
            }
            JsonObject data = new JsonObject();
            data.addProperty("goldcoin", String.valueOf(me.goldcoin));
            data.addProperty("speeddating_tips", (video ? "视频" : "语音") + "速配成功后按对方的价格每分钟计费");
            data.addProperty("user_send_list", String.join(",", ids));
            data.add("speed_headpho", heads);
            data.add("user_list", list);
            return Replies.ok(data);
        }));

        // 上传美颜设置
        server.route("/set_info/beauty.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            me.beauty = ChatEndpoints.parseInt(request.param("beauty"));
            me.whiteness = ChatEndpoints.parseInt(request.param("whiteness"));
            me.ruddiness = ChatEndpoints.parseInt(request.param("ruddiness"));
            return ChatEndpoints.okContent("");
        }));

        // 黑名单：pagenum 从 0 起；lasttime 与 errno 同级
        server.route("/friend/denial_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<String> blacks = new ArrayList<>(me.blacks);
            int from = Math.max(0, ChatEndpoints.parseInt(request.param("pagenum"))) * DENIAL_PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (String userid : blacks.subList(Math.min(from, blacks.size()), Math.min(from + DENIAL_PAGE_SIZE, blacks.size()))) {
                Store.User user = store.userById(userid);
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("nickname", user == null ? "" : user.nickname);
                item.addProperty("headpho", user == null ? "" : user.headpho);
                list.add(item);
            }
            JsonObject reply = Replies.ok(list);
            reply.addProperty("lasttime", System.currentTimeMillis() / 1000);
            return reply;
        }));
    }

    // 有一方是男（sex 1）时男方付费，否则主叫付费
    private static Store.User payer(Store.User caller, Store.User callee) {
        return !caller.sex.equals("1") && callee.sex.equals("1") ? callee : caller;
    }

    private static int price(Store.User earner, boolean video) {
        return video ? earner.videoPrice : earner.audioPrice;
    }

    // 余额够通话的秒数，按整分钟
    private static int allowance(Store.User payer, int price) {
        return price <= 0 ? 0 : payer.goldcoin / price * 60;
    }

    // 通话界面提示语（CallHint）：payerIsCaller 为主叫付费
    private static JsonObject hint(boolean payerIsCaller, int price) {
        String pay = "每分钟消耗" + price + "金币";
        String other = "由对方支付，每分钟" + price + "金币";
        JsonObject text = new JsonObject();
        text.addProperty("callReady", "接通后" + (payerIsCaller ? pay : other));
        text.addProperty("callCalling", "视频卡免费通话中");
        text.addProperty("answerReady", "接听后" + (payerIsCaller ? other : pay));
        text.addProperty("answerCalling", "视频卡免费通话中");
        return text;
    }

    // 1003：亲密值不够，先送礼物（CallIntimacyGiftBean 的 data），个数按补足差的亲密值算
    private static JsonObject giftFirst(Store.Gift gift, Store.User friend, int missing) {
        int count = (missing + gift.price - 1) / gift.price;
        JsonObject giftInfo = new JsonObject();
        giftInfo.addProperty("id", gift.id);
        giftInfo.addProperty("name", gift.name);
        giftInfo.addProperty("image", gift.image);
        giftInfo.addProperty("svga", "");
        JsonObject data = new JsonObject();
        data.addProperty("title", "送份礼物再通话吧");
        data.addProperty("text", "你们的亲密值还差" + missing + "，送TA" + count + "个" + gift.name + "就可以通话了");
        data.addProperty("button", "赠送");
        data.addProperty("touserid", friend.userid);
        data.addProperty("giftnum", count);
        data.add("giftinfo", giftInfo);
        JsonObject reply = Replies.error(ERRNO_GIFT_FIRST, "亲密值不够，请先送礼物");
        reply.add("data", data);
        return reply;
    }

    // 速配候选：异性（自己没有性别时不限），双方都没拉黑
    private static List<String> candidates(Store store, Store.User me) {
        List<String> ids = new ArrayList<>();
        for (String userid : store.userIds()) {
            Store.User user = store.userById(userid);
            if (user == me || me.blacks.contains(userid) || user.blacks.contains(me.userid)) continue;
            if (Arrays.asList("1", "2").contains(me.sex) && user.sex.equals(me.sex)) continue;
            ids.add(userid);
        }
        return ids;
    }
}
