// Backend stand-in: gift endpoints: the gift list with the sender's balance (/gift/giftlist.php), the bag
// (/api/baglist), sending a gift for coins (/api/give_gift), sending from the bag (/live/bag/sendout) and
// adding a friend by a gift (/gift/send_gift.php). A coin gift lowers the sender's User.goldcoin in the Store;
// when the balance is too low the reply is errno 50003 with data {"scene"} (the client opens fast pay).
// Every sent gift is kept (Store.giftRecords()) and adds its value to both sides' intimacy. The gift message
// itself is sent by the client through IM (clientSendGiftMsg is true).
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class GiftEndpoints {
    static final int ERRNO_BAD_PARAM = 400;
    // 余额不足，与客户端 ApiCode.ACCOUNT_BALANCE 一致
    static final int ERRNO_BALANCE = 50003;

    static void register(BackendServer server) {
        Store store = server.store();

        // 礼物列表：data 为 {balance, allgifts: {分类: [礼物]}}，type 为场景
        server.route("/gift/giftlist.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Map<String, JsonArray> categories = new LinkedHashMap<>();
            for (Store.Gift gift : store.gifts) {
                JsonObject item = new JsonObject();
                item.addProperty("id", gift.id);
                item.addProperty("name", gift.name);
                item.addProperty("image", gift.image);
                item.addProperty("price", String.valueOf(gift.price));
                item.addProperty("mark", "");
                item.addProperty("giftAnimal", "");
                categories.computeIfAbsent(gift.category, key -> new JsonArray()).add(item);
            }
            JsonObject allgifts = new JsonObject();
            categories.forEach(allgifts::add);
            JsonObject data = new JsonObject();
            data.addProperty("balance", String.valueOf(me.goldcoin));
            data.add("allgifts", allgifts);
            return Replies.ok(data);
        }));

        // 背包：data 为 {data: [物品]}，只列数量大于 0 的
        server.route("/api/baglist", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray items = new JsonArray();
            for (Store.BagItem bagItem : me.bag) {
                Store.Gift gift = store.gift(bagItem.giftId);
                if (bagItem.num <= 0 || gift == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", bagItem.id);
                item.addProperty("gift_id", gift.id);
                item.addProperty("name", gift.name);
                item.addProperty("image", gift.image);
                item.addProperty("svga", "");
                item.addProperty("type", "gift");
                item.addProperty("num", String.valueOf(bagItem.num));
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("data", items);
            return Replies.ok(data);
        }));

        // 送礼物：giftid、count、scene、userid（收礼人）、roomid（私聊为空）
        server.route("/api/give_gift", ChatEndpoints.loggedIn(store, (me, request) -> giveGift(store, me, request, false)));

        // 加好友送礼物：送出后双方成为好友
        server.route("/gift/send_gift.php", ChatEndpoints.loggedIn(store, (me, request) -> giveGift(store, me, request, true)));

        // 送背包里的礼物：id 为背包物品 id，不扣金币
        server.route("/live/bag/sendout", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User to = store.userById(request.param("userid"));
            int count = ChatEndpoints.parseInt(request.param("count"));
            Store.BagItem bagItem = null;
            for (Store.BagItem item : me.bag) {
                if (item.id.equals(request.param("id"))) bagItem = item;
            }
            if (to == null || to == me || bagItem == null || count <= 0) {
                return Replies.error(ERRNO_BAD_PARAM, "参数错误");
            }
            if (bagItem.num < count) {
                return Replies.error(ERRNO_BAD_PARAM, "背包数量不足");
            }
            bagItem.num -= count;
            Store.Gift gift = store.gift(bagItem.giftId);
            Store.GiftRecord record = record(me, to, bagItem.giftId, count, 0, request.param("scene"));
            record.fromBag = true;
            store.addGiftRecord(record, gift == null ? 0 : gift.price * count);
            LiveEndpoints.giftInRoom(store, me, to, gift, count, gift == null ? 0 : gift.price * count, request.param("roomid"));
            return Replies.ok(sent(me));
        }));
    }

    private static JsonObject giveGift(Store store, Store.User me, ApiRequest request, boolean addFriend) {
        Store.User to = store.userById(request.param("userid"));
        Store.Gift gift = store.gift(request.param("giftid"));
        int count = ChatEndpoints.parseInt(request.param("count"));
        if (to == null || to == me || gift == null || count <= 0) {
            return Replies.error(ERRNO_BAD_PARAM, "参数错误");
        }
        int coins = gift.price * count;
        if (me.goldcoin < coins) {
            JsonObject reply = Replies.error(ERRNO_BALANCE, "余额不足");
            JsonObject data = new JsonObject();
            data.addProperty("scene", request.param("scene"));
            reply.add("data", data);
            return reply;
        }
        me.goldcoin -= coins;
        Store.GiftRecord record = record(me, to, gift.id, count, coins, request.param("scene"));
        record.addFriend = addFriend;
        store.addGiftRecord(record, coins);
        LiveEndpoints.giftInRoom(store, me, to, gift, count, coins, request.param("roomid"));
        if (addFriend) {
            me.friends.add(to.userid);
            to.friends.add(me.userid);
        }
        return Replies.ok(sent(me));
    }

    private static Store.GiftRecord record(Store.User from, Store.User to, String giftId, int count, int coins, String scene) {
        Store.GiftRecord record = new Store.GiftRecord();
        record.from = from.userid;
        record.to = to.userid;
        record.giftId = giftId;
        record.count = count;
        record.coins = coins;
        record.scene = scene;
        return record;
    }

    // 送礼成功（SendGiftSuccessBean）：送出后的余额，礼物消息由客户端发
    private static JsonObject sent(Store.User me) {
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.valueOf(me.goldcoin));
        data.addProperty("clientSendGiftMsg", true);
        return data;
    }
}
