// Backend stand-in: family and group chat endpoints of the live host (families: square, ranking types, search,
// my families, detail, create, apply / revoke, applications review, members, roles, kick, blacklist, profile
// edits, sign-in, mutes, personal settings, enter / leave the room, invites and share cards; groups: list,
// enter / leave, members; the group message send check; red packets; air drops; emoticons and small games)
// and the fans list of the API host. State lives in the Store. What the server would send through IM (red
// packet, air drop, new member, role, removal, mute and notice messages, invite and share cards) is kept in
// Store.imPosts() for a test to deliver. All answer {"errno","content","data"}.
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class FamilyEndpoints {
    static final int ERRNO_BAD_PARAM = 400;
    // 没有权限、被禁言
    static final int ERRNO_NO_POWER = 403;
    // 与客户端 ApiCode.ACCOUNT_BALANCE 一致
    static final int ERRNO_BALANCE = 50003;
    // 空投已领过、领完或过期（客户端转到领取详情）
    static final int ERRNO_AIR_DROP_OVER = 1101;
    static final int PAGE_SIZE = 20;
    // 家族详情里显示的成员数
    static final int INFO_MEMBERS = 9;
    // 签到加的贡献值
    static final int SIGN_CHARM = 10;
    // 各级所需贡献值，第 i 项为 Lv.i+1
    static final int[] LEVEL_CHARM = {0, 500, 2000, 10000, 50000};
    static final String[] ROLE_NAMES = {"", "族长", "副族长", "长老", "成员"};
    // 自定义消息类型（与客户端 CustomDescBean.CustomDescEmum 的值一致）
    static final String MSG_RED_PACKET = "group_red_packet";
    static final String MSG_AIR_DROP = "air_drop";
    static final String MSG_FAMILY_INVITE = "family_invite";
    static final String MSG_GROUP_FAMILY_INVITE = "group_family_invite";
    static final String MSG_ADD_USER = "group_family_add_user";
    static final String MSG_MEMBER_CONTROL = "member_control";
    static final String MSG_REMOVE_MEMBER = "remove_member";
    static final String MSG_GROUP_MUTE = "group_mute";
    static final String MSG_GROUP_NOTICE = "group_notice";

    private static final Random random = new Random();

    static void register(BackendServer server) {
        Store store = server.store();
        String base = server.url();

        // 家族广场：sort 为排行分类，page 从 1 起
        server.route("/family/ranking", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            String[][] types = {{"贡献榜", "charm"}, {"人气榜", "member"}, {"新家族", "new"}};
            for (String[] type : types) {
                JsonObject item = new JsonObject();
                item.addProperty("name", type[0]);
                item.addProperty("type", type[1]);
                list.add(item);
            }
            return Replies.ok(list);
        }));
        server.route("/family/flist", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<Store.Family> families = new ArrayList<>(store.families);
            String sort = request.param("sort");
            if (sort.equals("new")) {
                Collections.reverse(families);
            } else if (sort.equals("member")) {
                families.sort((a, b) -> b.roles.size() - a.roles.size());
            } else {
                families.sort((a, b) -> b.charm - a.charm);
            }
            return Replies.ok(familyList(store, base, me, page(families, ChatEndpoints.parseInt(request.param("page")), 1)));
        }));
        // 按家族 ID 或名称搜索
        server.route("/family/search", ChatEndpoints.loggedIn(store, (me, request) -> {
            String keyword = request.param("keyword").trim();
            List<Store.Family> found = new ArrayList<>();
            for (Store.Family family : store.families) {
                if (!keyword.isEmpty() && (family.familyid.equals(keyword) || family.name.contains(keyword))) {
                    found.add(family);
                }
            }
            return Replies.ok(familyList(store, base, me, found));
        }));
        server.route("/family/myFamily", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<Store.Family> mine = new ArrayList<>();
            for (Store.Family family : store.families) {
                if (family.roles.containsKey(me.userid)) mine.add(family);
            }
            return Replies.ok(familyList(store, base, me, mine));
        }));

        // 家族详情
        server.route("/family/info", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null) {
                return Replies.error(ERRNO_BAD_PARAM, "家族不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("familyid", family.familyid);
            data.addProperty("name", family.name);
            data.addProperty("cover", family.cover);
            data.addProperty("notice", family.notice);
            data.addProperty("synopsis", family.synopsis);
            data.addProperty("level", String.valueOf(level(family.charm)));
            data.addProperty("charm", String.valueOf(family.charm));
            data.addProperty("muteall", family.muteall ? "1" : "0");
            data.addProperty("max_num", family.maxNum);
            JsonArray members = new JsonArray();
            for (String userid : sortedMembers(family)) {
                if (members.size() == INFO_MEMBERS) break;
                members.add(member(store, family, me, userid));
            }
            JsonObject member = new JsonObject();
            member.addProperty("total", family.roles.size());
            member.add("list", members);
            JsonObject user = new JsonObject();
            user.addProperty("role", family.roles.getOrDefault(me.userid, ""));
            JsonObject shareInfo = new JsonObject();
            shareInfo.addProperty("title", family.name);
            shareInfo.addProperty("body", family.synopsis);
            shareInfo.addProperty("url", base + "/web/family.html?familyid=" + family.familyid);
            shareInfo.addProperty("imgurl", family.cover);
            JsonObject info = new JsonObject();
            info.add("data", data);
            info.add("level", levelJson(base, family.charm));
            info.add("member", member);
            info.add("user", user);
            info.addProperty("weblevel", base + "/web/family_level.html");
            info.addProperty("inthisfamily", family.roles.containsKey(me.userid));
            info.addProperty("disturb", conf(family, me.userid, "disturb", "off"));
            info.add("shareInfo", shareInfo);
            return Replies.ok(info);
        }));

        // 创建家族：须同意协议，名称 2-10 字，每人只能当一个家族的族长
        server.route("/family/create", ChatEndpoints.loggedIn(store, (me, request) -> {
            String name = request.param("name").trim();
            if (!request.param("agree").equals("1")) {
                return Replies.error(ERRNO_BAD_PARAM, "请阅读并同意《家族协议》");
            }
            if (name.length() < 2 || name.length() > 10 || request.param("cover").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请填写家族名称（2-10字）并上传封面");
            }
            for (Store.Family family : store.families) {
                if ("1".equals(family.roles.get(me.userid))) {
                    return Replies.error(ERRNO_BAD_PARAM, "你已是「" + family.name + "」的族长");
                }
            }
            Store.Family family = store.addFamily(me, name, request.param("cover"), request.param("synopsis").trim());
            JsonObject data = new JsonObject();
            data.addProperty("tips", "家族「" + family.name + "」创建成功，家族ID：" + family.familyid);
            return Replies.ok(data);
        }));

        // 申请加入：type 1 已是成员，5 凭邀请直接加入，2 已提交申请，7 已在审核，8 已申请其他家族（name、familyid 为该家族）
        server.route("/family/apply", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null) {
                return Replies.error(ERRNO_BAD_PARAM, "家族不存在");
            }
            if (family.roles.containsKey(me.userid)) {
                return Replies.ok(applyResult(1, family));
            }
            if (family.blacks.contains(me.userid)) {
                return Replies.error(ERRNO_NO_POWER, "你已被该家族拉黑");
            }
            if (family.roles.size() >= family.maxNum) {
                return Replies.error(ERRNO_BAD_PARAM, "家族人数已满");
            }
            Store.FamilyInvite invite = store.familyInvite(request.param("invite_id"));
            if (invite != null && invite.familyid.equals(family.familyid) && invite.to.equals(me.userid)) {
                join(store, family, me);
                return Replies.ok(applyResult(5, family));
            }
            for (Store.FamilyApply apply : store.familyApplies()) {
                if (apply.status == 0 && apply.userid.equals(me.userid)) {
                    return Replies.ok(applyResult(apply.familyid.equals(family.familyid) ? 7 : 8, store.family(apply.familyid)));
                }
            }
            store.addFamilyApply(family.familyid, me.userid);
            return Replies.ok(applyResult(2, family));
        }));
        server.route("/family/revoke", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.FamilyApply apply = pendingApply(store, request.param("familyid"), me.userid);
            if (apply == null) {
                return Replies.error(ERRNO_BAD_PARAM, "没有待审核的申请");
            }
            apply.status = 3;
            return ChatEndpoints.okContent("申请已撤销");
        }));

        // 入族申请（待审核的），page 从 1 起；同意、拒绝须是族长或副族长
        server.route("/family/alist", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null || !isManager(family.roles.get(me.userid))) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            List<Store.FamilyApply> applies = new ArrayList<>();
            for (Store.FamilyApply apply : store.familyApplies()) {
                if (apply.status == 0 && apply.familyid.equals(family.familyid)) applies.add(apply);
            }
            JsonArray list = new JsonArray();
            for (Store.FamilyApply apply : page(applies, ChatEndpoints.parseInt(request.param("page")), 1)) {
                JsonObject item = member(store, family, me, apply.userid);
                item.addProperty("id", apply.id);
                list.add(item);
            }
            return Replies.ok(listData(list));
        }));
        server.route("/family/agree", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.FamilyApply apply = null;
            for (Store.FamilyApply item : store.familyApplies()) {
                if (item.id.equals(request.param("id")) && item.userid.equals(request.param("userid"))) apply = item;
            }
            if (apply == null || apply.status != 0) {
                return Replies.error(ERRNO_BAD_PARAM, "申请不存在或已处理");
            }
            Store.Family family = store.family(apply.familyid);
            if (!isManager(family.roles.get(me.userid))) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            if (family.roles.size() >= family.maxNum) {
                return Replies.error(ERRNO_BAD_PARAM, "家族人数已满");
            }
            apply.status = 1;
            join(store, family, store.userById(apply.userid));
            return ChatEndpoints.okContent("已同意");
        }));
        server.route("/family/refuse", ChatEndpoints.loggedIn(store, (me, request) -> {
            for (Store.FamilyApply apply : store.familyApplies()) {
                if (apply.status == 0 && apply.userid.equals(request.param("userid"))
                        && isManager(store.family(apply.familyid).roles.get(me.userid))) {
                    apply.status = 2;
                    return ChatEndpoints.okContent("已拒绝");
                }
            }
            return Replies.error(ERRNO_BAD_PARAM, "申请不存在或已处理");
        }));

        // 家族成员：按角色、贡献值排序，keyword 匹配昵称或 ID，page 从 1 起
        server.route("/family/mlist", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null) {
                return Replies.error(ERRNO_BAD_PARAM, "家族不存在");
            }
            List<String> found = new ArrayList<>();
            for (String userid : sortedMembers(family)) {
                if (matches(store.userById(userid), request.param("keyword"))) found.add(userid);
            }
            JsonArray list = new JsonArray();
            for (String userid : page(found, ChatEndpoints.parseInt(request.param("page")), 1)) {
                list.add(member(store, family, me, userid));
            }
            return Replies.ok(listData(list));
        }));
        // 自己能对该成员做的操作（在同一家族里）
        server.route("/family/power", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = sharedFamily(store, me.userid, request.param("userid"));
            return Replies.ok(family == null ? new JsonArray() : powers(family, me.userid, request.param("userid")));
        }));
        server.route("/family/setrole", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            String userid = request.param("userid");
            String value = request.param("value");
            if (family == null || !canSetRole(family, me.userid, userid, value)) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            family.roles.put(userid, value);
            JsonObject control = new JsonObject();
            control.addProperty("userid", userid);
            control.addProperty("role", value);
            store.addImPost(me.userid, null, family.familyid, MSG_MEMBER_CONTROL, control);
            return ChatEndpoints.okContent("已设为" + ROLE_NAMES[Integer.parseInt(value)]);
        }));
        server.route("/family/kick", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            String userid = request.param("userid");
            if (family == null || !family.roles.containsKey(userid) || !outranks(family, me.userid, userid)) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            leave(family, userid);
            JsonObject removed = new JsonObject();
            removed.addProperty("userid", userid);
            removed.addProperty("text", "你已被移出家族「" + family.name + "」");
            store.addImPost(me.userid, null, family.familyid, MSG_REMOVE_MEMBER, removed);
            return ChatEndpoints.okContent("已移出家族");
        }));
        // 退出家族：族长不能退出
        server.route("/family/out", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null || !family.roles.containsKey(me.userid)) {
                return Replies.error(ERRNO_BAD_PARAM, "你不在该家族");
            }
            if ("1".equals(family.roles.get(me.userid))) {
                return Replies.error(ERRNO_BAD_PARAM, "族长不能退出家族");
            }
            leave(family, me.userid);
            return ChatEndpoints.okContent("已退出家族");
        }));

        // 黑名单（roomid 为家族号），page 从 0 起；type 为 del 时移出，否则拉黑（须有权限）
        server.route("/api/black/list", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("roomid"));
            if (family == null) {
                return Replies.error(ERRNO_BAD_PARAM, "家族不存在");
            }
            JsonArray list = new JsonArray();
            for (String userid : page(new ArrayList<>(family.blacks), ChatEndpoints.parseInt(request.param("page")), 0)) {
                Store.User user = store.userById(userid);
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("nickname", user.nickname);
                item.addProperty("headpho", user.headpho);
                item.addProperty("memotext", user.memotext);
                item.addProperty("gender", user.sex);
                item.addProperty("age", ChatEndpoints.age(user.birthday));
                list.add(item);
            }
            return Replies.ok(listData(list));
        }));
        server.route("/api/black/operate", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("roomid"));
            String userid = request.param("userid");
            if (family == null || !isManager(family.roles.get(me.userid)) || store.userById(userid) == null) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            if (request.param("type").equals("del")) {
                family.blacks.remove(userid);
                return ChatEndpoints.okContent("已移出黑名单");
            }
            if (family.roles.containsKey(userid) && !outranks(family, me.userid, userid)) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            if (family.roles.containsKey(userid)) leave(family, userid);
            family.blacks.add(userid);
            return ChatEndpoints.okContent("已拉黑");
        }));

        // 修改自己家族的资料（族长或副族长）：公告直接生效并发到群里，名称和简介待审核
        server.route("/family/update", ChatEndpoints.loggedIn(store, (me, request) -> {
            String key = request.param("key");
            String value = request.param("value").trim();
            Store.Family family = managedFamily(store, me.userid);
            if (family == null) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            if (key.equals("notice")) {
                family.notice = value;
                family.noticeRead.clear();
                JsonObject notice = new JsonObject();
                notice.addProperty("title", "家族公告");
                notice.addProperty("desc", value);
                store.addImPost(me.userid, null, family.familyid, MSG_GROUP_NOTICE, notice);
                return ChatEndpoints.okContent("家族公告已发布");
            }
            if (!key.equals("name") && !key.equals("synopsis") || value.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "参数错误");
            }
            family.pendingEdits.put(key, value);
            return ChatEndpoints.okContent("家族资料修改申请已提交，请耐心等待审核~");
        }));

        // 签到：每个成员每天一次，加贡献值
        server.route("/family/sign", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null || !family.roles.containsKey(me.userid)) {
                return Replies.error(ERRNO_BAD_PARAM, "你不在该家族");
            }
            String today = LocalDate.now().toString();
            if (today.equals(family.signins.get(me.userid))) {
                return Replies.error(ERRNO_BAD_PARAM, "今天已经签到过了");
            }
            family.signins.put(me.userid, today);
            addCharm(family, me.userid, SIGN_CHARM);
            return ChatEndpoints.okContent("签到成功，贡献值+" + SIGN_CHARM);
        }));

        // 全员禁言（族长或副族长），status Y 开启 N 关闭
        server.route("/family/muteall", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null || !isManager(family.roles.get(me.userid))) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            family.muteall = request.param("status").equals("Y");
            JsonArray admin = new JsonArray();
            for (Map.Entry<String, String> entry : family.roles.entrySet()) {
                if (isManager(entry.getValue())) admin.add(Integer.parseInt(entry.getKey()));
            }
            JsonObject mute = new JsonObject();
            mute.addProperty("type", "muteAll");
            mute.addProperty("operate", family.muteall ? "mute" : "unmute");
            mute.add("admin", admin);
            mute.add("userid", new JsonArray());
            store.addImPost(me.userid, null, family.familyid, MSG_GROUP_MUTE, mute);
            return ChatEndpoints.okContent(family.muteall ? "已开启全员禁言" : "已关闭全员禁言");
        }));
        // 禁言某成员：在自己能管的、对方所在的家族里，status Y 禁言 N 解除
        server.route("/family/chat", ChatEndpoints.loggedIn(store, (me, request) -> {
            String userid = request.param("userid");
            Store.Family family = sharedFamily(store, me.userid, userid);
            if (family == null || !outranks(family, me.userid, userid)) {
                return Replies.error(ERRNO_NO_POWER, "没有权限");
            }
            boolean mute = request.param("status").equals("Y");
            if (mute) {
                family.shutup.add(userid);
            } else {
                family.shutup.remove(userid);
            }
            JsonArray users = new JsonArray();
            users.add(Integer.parseInt(userid));
            JsonObject data = new JsonObject();
            data.addProperty("type", "user");
            data.addProperty("operate", mute ? "mute" : "unmute");
            data.add("admin", new JsonArray());
            data.add("userid", users);
            store.addImPost(me.userid, null, family.familyid, MSG_GROUP_MUTE, data);
            return ChatEndpoints.okContent(mute ? "已禁言" : "已解除禁言");
        }));
        server.route("/family/getchat", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            String userid = request.param("userid");
            if (family == null) {
                return Replies.error(ERRNO_BAD_PARAM, "家族不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("powerset", family.roles.containsKey(userid) && outranks(family, me.userid, userid));
            data.addProperty("shutup", family.shutup.contains(userid) ? "1" : "0");
            return Replies.ok(data);
        }));
        // 成员个人设置，如 disturb on/off
        server.route("/family/setconf", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null || !family.roles.containsKey(me.userid) || request.param("key").isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "参数错误");
            }
            family.confs.computeIfAbsent(me.userid, k -> new HashMap<>()).put(request.param("key"), request.param("value"));
            return ChatEndpoints.okContent("设置成功");
        }));

        // 进入家族群聊（须是成员）；离开群聊
        server.route("/family/enter", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null || !family.roles.containsKey(me.userid)) {
                return Replies.error(ERRNO_BAD_PARAM, "你不在该家族");
            }
            family.inRoom.add(me.userid);
            JsonObject total = new JsonObject();
            total.addProperty("total", family.roles.size());
            JsonObject data = new JsonObject();
            data.addProperty("name", family.name);
            data.addProperty("notice", family.notice);
            data.addProperty("muteall", family.muteall ? "1" : "0");
            data.addProperty("signin", LocalDate.now().toString().equals(family.signins.get(me.userid)));
            data.add("member", total);
            JsonObject user = new JsonObject();
            user.addProperty("noticeRead", family.noticeRead.contains(me.userid) || family.notice.isEmpty() ? "1" : "0");
            user.addProperty("shutup", family.shutup.contains(me.userid) ? "1" : "0");
            family.noticeRead.add(me.userid);
            JsonArray drops = new JsonArray();
            for (Store.AirDrop drop : store.airDrops(family.familyid)) {
                if (receivable(drop) && !drop.received.containsKey(me.userid)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("airdropid", drop.id);
                    drops.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            reply.add("user", user);
            reply.add("nobleimg", new JsonObject());
            reply.add("airdroplist", drops);
            reply.add("userinfo", enterInfo(me));
            reply.addProperty("disturb", conf(family, me.userid, "disturb", "off"));
            return Replies.ok(reply);
        }));
        server.route("/family/member/out", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family != null) family.inRoom.remove(me.userid);
            return ChatEndpoints.okContent("");
        }));

        // 邀请加入家族（须是成员）：每位被邀请人收到一张邀请卡片，凭卡片 id 申请时直接加入
        server.route("/family/invite", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            if (family == null || !family.roles.containsKey(me.userid)) {
                return Replies.error(ERRNO_BAD_PARAM, "你不在该家族");
            }
            List<String> userids = ids(request.param("userids"));
            if (userids.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "请选择邀请的人");
            }
            for (String userid : userids) {
                if (store.userById(userid) == null || family.roles.containsKey(userid)) continue;
                Store.FamilyInvite invite = store.addFamilyInvite(family.familyid, me.userid, userid);
                store.addImPost(me.userid, userid, null, MSG_FAMILY_INVITE,
                        card(invite.id, family, me.nickname + "邀请你加入家族「" + family.name + "」"));
            }
            return ChatEndpoints.okContent("发送邀请成功");
        }));
        // 分享家族名片：type 1 发给用户，2 发到群
        server.route("/family/sharecard", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Family family = store.family(request.param("familyid"));
            List<String> ids = ids(request.param("ids"));
            if (family == null || ids.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "参数错误");
            }
            JsonObject card = card("", family, me.nickname + "分享了家族「" + family.name + "」");
            for (String id : ids) {
                if (request.param("type").equals("2")) {
                    if (store.group(id) != null) store.addImPost(me.userid, null, id, MSG_GROUP_FAMILY_INVITE, card);
                } else if (store.userById(id) != null) {
                    store.addImPost(me.userid, id, null, MSG_FAMILY_INVITE, card);
                }
            }
            return ChatEndpoints.okContent("分享成功");
        }));

        // 群聊列表、进入 / 离开、房间里的人（page 从 1 起）
        server.route("/groupchat/group/index", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (Store.Group group : store.groups) {
                JsonObject item = new JsonObject();
                item.addProperty("roomid", group.roomid);
                item.addProperty("name", group.name);
                item.addProperty("cover", group.cover);
                item.addProperty("notice", group.notice);
                item.addProperty("num", String.valueOf(group.inRoom.size()));
                list.add(item);
            }
            return Replies.ok(listData(list));
        }));
        server.route("/groupchat/group/join", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Group group = store.group(request.param("roomid"));
            if (group == null) {
                return Replies.error(ERRNO_BAD_PARAM, "群聊不存在");
            }
            group.inRoom.add(me.userid);
            return Replies.ok(enterInfo(me));
        }));
        server.route("/groupchat/group/out", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Group group = store.group(request.param("roomid"));
            if (group != null) group.inRoom.remove(me.userid);
            return ChatEndpoints.okContent("");
        }));
        server.route("/groupchat/group/userlist", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Group group = store.group(request.param("roomid"));
            if (group == null) {
                return Replies.error(ERRNO_BAD_PARAM, "群聊不存在");
            }
            List<String> found = new ArrayList<>();
            for (String userid : group.inRoom) {
                if (matches(store.userById(userid), request.param("keyword"))) found.add(userid);
            }
            JsonArray list = new JsonArray();
            for (String userid : page(found, ChatEndpoints.parseInt(request.param("page")), 1)) {
                list.add(member(store, null, me, userid));
            }
            return Replies.ok(listData(list));
        }));

        // 群消息发送校验：家族消息须是成员且没被禁言（全员禁言时族长、副族长仍可发）
        server.route("/api/sendmsg", ChatEndpoints.loggedIn(store, (me, request) -> {
            String roomid = request.param("roomid");
            String scene = request.param("scene");
            Store.Family family = scene.equals("family") ? store.family(roomid) : null;
            if (scene.equals("family")) {
                if (family == null || !family.roles.containsKey(me.userid)) {
                    return Replies.error(ERRNO_BAD_PARAM, "你不在该家族");
                }
                if (family.shutup.contains(me.userid) || family.muteall && !isManager(family.roles.get(me.userid))) {
                    return Replies.error(ERRNO_NO_POWER, "你已被禁言");
                }
            } else if (store.group(roomid) == null) {
                return Replies.error(ERRNO_BAD_PARAM, "群聊不存在");
            }
            if (request.param("msg").trim().isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "消息内容不能为空");
            }
            Store.GroupMessage message = new Store.GroupMessage();
            message.from = me.userid;
            message.roomid = roomid;
            message.scene = scene;
            message.type = request.param("type");
            message.msg = request.param("msg");
            store.addGroupMessage(message);
            String role = family == null ? "" : family.roles.get(me.userid);
            JsonObject data = new JsonObject();
            data.addProperty("msg", message.msg);
            data.addProperty("tips", "");
            data.addProperty("header", me.headpho);
            data.addProperty("nickname", me.nickname);
            data.addProperty("age", ChatEndpoints.age(me.birthday));
            data.addProperty("sex", me.sex);
            data.addProperty("noble", "");
            data.addProperty("role", role);
            data.addProperty("roleName", roleName(role));
            return Replies.ok(data);
        }));

        // 发红包：type 1 普通（均分）2 拼手气（随机），money 为总金币，每份至少 1 金币
        server.route("/groupchat/packet/send", ChatEndpoints.loggedIn(store, (me, request) -> {
            String roomid = request.param("roomid");
            String scene = request.param("scene");
            int money = ChatEndpoints.parseInt(request.param("money"));
            int num = ChatEndpoints.parseInt(request.param("num"));
            Store.Family family = store.family(roomid);
            boolean inRoom = scene.equals("family") ? family != null && family.roles.containsKey(me.userid) : store.group(roomid) != null;
            if (!inRoom || num <= 0 || money < num) {
                return Replies.error(ERRNO_BAD_PARAM, "红包金币数不能少于个数");
            }
            if (me.goldcoin < money) {
                return Replies.error(ERRNO_BALANCE, "余额不足");
            }
            me.goldcoin -= money;
            Store.RedPacket packet = store.addRedPacket();
            packet.roomid = roomid;
            packet.scene = scene;
            packet.from = me.userid;
            packet.type = request.param("type");
            packet.money = money;
            packet.num = num;
            packet.title = request.param("name");
            packet.createdAt = now();
            packet.shares.addAll(split(money, num, packet.type.equals("2")));
            if (scene.equals("family")) addCharm(family, me.userid, money);
            JsonObject message = new JsonObject();
            message.addProperty("packet_id", packet.id);
            message.addProperty("type", packet.type);
            message.addProperty("name", packet.title);
            store.addImPost(me.userid, null, roomid, MSG_RED_PACKET, message);
            return ChatEndpoints.okContent("红包已发出");
        }));
        // 红包状态：receive_status 0 可领 1 已领过 2 已领完
        server.route("/groupchat/packet/sniff", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.RedPacket packet = store.redPacket(request.param("packet_id"));
            if (packet == null || !packet.roomid.equals(request.param("roomid"))) {
                return Replies.error(ERRNO_BAD_PARAM, "红包不存在");
            }
            Store.User from = store.userById(packet.from);
            JsonObject fuser = new JsonObject();
            fuser.addProperty("userid", from.userid);
            fuser.addProperty("nickname", from.nickname);
            fuser.addProperty("header", from.headpho);
            JsonObject texts = new JsonObject();
            texts.add("receive_text", strings("谢谢老板~", "老板大气！", "手气不错，谢谢~"));
            texts.add("not_text", strings("手慢了，下次一定~", "没抢到，老板再来一个~"));
            JsonObject data = new JsonObject();
            data.addProperty("packet_id", packet.id);
            data.addProperty("title", packet.title);
            data.addProperty("receive_status", packet.received.containsKey(me.userid) ? 1 : packet.shares.isEmpty() ? 2 : 0);
            data.add("fuser", fuser);
            data.add("text_list", texts);
            return Replies.ok(data);
        }));
        server.route("/groupchat/packet/receive", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.RedPacket packet = store.redPacket(request.param("packet_id"));
            if (packet == null || !packet.roomid.equals(request.param("roomid"))) {
                return Replies.error(ERRNO_BAD_PARAM, "红包不存在");
            }
            if (packet.received.containsKey(me.userid)) {
                return Replies.error(ERRNO_BAD_PARAM, "你已经领过这个红包了");
            }
            if (packet.shares.isEmpty()) {
                return Replies.error(ERRNO_BAD_PARAM, "红包已被抢光");
            }
            int money = packet.shares.remove(0);
            me.goldcoin += money;
            packet.received.put(me.userid, money);
            packet.receiveTimes.put(me.userid, now());
            if (packet.shares.isEmpty()) packet.finishedAt = now();
            JsonObject data = new JsonObject();
            data.addProperty("money", String.valueOf(money));
            return Replies.ok(data);
        }));
        server.route("/groupchat/packet/details", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.RedPacket packet = store.redPacket(request.param("packet_id"));
            if (packet == null || !packet.roomid.equals(request.param("roomid"))) {
                return Replies.error(ERRNO_BAD_PARAM, "红包不存在");
            }
            Integer mine = packet.received.get(me.userid);
            JsonObject info = new JsonObject();
            info.addProperty("title", packet.title);
            info.addProperty("noreceive", mine == null ? 0 : 1);
            info.addProperty("personageMoney", mine == null ? "0" : String.valueOf(mine));
            info.addProperty("total", packet.num);
            info.addProperty("money", String.valueOf(packet.money));
            info.addProperty("duration", packet.finishedAt == 0 ? "" : duration(packet.finishedAt - packet.createdAt));
            Store.User from = store.userById(packet.from);
            JsonObject fuser = new JsonObject();
            fuser.addProperty("header", from.headpho);
            fuser.addProperty("nickname", from.nickname);
            JsonArray list = new JsonArray();
            packet.received.forEach((userid, money) -> {
                Store.User user = store.userById(userid);
                JsonObject uinfo = new JsonObject();
                uinfo.addProperty("nickname", user.nickname);
                uinfo.addProperty("smallheadpho", user.headpho);
                JsonObject item = new JsonObject();
                item.add("uinfo", uinfo);
                item.addProperty("money", String.valueOf(money));
                item.addProperty("receive_time", packet.receiveTimes.get(userid));
                list.add(item);
            });
            JsonObject data = new JsonObject();
            data.add("packet_info", info);
            data.add("fuser", fuser);
            data.add("list", list);
            return Replies.ok(data);
        }));

        // 空投套餐：价格为所含礼物的总价；参与条件为 "值:名称"
        server.route("/family/airdrop", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray products = new JsonArray();
            for (int i = 0; i < store.airDropProducts.size(); i++) {
                List<String[]> shares = store.airDropProducts.get(i);
                JsonArray content = new JsonArray();
                int giftnum = 0;
                for (String[] share : shares) {
                    JsonObject item = new JsonObject();
                    item.addProperty("image", store.gift(share[0]).image);
                    item.addProperty("giftnum", share[1]);
                    content.add(item);
                    giftnum += Integer.parseInt(share[1]);
                }
                JsonObject product = new JsonObject();
                product.addProperty("id", String.valueOf(i + 1));
                product.addProperty("cost", String.valueOf(value(store, shares)));
                product.addProperty("giftnum", String.valueOf(giftnum));
                product.add("content", content);
                products.add(product);
            }
            JsonObject rules = new JsonObject();
            rules.add("gender", strings("0:不限", "1:男生", "2:女生"));
            rules.add("minute", strings("1:1分钟", "5:5分钟", "10:10分钟"));
            JsonObject data = new JsonObject();
            data.addProperty("gold", String.valueOf(me.goldcoin));
            data.addProperty("ruleurl", base + "/web/airdrop_rule.html");
            data.add("rulelist", rules);
            data.add("list", products);
            return Replies.ok(data);
        }));
        // 召唤空投：扣套餐价，每份礼物一人领一次，gender 为可领的性别，minute 分钟内可领
        server.route("/family/airdrop/buy", ChatEndpoints.loggedIn(store, (me, request) -> {
            int index = ChatEndpoints.parseInt(request.param("productid")) - 1;
            String roomid = request.param("roomid");
            Store.Family family = store.family(roomid);
            boolean inRoom = request.param("scene").equals("family") ? family != null && family.roles.containsKey(me.userid) : store.group(roomid) != null;
            int minute = ChatEndpoints.parseInt(request.param("minute"));
            if (index < 0 || index >= store.airDropProducts.size() || !inRoom || minute <= 0) {
                return Replies.error(ERRNO_BAD_PARAM, "参数错误");
            }
            List<String[]> shares = store.airDropProducts.get(index);
            int cost = value(store, shares);
            if (me.goldcoin < cost) {
                return Replies.error(ERRNO_BALANCE, "余额不足");
            }
            me.goldcoin -= cost;
            Store.AirDrop drop = store.addAirDrop();
            drop.roomid = roomid;
            drop.scene = request.param("scene");
            drop.from = me.userid;
            drop.gender = request.param("gender");
            drop.minute = minute;
            drop.totalNum = shares.size();
            drop.totalGold = cost;
            drop.createdAt = now();
            drop.shares.addAll(shares);
            Collections.shuffle(drop.shares, random);
            if (family != null && drop.scene.equals("family")) addCharm(family, me.userid, cost);
            JsonObject message = new JsonObject();
            message.addProperty("airdropid", drop.id);
            store.addImPost(me.userid, null, roomid, MSG_AIR_DROP, message);
            return ChatEndpoints.okContent("召唤空投成功");
        }));
        // 领空投：领到的礼物进背包
        server.route("/family/airdrop/receive", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.AirDrop drop = store.airDrop(ChatEndpoints.parseInt(request.param("airdropid")));
            if (drop == null || !drop.roomid.equals(request.param("roomid"))) {
                return Replies.error(ERRNO_BAD_PARAM, "空投不存在");
            }
            if (drop.received.containsKey(me.userid)) {
                return Replies.error(ERRNO_AIR_DROP_OVER, "你已经领过了");
            }
            if (!receivable(drop)) {
                return Replies.error(ERRNO_AIR_DROP_OVER, drop.shares.isEmpty() ? "空投已被领完" : "空投已结束");
            }
            if (!drop.gender.equals("0") && !drop.gender.equals(me.sex)) {
                return Replies.error(ERRNO_BAD_PARAM, drop.gender.equals("1") ? "该空投仅限男生领取" : "该空投仅限女生领取");
            }
            String[] share = drop.shares.remove(0);
            drop.received.put(me.userid, share);
            drop.receiveTimes.put(me.userid, now());
            store.addToBag(me, share[0], Integer.parseInt(share[1]));
            Store.Gift gift = store.gift(share[0]);
            JsonObject data = new JsonObject();
            data.addProperty("name", gift.name);
            data.addProperty("giftnum", share[1]);
            data.addProperty("image", gift.image);
            return Replies.ok(data);
        }));
        server.route("/family/airdrop/detail", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.AirDrop drop = store.airDrop(ChatEndpoints.parseInt(request.param("airdropid")));
            if (drop == null) {
                return Replies.error(ERRNO_BAD_PARAM, "空投不存在");
            }
            Store.User from = store.userById(drop.from);
            JsonObject sender = new JsonObject();
            sender.addProperty("userid", from.userid);
            sender.addProperty("nickname", from.nickname);
            sender.addProperty("headpho", from.headpho);
            JsonObject airdrop = new JsonObject();
            airdrop.addProperty("total_num", drop.totalNum);
            airdrop.addProperty("residue_num", drop.shares.size());
            airdrop.addProperty("total_gold", drop.totalGold);
            airdrop.addProperty("residue_gold", value(store, drop.shares));
            JsonArray list = new JsonArray();
            drop.received.forEach((userid, share) -> {
                Store.User user = store.userById(userid);
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("nickname", user.nickname);
                item.addProperty("headpho", user.headpho);
                item.addProperty("receive_time", LocalDateTime.ofInstant(Instant.ofEpochSecond(drop.receiveTimes.get(userid)),
                        ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                item.addProperty("giftnum", share[1]);
                item.addProperty("image", store.gift(share[0]).image);
                list.add(item);
            });
            JsonObject data = new JsonObject();
            data.add("sender", sender);
            data.add("airdrop", airdrop);
            data.add("list", list);
            return Replies.ok(data);
        }));

        // 群表情和群小游戏
        server.route("/api/emoticon", ChatEndpoints.loggedIn(store, (me, request) -> Replies.ok(store.emoticons.deepCopy())));
        server.route("/api/game", ChatEndpoints.loggedIn(store, (me, request) -> Replies.ok(store.groupGames.deepCopy())));

        // 粉丝：关注了我的人，page 从 0 起
        server.route("/friend/fans.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<String> fans = new ArrayList<>();
            for (String userid : store.userIds()) {
                if (store.userById(userid).follows.contains(me.userid)) fans.add(userid);
            }
            JsonArray list = new JsonArray();
            for (String userid : page(fans, ChatEndpoints.parseInt(request.param("page")), 0)) {
                Store.User fan = store.userById(userid);
                JsonObject item = new JsonObject();
                item.addProperty("userid", userid);
                item.addProperty("nickname", fan.nickname);
                item.addProperty("headpho", fan.headpho);
                item.addProperty("age", ChatEndpoints.age(fan.birthday));
                item.addProperty("gender", fan.sex);
                item.addProperty("nobleicon", "");
                item.addProperty("isfollow", me.follows.contains(userid));
                list.add(item);
            }
            return Replies.ok(list);
        }));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // 第 page 页（首页为 first）
    static <T> List<T> page(List<T> list, int page, int first) {
        int from = Math.max(0, page - first) * PAGE_SIZE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    static JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }

    static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) ids.add(id.trim());
        }
        return ids;
    }

    static boolean matches(Store.User user, String keyword) {
        return keyword.isEmpty() || user.userid.equals(keyword) || user.nickname.contains(keyword);
    }

    static String roleName(String role) {
        int index = role == null ? 0 : ChatEndpoints.parseInt(role);
        return index > 0 && index < ROLE_NAMES.length ? ROLE_NAMES[index] : "";
    }

    static boolean isManager(String role) {
        return "1".equals(role) || "2".equals(role);
    }

    // me 是族长或副族长，且角色高于对方
    static boolean outranks(Store.Family family, String me, String userid) {
        String mine = family.roles.get(me);
        String theirs = family.roles.get(userid);
        return isManager(mine) && !me.equals(userid)
                && (theirs == null || ChatEndpoints.parseInt(mine) < ChatEndpoints.parseInt(theirs));
    }

    // 族长可设副族长、长老、成员，副族长可设长老、成员，都须高于对方现在的角色
    static boolean canSetRole(Store.Family family, String me, String userid, String value) {
        int target = ChatEndpoints.parseInt(value);
        return family.roles.containsKey(userid) && outranks(family, me, userid)
                && target >= 2 && target <= 4 && ChatEndpoints.parseInt(family.roles.get(me)) < target
                && !value.equals(family.roles.get(userid));
    }

    // 对该成员的操作（MemberListBean.ListBean.PowerBean）：type 1 设角色，99 踢出
    static JsonArray powers(Store.Family family, String me, String userid) {
        JsonArray list = new JsonArray();
        for (int role = 2; role <= 4; role++) {
            if (!canSetRole(family, me, userid, String.valueOf(role))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("msg", "设为" + ROLE_NAMES[role]);
            item.addProperty("type", "1");
            item.addProperty("value", String.valueOf(role));
            item.addProperty("name", ROLE_NAMES[role]);
            list.add(item);
        }
        if (family.roles.containsKey(userid) && outranks(family, me, userid)) {
            JsonObject kick = new JsonObject();
            kick.addProperty("msg", "踢出家族");
            kick.addProperty("type", "99");
            kick.addProperty("value", "");
            kick.addProperty("name", "");
            list.add(kick);
        }
        return list;
    }

    // 两人都在、且 me 能管理的家族
    static Store.Family sharedFamily(Store store, String me, String userid) {
        for (Store.Family family : store.families) {
            if (family.roles.containsKey(userid) && isManager(family.roles.get(me))) return family;
        }
        return null;
    }

    // me 为族长或副族长的家族
    static Store.Family managedFamily(Store store, String me) {
        for (Store.Family family : store.families) {
            if (isManager(family.roles.get(me))) return family;
        }
        return null;
    }

    static Store.FamilyApply pendingApply(Store store, String familyid, String userid) {
        for (Store.FamilyApply apply : store.familyApplies()) {
            if (apply.status == 0 && apply.familyid.equals(familyid) && apply.userid.equals(userid)) return apply;
        }
        return null;
    }

    // 成员按角色、贡献值排序
    static List<String> sortedMembers(Store.Family family) {
        List<String> members = new ArrayList<>(family.roles.keySet());
        members.sort((a, b) -> {
            int byRole = ChatEndpoints.parseInt(family.roles.get(a)) - ChatEndpoints.parseInt(family.roles.get(b));
            return byRole != 0 ? byRole : family.contribute.getOrDefault(b, 0) - family.contribute.getOrDefault(a, 0);
        });
        return members;
    }

    // 成员（MemberListBean.ListBean 的字段），family 为 null 时是群聊里的人
    static JsonObject member(Store store, Store.Family family, Store.User me, String userid) {
        Store.User user = store.userById(userid);
        JsonObject noble = new JsonObject();
        noble.addProperty("noble_img", "");
        JsonObject item = new JsonObject();
        item.addProperty("userid", userid);
        item.addProperty("headpho", user.headpho);
        item.addProperty("nickname", user.nickname);
        item.addProperty("gender", user.sex);
        item.addProperty("age", ChatEndpoints.age(user.birthday));
        item.add("noble", noble);
        String role = family == null ? null : family.roles.get(userid);
        item.addProperty("contribute", role == null ? "" : String.valueOf(family.contribute.getOrDefault(userid, 0)));
        item.addProperty("role", role == null ? "" : role);
        item.addProperty("roleName", roleName(role));
        item.add("powerSet", role == null ? new JsonArray() : powers(family, me.userid, userid));
        return item;
    }

    static JsonObject familyList(Store store, String base, Store.User me, List<Store.Family> families) {
        JsonArray list = new JsonArray();
        for (Store.Family family : families) {
            JsonObject icon = new JsonObject();
            icon.addProperty("level", String.valueOf(level(family.charm)));
            icon.addProperty("icon", base + "/files/family/level_" + level(family.charm) + ".png");
            JsonObject item = new JsonObject();
            item.addProperty("familyid", family.familyid);
            item.addProperty("name", family.name);
            item.addProperty("cover", family.cover);
            item.addProperty("synopsis", family.synopsis);
            item.addProperty("memberNum", family.roles.size());
            item.addProperty("charm", String.valueOf(family.charm));
            item.add("icon", icon);
            item.addProperty("meapply", pendingApply(store, family.familyid, me.userid) != null ? 1 : 0);
            item.addProperty("inthisfamily", family.roles.containsKey(me.userid));
            list.add(item);
        }
        return listData(list);
    }

    static int level(int charm) {
        int level = 1;
        for (int i = 0; i < LEVEL_CHARM.length; i++) {
            if (charm >= LEVEL_CHARM[i]) level = i + 1;
        }
        return level;
    }

    // 等级和下一级所需贡献值（最高级时下一级为本级）
    static JsonObject levelJson(String base, int charm) {
        int level = level(charm);
        int next = Math.min(level + 1, LEVEL_CHARM.length);
        JsonObject nextJson = new JsonObject();
        nextJson.addProperty("next_lv", String.valueOf(next));
        nextJson.addProperty("next_charm", String.valueOf(LEVEL_CHARM[next - 1]));
        JsonObject json = new JsonObject();
        json.addProperty("level", String.valueOf(level));
        json.addProperty("icon", base + "/files/family/level_" + level + ".png");
        json.add("next", nextJson);
        return json;
    }

    static JsonObject applyResult(int type, Store.Family family) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("name", family.name);
        data.addProperty("familyid", family.familyid);
        return data;
    }

    // 加入家族为成员，撤掉他别的待审核申请，群里发新成员消息
    static void join(Store store, Store.Family family, Store.User user) {
        family.roles.put(user.userid, "4");
        for (Store.FamilyApply apply : store.familyApplies()) {
            if (apply.status == 0 && apply.userid.equals(user.userid)) apply.status = 3;
        }
        JsonObject message = new JsonObject();
        message.addProperty("userid", user.userid);
        message.addProperty("nickname", user.nickname);
        message.addProperty("headpho", user.headpho);
        message.addProperty("text", "欢迎加入家族~");
        store.addImPost(user.userid, null, family.familyid, MSG_ADD_USER, message);
    }

    static void leave(Store.Family family, String userid) {
        family.roles.remove(userid);
        family.contribute.remove(userid);
        family.shutup.remove(userid);
        family.inRoom.remove(userid);
        family.confs.remove(userid);
    }

    static void addCharm(Store.Family family, String userid, int charm) {
        family.charm += charm;
        family.contribute.merge(userid, charm, Integer::sum);
    }

    static String conf(Store.Family family, String userid, String key, String def) {
        Map<String, String> confs = family.confs.get(userid);
        return confs == null ? def : confs.getOrDefault(key, def);
    }

    // 进群信息（JoinRoomBean 的字段）
    static JsonObject enterInfo(Store.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("nickname", user.nickname);
        info.addProperty("header", user.headpho);
        info.addProperty("float_img", "");
        return info;
    }

    // 邀请 / 分享卡片（MsgCustomInviteBean 的字段）
    static JsonObject card(String id, Store.Family family, String msg) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("familyid", family.familyid);
        card.addProperty("cover", family.cover);
        card.addProperty("msg", msg);
        return card;
    }

    // 分成 num 份：均分时余数给前几份，拼手气时每份至少 1
    static List<Integer> split(int money, int num, boolean lucky) {
        List<Integer> shares = new ArrayList<>();
        for (int i = 0; i < num; i++) shares.add(money / num + (i < money % num ? 1 : 0));
        if (lucky) {
            for (int i = 0; i < num; i++) {
                int j = random.nextInt(num);
                int move = random.nextInt(shares.get(i));
                shares.set(i, shares.get(i) - move);
                shares.set(j, shares.get(j) + move);
            }
            Collections.shuffle(shares, random);
        }
        return shares;
    }

    static boolean receivable(Store.AirDrop drop) {
        return !drop.shares.isEmpty() && now() < drop.createdAt + drop.minute * 60L;
    }

    // 各份礼物的总价
    static int value(Store store, List<String[]> shares) {
        int value = 0;
        for (String[] share : shares) value += store.gift(share[0]).price * Integer.parseInt(share[1]);
        return value;
    }

    static String duration(long seconds) {
        return seconds < 60 ? seconds + "秒" : seconds < 3600 ? seconds / 60 + "分钟" : seconds / 3600 + "小时";
    }
}
