// Backend stand-in: 1:1 chat and conversation-list endpoints of the API host and the live host: the chat
// partner's profile card (/get_info/get_user_info.php, which also records the viewer as a visitor), follow,
// block, the message send check (/message/send_callback.php: the client sends through IM only after it;
// each passed check is kept in the Store), own album, activity floats, visitors, friends, intimate friends,
// call records and the IM profile fallback (/api/tx/setprofile). All answer {"errno","content","data"}.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

class ChatEndpoints {
    static final int ERRNO_BAD_PARAM = 400;
    // 对方把我拉黑后发消息
    static final int ERRNO_BLACKED = 40301;
    // 好友列表每页人数
    static final int FRIEND_PAGE_SIZE = 20;

    /** 需要登录的接口：user 为 X-API-TOKEN 对应的用户，在 store 锁内执行 */
    interface UserEndpoint {
        JsonObject handle(Store.User user, ApiRequest request);
    }

    static Endpoint loggedIn(Store store, UserEndpoint endpoint) {
        return request -> {
            synchronized (store) {
                Store.User user = store.userByToken(request.header("X-API-TOKEN"));
                if (user == null) {
                    return Replies.error(Replies.TOKEN_INVALID, "登录已失效");
                }
                return endpoint.handle(user, request);
            }
        };
    }

