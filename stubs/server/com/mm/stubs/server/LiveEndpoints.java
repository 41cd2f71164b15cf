// Backend stand-in: live endpoints (live host /live/live/*, /family/report; main host /get_info/get_room_info.php
// for the live tab and search): the anchor's pre-live sign (1005 / 1004 when real-name / real-person checks fail,
// content is the page to open), start a show (hands out the LiveWorker websocket URL), end it (summary) or
// leave it, join a room (1009 when it is not live), the room lists (hot, down, more), the chat check, the
// contribution board and online viewers, impression labels (at most 3), report, family report and feedback.
// Gifts and follows in a room (GiftEndpoints, ChatEndpoints) come here through giftInRoom / followInRoom;
// the user card gets follow and fan counts and the noble badge through addCard.
// The group messages the server sends (InfoMessage on join / leave, NobleMessage for a noble joining,
// ChatMessage, GiftMessage, FollowMessage, SystemBarrageMessage for a big gift, CloseMessage) are kept as
// Store.imPosts() with msg_extra {click_num, ranking} for a test to deliver. Spectators send their own
// EnterMessage through IM. All answer {"errno","content","data"}.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LiveEndpoints {
    static final int ERRNO_BAD_PARAM = 400;
    // 需要实名认证 / 真人认证（开播前）
    static final int ERRNO_REAL_NAME = 1005;
    static final int ERRNO_REAL_PERSON = 1004;
    // 直播间未开播（观众进房）
    static final int ERRNO_NOT_LIVE = 1009;
    // 直播间列表每页个数、贡献榜和在线用户每页人数
    static final int ROOM_PAGE_SIZE = 10;
    static final int USER_PAGE_SIZE = 20;
    // 消息 msg_extra 里贡献榜的人数
    static final int RANKING_SIZE = 3;
    // 发言最多字数
    static final int CHAT_MAX_LENGTH = 30;
    // 最多选几个印象标签
    static final int LABEL_MAX = 3;
    // 心跳超时和间隔（秒）
    static final int HEART_TIME_OUT = 18;
    static final int HEART_INTERVAL_TIME = 5;
    // 进房后多少秒弹关注浮窗、多少秒后退出时引导关注
    static final int FOCUS_TIME = 30;
    static final int GUIDE_TIME = 60;
    static final String OFFICIAL_SAY = "官方倡导绿色直播，直播内容和封面严禁出现违法违规、低俗色情、吸烟酗酒等内容，请文明互动。";

    // 直播间消息的 msg_type，与客户端 LiveMsgEnum 一致
    static final String MSG_CHAT = "ChatMessage";
    static final String MSG_GIFT = "GiftMessage";
    static final String MSG_FOLLOW = "FollowMessage";
    static final String MSG_NOBLE = "NobleMessage";
    static final String MSG_BARRAGE = "SystemBarrageMessage";
    static final String MSG_CLOSE = "CloseMessage";
    static final String MSG_INFO = "InfoMessage";

    static void register(BackendServer server) {
        Store store = server.store();
        String base = store.baseUrl();

        // 开播前信息：自己的直播间号、主播协议、分享内容
        server.route("/live/live/get_live_sign", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject failed = checkAnchor(store, me);
            if (failed != null) return failed;
            JsonObject data = new JsonObject();
            data.addProperty("roomid", Store.liveRoomId(me));
            data.addProperty("video_mode", 0);
            data.addProperty("anchor_agreement", base + "/web/anchor_agreement.html");
            data.add("share", share(store, me, Store.liveRoomId(me)));
            return Replies.ok(data);
        }));

        // 开播：title 为直播标题，重新开播时本场数据清零
        server.route("/live/live/start", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonObject failed = checkAnchor(store, me);
            if (failed != null) return failed;
            for (Store.LiveRoom other : store.liveRooms) {
                if (other.viewers.remove(me.userid)) postInfo(store, other, me);
            }
            String roomid = Store.liveRoomId(me);
            Store.LiveRoom room = store.liveRoom(roomid);
            if (room == null) {
                room = new Store.LiveRoom();
                room.roomid = roomid;
                room.anchorId = me.userid;
                store.liveRooms.add(room);
            }
            String title = request.param("title").trim();
            room.title = title.isEmpty() ? me.nickname + "的直播间" : title;
            room.open = true;
            room.startedAt = System.currentTimeMillis() / 1000;
            room.viewers.clear();
            room.watched.clear();
            room.contribution.clear();
            room.income = 0;
            room.newFans = 0;
            room.heartbeats = 0;
            room.lastHeartbeat = 0;
            JsonObject data = new JsonObject();
            data.addProperty("roomid", roomid);
            data.addProperty("userid", me.userid);
            data.addProperty("name", room.title);
            data.addProperty("worker_url", server.liveWorker().url(roomid));
            data.addProperty("official_say", OFFICIAL_SAY);
            data.addProperty("heart_time_out", HEART_TIME_OUT);
            data.addProperty("heart_interval_time", HEART_INTERVAL_TIME);
            return Replies.ok(data);
        }));

        // 退出直播间：主播为下播（关播消息，返回本场数据），观众为离开
        server.route("/live/live/out", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.LiveRoom room = store.liveRoom(request.param("roomid"));
            if (room == null) {
                return Replies.error(ERRNO_BAD_PARAM, "直播间不存在");
            }
            long now = System.currentTimeMillis() / 1000;
            if (room.anchorId.equals(me.userid)) {
                if (room.open) {
                    room.open = false;
                    room.viewers.clear();
                    JsonObject close = new JsonObject();
                    close.addProperty("msg", "主播已下播");
                    post(store, room, me, MSG_CLOSE, close);
                }
                JsonObject data = new JsonObject();
                data.addProperty("charm", String.valueOf(room.income));
                data.addProperty("fansnum", String.valueOf(room.newFans));
                data.addProperty("look_num", String.valueOf(room.watched.size()));
                data.addProperty("hold_time", now - room.startedAt);
                data.add("btnlsit", new JsonArray());
                return Replies.ok(data);
            }
            if (room.viewers.remove(me.userid)) postInfo(store, room, me);
            return Replies.ok(new JsonObject());
        }));

        // 观众进房：old_roomid 为上下滑前所在的直播间，先离开它
        server.route("/live/live/join", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.LiveRoom room = store.liveRoom(request.param("roomid"));
            if (room == null || !room.open) {
                return Replies.error(ERRNO_NOT_LIVE, "主播已下播");
            }
            if (room.anchorId.equals(me.userid)) {
                return Replies.error(ERRNO_BAD_PARAM, "不能进入自己的直播间");
            }
            Store.LiveRoom old = store.liveRoom(request.param("old_roomid"));
            if (old != null && old != room && old.viewers.remove(me.userid)) postInfo(store, old, me);
            room.viewers.add(me.userid);
            room.watched.add(me.userid);
            Store.User anchor = store.userById(room.anchorId);
            JsonObject nobleMsg = nobleMessage(store, me);
            postInfo(store, room, me);
            if (nobleMsg != null) post(store, room, me, MSG_NOBLE, nobleMsg);
            JsonObject data = new JsonObject();
            data.addProperty("roomid", room.roomid);
            data.addProperty("anchor_id", anchor.userid);
            data.addProperty("nickname", anchor.nickname);
            data.addProperty("header", anchor.headpho);
            data.addProperty("is_follow", me.follows.contains(anchor.userid) ? "1" : "0");
            data.addProperty("click_num", String.valueOf(room.viewers.size()));
            data.addProperty("focus_time", FOCUS_TIME);
            data.addProperty("guide_time", GUIDE_TIME);
            JsonArray topics = new JsonArray();
            for (String topic : store.liveTopics) topics.add(topic);
            data.add("topic", topics);
            data.addProperty("official_say", OFFICIAL_SAY);
            if (nobleMsg != null) data.add("send_msg_noble", nobleMsg);
            data.add("share", share(store, anchor, room.roomid));
            return Replies.ok(data);
        }));

        // 热门直播间（观众多的在前），page 从 0 起
        server.route("/live/live/hot", ChatEndpoints.loggedIn(store, (me, request) ->
                Replies.ok(anchorPage(store, hotRooms(store, null), ChatEndpoints.parseInt(request.param("page"))))));

        // 观众端上下滑的直播间：roomid 为当前直播间，下拉刷新（is_first=1）时仍在直播就排在最前；
        // 自动加载和上拉加载接在当前直播间后面，不再带它
        server.route("/live/live/down", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<Store.LiveRoom> rooms = hotRooms(store, request.param("roomid"));
            if (!"1".equals(request.param("is_first"))) rooms.remove(store.liveRoom(request.param("roomid")));
            return Replies.ok(anchorPage(store, rooms, ChatEndpoints.parseInt(request.param("page"))));
        }));

        // 侧边栏更多直播间
        server.route("/live/live/more", ChatEndpoints.loggedIn(store, (me, request) ->
                Replies.ok(anchorPage(store, hotRooms(store, null), ChatEndpoints.parseInt(request.param("page"))))));

        // 直播间发言校验：在直播间里、内容不空且不超过 30 字；通过后发到群里
        server.route("/live/live/chat", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.LiveRoom room = store.liveRoom(request.param("roomid"));
            String content = request.param("content").trim();
            if (room == null || !room.open || !(room.viewers.contains(me.userid) || room.anchorId.equals(me.userid))) {
                return Replies.error(ERRNO_BAD_PARAM, "你不在直播间里");
            }
            if (content.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "发言内容不能为空");
            }
            if (content.length() > CHAT_MAX_LENGTH) {
                return Replies.error(ERRNO_BAD_PARAM, "发言最多" + CHAT_MAX_LENGTH + "个字");
            }
            JsonObject data = userMessage(store, me, me.nickname + "：" + content);
            post(store, room, me, MSG_CHAT, data);
            return Replies.ok(data);
        }));

        // 贡献榜：本场送礼价值从高到低
        server.route("/live/live/room/contribution", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.LiveRoom room = store.liveRoom(request.param("roomid"));
            if (room == null) return Replies.error(ERRNO_BAD_PARAM, "直播间不存在");
            List<String> ids = ranking(room);
            return Replies.ok(userPage(store, me, room, ids, ChatEndpoints.parseInt(request.param("page"))));
        }));

        // 在线用户：按进房顺序
        server.route("/live/live/room/user", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.LiveRoom room = store.liveRoom(request.param("roomid"));
            if (room == null) return Replies.error(ERRNO_BAD_PARAM, "直播间不存在");
            return Replies.ok(userPage(store, me, room, new ArrayList<>(room.viewers), ChatEndpoints.parseInt(request.param("page"))));
        }));

        // 直播意见反馈
        server.route("/live/live/feedback", ChatEndpoints.loggedIn(store, (me, request) -> {
            String content = request.param("content").trim();
            if (content.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请填写反馈内容");
            }
            store.addLiveFeedback(me.userid, content, request.param("tel"));
            return ChatEndpoints.okContent("感谢您的反馈");
        }));

        // 印象标签：可选的标签，is_check 为我给过 TA 的
        server.route("/live/live/label", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null) return Replies.error(ERRNO_BAD_PARAM, "用户不存在");
            Set<Integer> mine = other.impressions.get(me.userid);
            JsonArray list = new JsonArray();
            for (int i = 0; i < store.liveLabels.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i + 1);
                item.addProperty("title", store.liveLabels.get(i));
                item.addProperty("is_check", mine != null && mine.contains(i + 1));
                list.add(item);
            }
            return Replies.ok(list);
        }));

        // 保存给 TA 的印象标签：label_ids 逗号分隔，最多 3 个；选中的标签加进 TA 的资料标签
        server.route("/live/live/save", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) return Replies.error(ERRNO_BAD_PARAM, "不能给该用户贴标签");
            Set<Integer> ids = new LinkedHashSet<>();
            for (String id : request.param("label_ids").split(",")) {
                if (id.trim().isEmpty()) continue;
                int labelId = ChatEndpoints.parseInt(id);
                if (labelId < 1 || labelId > store.liveLabels.size()) {
                    return Replies.error(ERRNO_BAD_PARAM, "标签不存在");
                }
                ids.add(labelId);
            }
            if (ids.size() > LABEL_MAX) {
                return Replies.error(ERRNO_BAD_PARAM, "最多选择" + LABEL_MAX + "个标签");
            }
            other.impressions.put(me.userid, ids);
            for (int id : ids) {
                String title = store.liveLabels.get(id - 1);
                if (!other.labels.contains(title)) other.labels.add(title);
            }
            return ChatEndpoints.okContent("保存成功");
        }));

        // 举报用户：type 为原因编号（0 其它），images 为逗号分隔的图片地址
        server.route("/live/live/report", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("touserid"));
            if (other == null || other == me) return Replies.error(ERRNO_BAD_PARAM, "不能举报该用户");
            Store.Accusation accusation = accusation(me, request);
            accusation.to = other.userid;
            accusation.type = "live";
            store.addAccusation(accusation);
            return ChatEndpoints.okContent("提交成功");
        }));

        // 举报家族
        server.route("/family/report", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("family_id"));
            if (family == null) return Replies.error(ERRNO_BAD_PARAM, "家族不存在");
            Store.Accusation accusation = accusation(me, request);
            accusation.to = "";
            accusation.type = "family";
            accusation.dataid = family.familyid;
            store.addAccusation(accusation);
            return ChatEndpoints.okContent("提交成功");
        }));

        // 直播页和搜索：key 为空时是直播中的直播间（第一页前面有横幅）；否则按 ID / 昵称 / 标题搜直播间，
        // 第一页还带按 ID / 昵称搜到的用户（room_list）
        server.route("/get_info/get_room_info.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String key = request.param("key").trim();
            int page = ChatEndpoints.parseInt(request.param("page"));
            List<Store.LiveRoom> rooms = new ArrayList<>();
            for (Store.LiveRoom room : hotRooms(store, null)) {
                Store.User anchor = store.userById(room.anchorId);
                if (key.isEmpty() || room.roomid.equals(key) || anchor.userid.equals(key)
                        || anchor.nickname.contains(key) || room.title.contains(key)) {
                    rooms.add(room);
                }
            }
            JsonArray data = new JsonArray();
            if (key.isEmpty() && page == 0 && store.liveBanners.size() > 0) {
                JsonObject banner = new JsonObject();
                banner.addProperty("data_type", "baran");
                banner.add("baran_data", store.liveBanners.deepCopy());
                data.add(banner);
            }
            for (Store.LiveRoom room : page(rooms, page, ROOM_PAGE_SIZE)) data.add(roomItem(store, room));
            JsonArray users = new JsonArray();
            if (!key.isEmpty() && page == 0) {
                for (String userid : store.userIds()) {
                    Store.User user = store.userById(userid);
                    if (user.userid.equals(key) || user.nickname.contains(key)) users.add(searchUser(store, me, user));
                }
            }
            JsonObject result = new JsonObject();
            result.add("data", data);
            result.add("room_list", users);
            return Replies.ok(result);
        }));
    }

    /**
     * 送礼（GiftEndpoints）：送给直播中的主播时记入本场贡献和收入，发礼物消息；
     * 价值不少于 liveBarrageCoins 时在所有直播间发全站弹幕
     */
    static void giftInRoom(Store store, Store.User me, Store.User to, Store.Gift gift, int count, int value, String roomid) {
        Store.LiveRoom room = store.liveRoom(roomid);
        if (room == null || !room.open || !room.anchorId.equals(to.userid) || gift == null) return;
        room.contribution.merge(me.userid, value, Integer::sum);
        room.income += value;
        JsonObject data = new JsonObject();
        data.addProperty("userid", me.userid);
        data.addProperty("nickname", me.nickname);
        data.addProperty("headpho", me.headpho);
        data.addProperty("giftid", gift.id);
        data.addProperty("giftname", gift.name);
        data.addProperty("gifturl", gift.image);
        data.addProperty("giftnum", count);
        data.addProperty("svga", "");
        post(store, room, me, MSG_GIFT, data);
        if (value < store.liveBarrageCoins) return;
        for (Store.LiveRoom any : store.liveRooms) {
            if (!any.open) continue;
            JsonObject barrage = new JsonObject();
            barrage.addProperty("content", "<font color='#FFE400'>" + me.nickname + "</font> 在 " + to.nickname
                    + " 的直播间送出 " + gift.name + " x" + count);
            barrage.addProperty("roomid", room.roomid);
            barrage.addProperty("scheme", "in://openroom?roomid=" + room.roomid);
            barrage.addProperty("source", gift.image);
            post(store, any, me, MSG_BARRAGE, barrage);
        }
    }

    /** 关注（ChatEndpoints，在 me 关注之前调）：在直播中的直播间里新关注主播时记为新增粉丝，发关注消息 */
    static void followInRoom(Store store, Store.User me, Store.User other, String roomid) {
        Store.LiveRoom room = store.liveRoom(roomid);
        if (room == null || !room.open || !room.anchorId.equals(other.userid) || me.follows.contains(other.userid)) return;
        room.newFans++;
        post(store, room, me, MSG_FOLLOW, userMessage(store, me, me.nickname + " 关注了主播"));
    }

    /** 资料卡补充（直播间用户卡片）：关注数、粉丝数、贵族图标 */
    static void addCard(Store store, Store.User other, JsonObject data) {
        int fans = 0;
        for (String userid : store.userIds()) {
            if (store.userById(userid).follows.contains(other.userid)) fans++;
        }
        data.addProperty("concern_num", String.valueOf(other.follows.size()));
        data.addProperty("fans_num", String.valueOf(fans));
        JsonObject noble = noble(store, other);
        data.addProperty("noble_img", noble == null ? "" : noble.get("img").getAsString());
    }

    private static JsonObject checkAnchor(Store store, Store.User me) {
        if (!me.realName) return Replies.error(ERRNO_REAL_NAME, store.baseUrl() + "/web/realname.html");
        if (!me.realPerson) return Replies.error(ERRNO_REAL_PERSON, store.baseUrl() + "/web/realperson.html");
        return null;
    }

    private static Store.Accusation accusation(Store.User me, ApiRequest request) {
        Store.Accusation accusation = new Store.Accusation();
        accusation.from = me.userid;
        accusation.mode = request.param("type");
        accusation.memo = request.param("content");
        accusation.file = request.param("images");
        return accusation;
    }

    // 分享内容（ShareInfo 的字段），平台 appid 来自初始化参数
    private static JsonObject share(Store store, Store.User anchor, String roomid) {
        JsonObject config = store.initParam.has("config") ? store.initParam.getAsJsonObject("config") : new JsonObject();
        JsonObject share = new JsonObject();
        share.addProperty("title", anchor.nickname + "正在直播");
        share.addProperty("body", "快来看看吧");
        share.addProperty("url", store.baseUrl() + "/web/live.html?roomid=" + roomid);
        share.addProperty("imgurl", anchor.headpho);
        share.addProperty("wx_shareappid", string(config, "wx_appid"));
        share.addProperty("wx_shareapp_key", string(config, "wx_appsecret"));
        share.addProperty("qq_shareappid", string(config, "qq_appid"));
        share.addProperty("qq_shareapp_key", string(config, "qq_appsecret"));
        return share;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // 直播中的直播间，观众多的在前；first 仍在直播时排在最前
    private static List<Store.LiveRoom> hotRooms(Store store, String first) {
        List<Store.LiveRoom> rooms = new ArrayList<>();
        for (Store.LiveRoom room : store.liveRooms) {
            if (room.open) rooms.add(room);
        }
        rooms.sort(Comparator.comparingInt((Store.LiveRoom room) -> room.viewers.size()).reversed());
        Store.LiveRoom current = first == null ? null : store.liveRoom(first);
        if (current != null && current.open) {
            rooms.remove(current);
            rooms.add(0, current);
        }
        return rooms;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page, 0) * size;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(from + size, list.size()));
    }

    private static JsonArray anchorPage(Store store, List<Store.LiveRoom> rooms, int page) {
        JsonArray list = new JsonArray();
        for (Store.LiveRoom room : page(rooms, page, ROOM_PAGE_SIZE)) list.add(anchorItem(store, room));
        return list;
    }

    // 直播间（AnchorBean 的字段）
    private static JsonObject anchorItem(Store store, Store.LiveRoom room) {
        Store.User anchor = store.userById(room.anchorId);
        JsonObject item = new JsonObject();
        item.addProperty("headpho", anchor.headpho);
        item.addProperty("userid", anchor.userid);
        item.addProperty("nickname", anchor.nickname);
        item.addProperty("username", anchor.userid);
        item.addProperty("roomid", room.roomid);
        item.addProperty("name", room.title);
        item.addProperty("cover", anchor.headpho);
        item.addProperty("type", 1);
        item.addProperty("watch", String.valueOf(room.viewers.size()));
        item.add("charm", level(store, anchor, "charm"));
        item.addProperty("location", anchor.city);
        item.addProperty("play_url", store.baseUrl() + "/files/live/" + room.roomid + ".flv");
        item.addProperty("groupid", room.roomid);
        return item;
    }

    // 直播页 / 搜索的直播间（LiveListBean.DataBean 的字段）
    private static JsonObject roomItem(Store store, Store.LiveRoom room) {
        Store.User anchor = store.userById(room.anchorId);
        JsonObject item = new JsonObject();
        item.addProperty("data_type", "room");
        item.addProperty("headpho", anchor.headpho);
        item.addProperty("userid", anchor.userid);
        item.addProperty("nickname", anchor.nickname);
        item.addProperty("username", anchor.userid);
        item.addProperty("roomid", room.roomid);
        item.addProperty("name", room.title);
        item.addProperty("cover", anchor.headpho);
        item.addProperty("type", 1);
        item.addProperty("clock_num", String.valueOf(room.viewers.size()));
        item.addProperty("room_click", String.valueOf(room.viewers.size()));
        item.add("charm", level(store, anchor, "charm"));
        item.addProperty("area", anchor.city);
        item.addProperty("play_url", store.baseUrl() + "/files/live/" + room.roomid + ".flv");
        item.addProperty("groupid", room.roomid);
        item.addProperty("recomm_image", "");
        item.addProperty("recomm_name", "");
        return item;
    }

    // 搜到的用户（LiveListBean.RoomListBean 的字段）
    private static JsonObject searchUser(Store store, Store.User me, Store.User user) {
        Store.LiveRoom room = store.liveRoom(Store.liveRoomId(user));
        boolean live = room != null && room.open;
        JsonObject level = level(store, user, "charm");
        JsonObject noble = noble(store, user);
        JsonObject item = new JsonObject();
        item.addProperty("userid", user.userid);
        item.addProperty("username", user.userid);
        item.addProperty("nickname", user.nickname);
        item.addProperty("gender", user.sex);
        item.addProperty("smallheadpho", user.headpho);
        item.addProperty("is_live", live ? "1" : "0");
        item.addProperty("roomid", live ? room.roomid : "");
        item.addProperty("isfollow", me.follows.contains(user.userid) ? "1" : "0");
        item.addProperty("user_noble_img", noble == null ? "" : noble.get("img").getAsString());
        item.addProperty("leve_name", level.get("name").getAsString());
        item.addProperty("leve_image", level.get("icon").getAsString());
        return item;
    }

    // 贡献榜：userid 按本场送礼价值从高到低
    private static List<String> ranking(Store.LiveRoom room) {
        List<String> ids = new ArrayList<>(room.contribution.keySet());
        ids.sort(Comparator.comparingInt((String id) -> room.contribution.get(id)).reversed());
        return ids;
    }

    // 贡献榜 / 在线用户一页（LiveCountUserBean：list 为 LiveUserListBean）
    private static JsonObject userPage(Store store, Store.User me, Store.LiveRoom room, List<String> ids, int page) {
        JsonArray list = new JsonArray();
        for (String userid : page(ids, page, USER_PAGE_SIZE)) {
            Store.User user = store.userById(userid);
            JsonObject item = new JsonObject();
            item.addProperty("userid", user.userid);
            item.addProperty("headpho", user.headpho);
            item.addProperty("nickname", user.nickname);
            item.addProperty("gold", String.valueOf(room.contribution.getOrDefault(userid, 0)));
            JsonObject noble = noble(store, user);
            if (noble != null) item.add("noble", noble);
            item.add("rich", level(store, user, "rich"));
            item.addProperty("isfollow", me.follows.contains(user.userid));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // 财富 / 魅力等级（LevelBean 的字段），图标在 /files/level/ 下
    private static JsonObject level(Store store, Store.User user, String kind) {
        JsonObject profile = new JsonObject();
        HomeEndpoints.addProfile(store, user, user, profile);
        JsonObject source = profile.getAsJsonObject(kind);
        JsonObject level = new JsonObject();
        level.addProperty("level", source.get("level").getAsString());
        level.addProperty("name", source.get("name").getAsString());
        level.addProperty("icon", store.baseUrl() + "/files/level/" + kind + "_" + source.get("level").getAsString() + ".png");
        return level;
    }

    // 贵族（NobleBean 的字段），不是贵族时为 null
    private static JsonObject noble(Store store, Store.User user) {
        if (nobleLevel(store, user) == 0) return null;
        JsonObject noble = new JsonObject();
        noble.addProperty("img", store.baseUrl() + "/files/noble/" + user.nobleId + ".png");
        noble.addProperty("head_pic", store.baseUrl() + "/files/noble/" + user.nobleId + "_head.png");
        return noble;
    }

    // 贵族等级：贵族商品中的序号（从 1 起），不是贵族时为 0
    private static int nobleLevel(Store store, Store.User user) {
        if (user.nobleId.isEmpty() || user.nobleEnd <= System.currentTimeMillis() / 1000) return 0;
        int level = 0;
        for (Store.Product product : store.products) {
            if (!product.kind.equals("noble")) continue;
            level++;
            if (product.productid.equals(user.nobleId)) return level;
        }
        return 0;
    }

    // 贵族进场消息（LiveMsgNobleBean 的字段），不是贵族时为 null
    private static JsonObject nobleMessage(Store store, Store.User me) {
        int level = nobleLevel(store, me);
        if (level == 0) return null;
        JsonObject rich = level(store, me, "rich");
        JsonObject data = new JsonObject();
        data.addProperty("nickname", me.nickname);
        data.addProperty("header", me.headpho);
        data.addProperty("content", "进入了直播间");
        data.addProperty("level", level);
        data.addProperty("svga", "");
        data.add("richval", rich);
        return data;
    }

    // 用户发的消息（LiveMsgTextBean / LiveMsgFollowBean）：内容、等级和身份图标（贵族）
    private static JsonObject userMessage(Store store, Store.User me, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("msg", msg);
        data.add("rich", level(store, me, "rich"));
        data.add("charm", level(store, me, "charm"));
        JsonArray icons = new JsonArray();
        JsonObject noble = noble(store, me);
        if (noble != null) icons.add(noble.get("img").getAsString());
        data.add("list", icons);
        return data;
    }

    // 人数有变化时的信息消息（只带 msg_extra）
    private static void postInfo(Store store, Store.LiveRoom room, Store.User me) {
        JsonObject data = new JsonObject();
        data.addProperty("userid", me.userid);
        post(store, room, me, MSG_INFO, data);
    }

    // 发到直播间群里，msg_extra 为在看人数和贡献榜前 3
    private static void post(Store store, Store.LiveRoom room, Store.User from, String type, JsonObject data) {
        JsonArray ranking = new JsonArray();
        List<String> ids = ranking(room);
        for (int i = 0; i < Math.min(RANKING_SIZE, ids.size()); i++) {
            Store.User user = store.userById(ids.get(i));
            JsonObject item = new JsonObject();
            item.addProperty("userid", user.userid);
            item.addProperty("headpho", user.headpho);
            item.addProperty("gold", String.valueOf(room.contribution.get(user.userid)));
            item.addProperty("rank", i + 1);
            JsonObject noble = noble(store, user);
            if (noble != null) item.add("noble", noble);
            ranking.add(item);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("click_num", String.valueOf(room.viewers.size()));
        extra.add("ranking", ranking);
        store.addImPost(from.userid, room.roomid, type, data, extra);
    }
}
