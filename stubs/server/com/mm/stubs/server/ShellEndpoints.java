// Backend stand-in: home shell endpoints of the API host: the home pop-up queue (/activity/home_window.php:
// sign-in while today is not signed, with this week's days as data; say hello while 3 or more users are left
// to greet; the permission request with its daily limit; first charge while no order is paid; new-user welfare
// while a task is left) and the automatic greetings (/message/message_list.php: users of the other sex not yet
// greeted, with the user's chosen greeting (mine's say-hi setting) or else one of a few; with touid the server
// sends that user's greeting, kept as a passed message check of type "auto").
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class ShellEndpoints {
    // 两个弹窗之间的间隔（毫秒）
    static final int WINDOW_INTERVAL_MS = 2000;
    // 权限申请每天最多弹出次数
    static final int PERMISSION_DAILY_COUNT = 1;
    // 打招呼弹窗至少要有的用户数（与客户端一致）
    static final int SAY_HELLO_MIN = 3;
    // 自动招呼：每次最多几条，两条之间的间隔（秒）
    static final int AUTO_MESSAGE_SIZE = 3;
    static final int AUTO_MESSAGE_INTERVAL = 30;
    static final String[] AUTO_GREETINGS = {"你好呀，可以认识一下吗？", "在吗？想和你聊聊天~", "hi，看了你的资料，感觉很投缘"};
    static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(BackendServer server) {
        Store store = server.store();

        // 首页弹窗队列：签到、打招呼、权限申请、首充、新人福利，show 为是否弹出，data 为该弹窗数据的 json 字符串
        server.route("/activity/home_window.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            LocalDate today = LocalDate.now();
            boolean paid = HomeEndpoints.hasPaidOrder(store, me);
            JsonObject permission = new JsonObject();
            permission.addProperty("everydayOpenCount", PERMISSION_DAILY_COUNT);
            boolean taskLeft = me.headpho.isEmpty() || me.birthday.isEmpty() || me.signDates.isEmpty()
                    || me.greeted.isEmpty() || !paid;
            JsonArray list = new JsonArray();
            list.add(window("sign_in", !me.signDates.contains(today.toString()), signWeek(me, today).toString()));
            list.add(window("say_hello", toGreet(store, me).size() >= SAY_HELLO_MIN, ""));
            list.add(window("jurisdiction", true, permission.toString()));
            list.add(window("payfast", !paid, ""));
            list.add(window("newbie_task", taskLeft, ""));
            JsonObject data = new JsonObject();
            data.addProperty("intervalTime", WINDOW_INTERVAL_MS);
            data.add("data", list);
            return Replies.ok(data);
        }));

        // 自动招呼：待发的列表；带 touid 时先代发给该用户（记为搭讪过），再返回剩下的
        server.route("/message/message_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<Store.User> users = toGreet(store, me);
            String touid = request.param("touid");
            if (!touid.isEmpty()) {
                Store.User other = store.userById(touid);
                if (other == null || !users.contains(other)) {
                    return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "不能给该用户打招呼");
                }
                me.greeted.add(touid);
                store.addMessageCheck(me, touid, "auto", greeting(me, touid));
                users.remove(other);
            }
            JsonArray list = new JsonArray();
            for (Store.User user : users.subList(0, Math.min(AUTO_MESSAGE_SIZE, users.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("userid", user.userid);
                item.addProperty("message", greeting(me, user.userid));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("interval", AUTO_MESSAGE_INTERVAL);
            data.add("list", list);
            return Replies.ok(data);
        }));
    }

    private static JsonObject window(String type, boolean show, String data) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("show", show);
        item.addProperty("data", data);
        return item;
    }

    // 本周（周一到周日）的签到（QianDaoBean 的字段）：status 1 已签 2 漏签 0 未到，signlen 为连续签到天数
    private static JsonObject signWeek(Store.User me, LocalDate today) {
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            boolean signed = me.signDates.contains(day.toString());
            JsonObject item = new JsonObject();
            item.addProperty("day", WEEK_DAYS[i]);
            item.addProperty("award", HomeEndpoints.SIGN_REWARDS[i] + "金币");
            item.addProperty("status", signed ? 1 : day.isBefore(today) ? 2 : 0);
            item.addProperty("nowdata", day.equals(today));
            days.add(item);
        }
        // 今天还没签时从昨天往前数
        LocalDate from = me.signDates.contains(today.toString()) ? today : today.minusDays(1);
        int signlen = 0;
        for (LocalDate day = from; me.signDates.contains(day.toString()); day = day.minusDays(1)) {
            signlen++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("signlen", signlen);
        data.add("signdata", days);
        return data;
    }

    // 还没搭讪过的异性（自己没选性别时不限），双方没有拉黑，按注册顺序
    private static List<Store.User> toGreet(Store store, Store.User me) {
        List<Store.User> users = new ArrayList<>();
        for (String userid : store.userIds()) {
            Store.User user = store.userById(userid);
            if (user == me || me.greeted.contains(userid) || me.blacks.contains(userid) || user.blacks.contains(me.userid)) continue;
            if ((me.sex.equals("1") || me.sex.equals("2")) && user.sex.equals(me.sex)) continue;
            users.add(user);
        }
        return users;
    }

    // 自己选用的招呼语（审核通过的），没有时按对方 userid 取一句
    private static String greeting(Store.User me, String userid) {
        for (MineState.SayHi sayHi : me.mine.sayHis) {
            if (sayHi.id.equals(me.mine.sayHiDefault) && sayHi.status.equals("2")) return sayHi.content;
        }
        return AUTO_GREETINGS[Math.floorMod(userid.hashCode(), AUTO_GREETINGS.length)];
    }
}