    static JsonObject okContent(String content) {
        JsonObject reply = Replies.ok(null);
        reply.addProperty("content", content);
        return reply;
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 对方资料（聊天页资料卡）：查看别人时记为对方的访客
        server.route("/get_info/get_user_info.php", loggedIn(store, (me, request) -> {
            // 按用户号查时带 usernum（用户号即 userid）
            Store.User other = store.userById(request.params.containsKey("usernum") ? request.param("usernum") : request.param("userid"));
            if (other == null) {
                return Replies.error(ERRNO_BAD_PARAM, "用户不存在");
            }
            if (other != me) {
                other.visitors.remove(me.userid);
                other.visitors.add(0, me.userid);
            }
            return Replies.ok(userInfo(store, me, other));
        }));

        // 关注 / 取消关注
        server.route("/friend/follow_user.php", loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ERRNO_BAD_PARAM, "不能关注该用户");
            }
            LiveEndpoints.followInRoom(store, me, other, request.param("roomid"));
            me.follows.add(other.userid);
            return okContent("关注成功");
        }));
        server.route("/friend/cancel_followuser.php", loggedIn(store, (me, request) -> {
            me.follows.remove(request.param("userid"));
            return okContent("已取消关注");
        }));

        // 拉黑 / 移出黑名单
        server.route("/friend/denial_user.php", loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ERRNO_BAD_PARAM, "不能拉黑该用户");
            }
            me.blacks.add(other.userid);
            return okContent("已拉黑");
        }));
        server.route("/friend/revert_denial.php", loggedIn(store, (me, request) -> {
            me.blacks.remove(request.param("userid"));
            return okContent("已移出黑名单");
        }));

        // 私聊发送校验：type 为 text / voice / msg_img / secretary，content 为文本或文件地址。
        // data 的 msg 为要发出的内容（原样），pay_num 为扣费（不扣费），tips 为提示（无）
        server.route("/message/send_callback.php", loggedIn(store, (me, request) -> {
            String to = request.param("userid");
            String content = request.param("content");
            Store.User other = store.userById(to);
            if (other == null && !store.systemAccounts.containsKey(to)) {
                return Replies.error(ERRNO_BAD_PARAM, "用户不存在");
            }
            if (content.trim().isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "消息内容不能为空");
            }
            if (other != null && other.blacks.contains(me.userid)) {
                return Replies.error(ERRNO_BLACKED, "对方已将你拉黑，消息发送失败");
            }
            store.addMessageCheck(me, to, request.param("type"), content);
            JsonObject data = new JsonObject();
            data.addProperty("msg", content);
            data.addProperty("pay_num", 0);
            data.addProperty("tips", "");
            return Replies.ok(data);
        }));

        // 自己的相册
        server.route("/photo/get_photo_list.php", loggedIn(store, (me, request) -> Replies.ok(photos(me))));

        // 活动浮窗：type 为页面
        server.route("/activity/activity_index.php", loggedIn(store, (me, request) -> {
            JsonArray floats = store.activityFloats.get(request.param("type"));
            return Replies.ok(floats == null ? new JsonArray() : floats.deepCopy());
        }));

        // 看过我的人：总数和全部访客（最近的在前）
        server.route("/get_info/visitor_sum.php", loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (String userid : me.visitors) {
                Store.User visitor = store.userById(userid);
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("nickname", visitor.nickname);
                item.addProperty("headUrl", visitor.headpho);
                item.addProperty("vague", false);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("sum", me.visitors.size());
            data.add("list", list);
            return Replies.ok(data);
        }));

        // 好友列表：all 为 1 时返回全部，否则按 page（从 0 起）分页；detail 为 0 时只带 userid
        server.route("/friend/friendlist.php", loggedIn(store, (me, request) -> {
            List<String> friends = new ArrayList<>(me.friends);
            if (!request.param("all").equals("1")) {
                int from = Math.max(0, parseInt(request.param("page"))) * FRIEND_PAGE_SIZE;
                friends = friends.subList(Math.min(from, friends.size()), Math.min(from + FRIEND_PAGE_SIZE, friends.size()));
            }
            boolean detail = request.param("detail").equals("1");
            JsonArray list = new JsonArray();
            for (String userid : friends) {
                Store.User friend = store.userById(userid);
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                if (detail) {
                    item.addProperty("nickname", friend.nickname);
                    item.addProperty("headpho", friend.headpho);
                    item.addProperty("age", age(friend.birthday));
                    item.addProperty("gender", friend.sex);
                    item.addProperty("nobleicon", "");
                    item.addProperty("isfollow", me.follows.contains(userid));
                }
                list.add(item);
            }
            return Replies.ok(list);
        }));

        // 亲密关系好友：亲密值大于 0 的用户
        server.route("/friend/intimate_list.php", loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            me.intimacy.forEach((userid, value) -> {
                if (value > 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userid", userid);
                    list.add(item);
                }
            });
            return Replies.ok(list);
        }));

        // 通话记录：每个对方最近的一次，最近的在前
        server.route("/call/call_history.php", loggedIn(store, (me, request) -> {
            List<String> seen = new ArrayList<>();
            JsonArray list = new JsonArray();
            List<Store.CallRecord> records = new ArrayList<>(store.callRecords);
            records.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            for (Store.CallRecord record : records) {
                String other = record.userid.equals(me.userid) ? record.friendid
                        : record.friendid.equals(me.userid) ? record.userid : null;
                if (other == null || seen.contains(other)) continue;
                seen.add(other);
                Store.User user = store.userById(other);
                JsonObject item = new JsonObject();
                item.addProperty("userid", other);
                item.addProperty("nickname", user == null ? "" : user.nickname);
                item.addProperty("headpho", user == null ? "" : user.headpho);
                item.addProperty("isvideo", record.isvideo);
                item.addProperty("status", record.status);
                item.addProperty("hold_msec", record.holdMsec);
                item.addProperty("created_at", String.valueOf(record.createdAt));
                list.add(item);
            }
            return Replies.ok(list);
        }));

        // IM 资料没有头像时的补充：[{nickname, headpho}]，不存在的用户为空列表
        server.route("/api/tx/setprofile", request -> {
            synchronized (store) {
                String userid = request.param("userid");
                JsonArray list = new JsonArray();
                Store.User user = store.userById(userid);
                String nickname = user != null ? user.nickname : store.systemAccounts.get(userid);
                if (nickname != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("nickname", nickname);
                    item.addProperty("headpho", user != null ? user.headpho
                            : server.url() + "/files/head/account_" + userid + ".png");
                    list.add(item);
                }
                return Replies.ok(list);
            }
        });
    }

    /**
     * 对方资料（OtherUserInfoReqParam 的字段）：关系字段为 Y / N；不是好友时 addfriend 为 Y，
     * giftinfo 为加好友要送的礼物
     */
    private static JsonObject userInfo(Store store, Store.User me, Store.User other) {
        JsonObject data = new JsonObject();
        data.addProperty("userid", other.userid);
        data.addProperty("usernum", other.userid);
        data.addProperty("nickname", other.nickname);
        data.addProperty("sex", other.sex);
        data.addProperty("age", age(other.birthday));
        data.addProperty("height", other.height);
        data.addProperty("headpho", other.headpho);
        data.addProperty("memotext", other.memotext);
        data.addProperty("prompt", "");
        data.addProperty("isfollow", yn(me.follows.contains(other.userid)));
        data.addProperty("isblack", yn(me.blacks.contains(other.userid)));
        boolean friend = me.friends.contains(other.userid);
        data.addProperty("isfriend", yn(friend));
        Store.Gift gift = store.gift(store.addFriendGiftId);
        boolean addFriend = !friend && other != me && gift != null;
        data.addProperty("addfriend", yn(addFriend));
        if (addFriend) {
            JsonObject giftInfo = new JsonObject();
            giftInfo.addProperty("giftId", gift.id);
            giftInfo.addProperty("giftName", gift.name);
            giftInfo.addProperty("giftImg", gift.image);
            giftInfo.addProperty("giftSvg", "");
            giftInfo.addProperty("giftPrice", String.valueOf(gift.price));
            giftInfo.addProperty("count", 1);
            data.add("giftinfo", giftInfo);
        }
        JsonObject friendlys = new JsonObject();
        friendlys.addProperty("friendly", String.valueOf(me.intimacy.getOrDefault(other.userid, 0)));
        friendlys.addProperty("friend_info", "");
        friendlys.add("friend_list", new JsonArray());
        data.add("friendlys", friendlys);
        data.add("photosList", photos(other));
        HomeEndpoints.addProfile(store, me, other, data);
        LiveEndpoints.addCard(store, other, data);
        MineEndpoints.addProfile(store, me, other, data);
        return data;
    }

    // 相册（PhotoModel 的字段），第一张为封面
    private static JsonArray photos(Store.User user) {
        JsonArray list = new JsonArray();
        for (Store.Photo photo : user.photos) {
            JsonObject item = new JsonObject();
            item.addProperty("id", photo.id);
            item.addProperty("url", photo.url);
            item.addProperty("converurl", photo.url);
            item.addProperty("verify", photo.verify);
            item.addProperty("iscover", list.size() == 0 ? "1" : "0");
            item.addProperty("reason", "");
            list.add(item);
        }
        return list;
    }

    static String yn(boolean value) {
        return value ? "Y" : "N";
    }

    // 生日 yyyy-MM-dd 算出的周岁，没有或格式不对时为 ""
    static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
