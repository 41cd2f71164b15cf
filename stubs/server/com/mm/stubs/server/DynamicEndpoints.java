// Backend stand-in: dynamic (trends) endpoints of the API host and the story endpoints of the live host: the square
// trend lists by type (recommend: all, nearby: the viewer's city first, follow: followed users) and topic with paging,
// the square task, one user's trends, posting (the uploaded file urls; a video is the url under /files/video/ and its
// cover; no review, so a post is approved at once), detail, delete, like, the comment tree (comments, replies, praise),
// the square topics and suggested topics, reporting a trend, and a story's detail, blessing and comments. A like, a
// comment or a reply records a trend notice for its receiver (Store.imPosts, type dynamic_notice).
package com.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class DynamicEndpoints {
    // 动态列表每页条数，评论每页条数
    static final int PAGE_SIZE = 10;
    static final int COMMENT_PAGE_SIZE = 20;
    // 一条动态最多的图片数
    static final int MAX_PICTURES = 9;
    // 动态通知：IM 自定义消息类型，操作类型（1 点赞 2 评论 4 回复），1 表示可打开动态详情
    static final String MSG_DYNAMIC_NOTICE = "dynamic_notice";
    static final int NOTICE_LIKE = 1;
    static final int NOTICE_COMMENT = 2;
    static final int NOTICE_REPLY = 4;
    private static final DateTimeFormatter COMMENT_TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter STORY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());

    static void register(BackendServer server) {
        Store store = server.store();
        String base = server.url();

        // 广场动态：type 为 recommend / nearby / follow，topic 不为空时只要这个话题的，pagenum 从 0 开始
        server.route("/trends/get_trends_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            if (me.banned) return HomeEndpoints.banned();
            String type = request.param("type");
            String topic = request.param("topic");
            List<Store.Trend> list = new ArrayList<>();
            for (Store.Trend trend : visible(store, me)) {
                if (!trend.status.equals("1")) continue;
                if (!topic.isEmpty() && !topic.equals(trend.topic)) continue;
                if (type.contains("follow") && !me.follows.contains(trend.userid)) continue;
                list.add(trend);
            }
            if (type.contains("nearby") && !me.city.isEmpty()) {
                list.sort((a, b) -> Boolean.compare(!me.city.equals(city(store, a)), !me.city.equals(city(store, b))));
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", type);
            data.addProperty("pagenum", ChatEndpoints.parseInt(request.param("pagenum")));
            data.add("dataList", page(store, base, me, list, ChatEndpoints.parseInt(request.param("pagenum")), PAGE_SIZE));
            return Replies.ok(data);
        }));

        // 广场任务（SquareTaskBean）：还没发过动态时提示发第一条，发过后没有任务（title 为空）
        server.route("/trends/square_task.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            boolean posted = false;
            for (Store.Trend trend : store.trends) {
                if (trend.userid.equals(me.userid)) posted = true;
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", posted ? "" : "发布第一条动态，让大家认识你");
            data.addProperty("url", posted ? "" : base + "/web/task.html");
            return Replies.ok(data);
        }));

        // 某个用户的动态：自己的全部，别人的只有审核通过的；pagenum 从 0 开始
        server.route("/trends/get_user_trends.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String userid = request.param("userid");
            if (store.userById(userid) == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            List<Store.Trend> list = new ArrayList<>();
            for (Store.Trend trend : visible(store, me)) {
                if (trend.userid.equals(userid) && (trend.status.equals("1") || userid.equals(me.userid))) {
                    list.add(trend);
                }
            }
            return Replies.ok(page(store, base, me, list, ChatEndpoints.parseInt(request.param("pagenum")), PAGE_SIZE));
        }));

        // 发布动态：urls 为已上传文件地址的 json 数组（视频时为视频、封面），id 为客户端生成的动态 id
        server.route("/trends/add_trends.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            List<String> urls = new ArrayList<>();
            try {
                JsonElement parsed = JsonParser.parseString(request.param("urls"));
                if (parsed.isJsonArray()) {
                    for (JsonElement url : parsed.getAsJsonArray()) urls.add(url.getAsString());
                }
            } catch (RuntimeException e) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "文件地址错误");
            }
            String content = request.param("content").trim();
            if (content.isEmpty() && urls.isEmpty()) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "请输入内容或选择图片");
            }
            String trendid = request.param("id");
            if (trendid.isEmpty() || store.trend(trendid) != null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "请勿重复发布");
            }
            Store.Trend trend = new Store.Trend();
            trend.video = !urls.isEmpty() && urls.get(0).contains("/files/video/");
            if (trend.video) {
                trend.pictures.add(new String[]{urls.get(0), urls.size() > 1 ? urls.get(1) : ""});
            } else if (urls.size() > MAX_PICTURES) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "最多 " + MAX_PICTURES + " 张图片");
            } else {
                for (String url : urls) trend.pictures.add(new String[]{url, url});
            }
            trend.trendid = trendid;
            trend.userid = me.userid;
            trend.content = content;
            trend.topic = request.param("topic");
            trend.address = request.param("address");
            trend.price = request.param("price").equals("1") ? "1" : "0";
            trend.dateline = System.currentTimeMillis() / 1000;
            store.trends.add(0, trend);
            if (!trend.topic.isEmpty() && !store.topics.contains(trend.topic)) {
                store.topics.add(trend.topic);
            }
            JsonObject reply = Replies.ok(new JsonObject());
            reply.addProperty("content", "发布成功");
            return reply;
        }));

        // 动态详情
        server.route("/trends/detail.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Trend trend = store.trend(request.param("trendid"));
            if (trend == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "动态已删除");
            }
            return Replies.ok(trendJson(store, base, me, trend));
        }));

        // 删除自己的动态
        server.route("/trends/delete_trends.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Trend trend = store.trend(request.param("trendid"));
            if (trend == null || !trend.userid.equals(me.userid)) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "只能删除自己的动态");
            }
            store.trends.remove(trend);
            return ChatEndpoints.okContent("删除成功");
        }));

        // 点赞动态（每人一次），作者收到点赞通知
        server.route("/trends/evaluation.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Trend trend = store.trend(request.param("trendid"));
            if (trend == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "动态已删除");
            }
            if (!trend.likes.add(me.userid)) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "已经赞过了");
            }
            notice(store, base, me, trend.userid, trend, NOTICE_LIKE, "", null);
            return ChatEndpoints.okContent("点赞成功");
        }));

        // 动态的评论，page 从 1 开始
        server.route("/trends/comment_list.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Trend trend = store.trend(request.param("trendid"));
            if (trend == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "动态已删除");
            }
            return Replies.ok(commentPage(store, base, me, trend.comments, trend.userid, ChatEndpoints.parseInt(request.param("page"))));
        }));

        // 评论动态：parentid 为空时评论动态（作者收到评论通知），否则回复这条评论（评论人收到回复通知）
        server.route("/trends/add_comment.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Trend trend = store.trend(request.param("trendid"));
            if (trend == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "动态已删除");
            }
            String content = request.param("content").trim();
            if (content.isEmpty()) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "请输入评论内容");
            }
            Store.TrendComment parent = null;
            if (!request.param("parentid").isEmpty()) {
                parent = comment(trend.comments, request.param("parentid"));
                if (parent == null) {
                    return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "评论已删除");
                }
            }
            store.addComment(trend.comments, me.userid, parent == null ? "" : parent.id, content);
            if (parent == null) {
                notice(store, base, me, trend.userid, trend, NOTICE_COMMENT, content, null);
            } else {
                notice(store, base, me, parent.userid, trend, NOTICE_REPLY, content, parent);
            }
            return ChatEndpoints.okContent("评论成功");
        }));

        // 给评论点赞（每人一次），动态和故事的评论都可以
        server.route("/trends/praise_comment.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            String commentid = request.param("commentid");
            Store.TrendComment comment = null;
            for (Store.Trend trend : store.trends) {
                if (comment == null) comment = comment(trend.comments, commentid);
            }
            for (Store.Story story : store.stories) {
                if (comment == null) comment = comment(story.comments, commentid);
            }
            if (comment == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "评论已删除");
            }
            if (!comment.praises.add(me.userid)) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "已经赞过了");
            }
            return ChatEndpoints.okContent("点赞成功");
        }));

        // 广场话题：有审核通过的动态的话题，按话题表的顺序
        server.route("/trends/topic.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (String topic : store.topics) {
                for (Store.Trend trend : store.trends) {
                    if (trend.status.equals("1") && trend.topic.equals(topic)) {
                        list.add(topic);
                        break;
                    }
                }
            }
            return Replies.ok(list);
        }));

        // 发布页的推荐话题：整个话题表
        server.route("/trends/sys_label.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            JsonArray list = new JsonArray();
            for (String topic : store.topics) list.add(topic);
            return Replies.ok(list);
        }));

        // 举报内容：userid 为作者，type 为内容类型，dataid 为内容 id，reason 为原因
        server.route("/trends/accusation.php", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.User other = store.userById(request.param("userid"));
            if (other == null || other == me) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "用户不存在");
            }
            if (request.param("reason").isEmpty()) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "请选择举报原因");
            }
            Store.Accusation accusation = new Store.Accusation();
            accusation.from = me.userid;
            accusation.to = other.userid;
            accusation.mode = request.param("reason");
            accusation.memo = "";
            accusation.file = "";
            accusation.type = request.param("type");
            accusation.dataid = request.param("dataid");
            store.addAccusation(accusation);
            return ChatEndpoints.okContent("举报成功，我们会尽快处理");
        }));

        // 故事详情（StoryDetailBean.DataDTO）
        server.route("/api/story/detail", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Story story = store.story(request.param("id"));
            if (story == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "故事不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", story.id);
            data.addProperty("title", story.title);
            data.addProperty("username", story.username);
            data.addProperty("time", STORY_TIME.format(Instant.ofEpochSecond(story.dateline)));
            data.addProperty("content", story.content);
            data.addProperty("praise", String.valueOf(story.blessings.size()));
            JsonArray heads = new JsonArray();
            for (String userid : story.blessings) {
                Store.User user = store.userById(userid);
                if (user != null) heads.add(HomeEndpoints.head(base, user));
            }
            data.add("praise_list", heads);
            return Replies.ok(data);
        }));

        // 故事的评论，page 从 1 开始
        server.route("/api/story/commentlist", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Story story = store.story(request.param("id"));
            if (story == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "故事不存在");
            }
            return Replies.ok(commentPage(store, base, me, story.comments, "", ChatEndpoints.parseInt(request.param("page"))));
        }));

        // 评论故事，parentid 不为空时回复这条评论
        server.route("/api/story/comment", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Story story = store.story(request.param("id"));
            if (story == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "故事不存在");
            }
            String content = request.param("content").trim();
            if (content.isEmpty()) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "请输入评论内容");
            }
            String parentid = request.param("parentid");
            if (!parentid.isEmpty() && comment(story.comments, parentid) == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "评论已删除");
            }
            store.addComment(story.comments, me.userid, parentid, content);
            return ChatEndpoints.okContent("评论成功");
        }));

        // 祝福故事（每人一次）
        server.route("/api/story/praise", ChatEndpoints.loggedIn(store, (me, request) -> {
            Store.Story story = store.story(request.param("id"));
            if (story == null) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "故事不存在");
            }
            if (!story.blessings.add(me.userid)) {
                return Replies.error(ChatEndpoints.ERRNO_BAD_PARAM, "已经祝福过了");
            }
            return ChatEndpoints.okContent("祝福成功");
        }));
    }

    // 我能看到的动态（双方都没有拉黑），最新的在前
    private static List<Store.Trend> visible(Store store, Store.User me) {
        List<Store.Trend> list = new ArrayList<>();
        for (Store.Trend trend : store.trends) {
            Store.User author = store.userById(trend.userid);
            if (author == null || me.blacks.contains(author.userid) || author.blacks.contains(me.userid)) continue;
            list.add(trend);
        }
        list.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        return list;
    }

    private static String city(Store store, Store.Trend trend) {
        Store.User author = store.userById(trend.userid);
        return author == null ? "" : author.city;
    }

    private static JsonArray page(Store store, String base, Store.User me, List<Store.Trend> trends, int page, int size) {
        JsonArray list = new JsonArray();
        int from = Math.max(page, 0) * size;
        for (int i = from; i < Math.min(from + size, trends.size()); i++) {
            list.add(trendJson(store, base, me, trends.get(i)));
        }
        return list;
    }

    // 一条动态（TrendsModel 的字段）：is_up / is_greet 为 "1" / "0"，isfollow / isfriend 为 Y / N
    private static JsonObject trendJson(Store store, String base, Store.User me, Store.Trend trend) {
        Store.User author = store.userById(trend.userid);
        JsonObject item = new JsonObject();
        item.addProperty("trendid", trend.trendid);
        item.addProperty("userid", trend.userid);
        item.addProperty("nickname", author == null ? "" : author.nickname);
        item.addProperty("smallheadpho", author == null ? "" : HomeEndpoints.head(base, author));
        item.addProperty("gender", author == null ? "" : author.sex);
        item.addProperty("age", author == null ? "" : ChatEndpoints.age(author.birthday));
        item.addProperty("title", trend.content);
        item.addProperty("position", trend.address);
        item.addProperty("dateline", String.valueOf(trend.dateline));
        item.addProperty("comments", String.valueOf(trend.comments.size()));
        item.addProperty("evaluationok", String.valueOf(trend.likes.size()));
        item.addProperty("is_up", trend.likes.contains(me.userid) ? "1" : "0");
        item.addProperty("is_greet", me.greeted.contains(trend.userid) ? "1" : "0");
        item.addProperty("isfollow", ChatEndpoints.yn(me.follows.contains(trend.userid)));
        item.addProperty("isfriend", ChatEndpoints.yn(me.friends.contains(trend.userid)));
        item.addProperty("isvideo", trend.video ? "1" : "0");
        item.addProperty("status", trend.status);
        item.addProperty("reason", trend.reason);
        JsonArray pictures = new JsonArray();
        for (String[] picture : trend.pictures) {
            pictures.add(picture(picture, trend.video));
        }
        item.add("pictures", pictures);
        return item;
    }

    // 一张图片或视频（PicturesBean 的字段）
    private static JsonObject picture(String[] picture, boolean video) {
        JsonObject item = new JsonObject();
        item.addProperty("url", picture[0]);
        item.addProperty("converurl", picture[1]);
        item.addProperty("isvideo", video ? "1" : "0");
        return item;
    }

    /**
     * 一页评论（CommentDataBean 的字段）：直接评论按时间从新到旧，每条的 subData 为它下面所有回复（含回复的回复），
     * 按时间从旧到新；landlord 为楼主 userid
     */
    private static JsonArray commentPage(Store store, String base, Store.User me, List<Store.TrendComment> comments,
                                         String landlord, int page) {
        List<Store.TrendComment> roots = new ArrayList<>();
        for (Store.TrendComment comment : comments) {
            if (comment.parentid.isEmpty()) roots.add(comment);
        }
        roots.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        JsonArray list = new JsonArray();
        int from = (Math.max(page, 1) - 1) * COMMENT_PAGE_SIZE;
        for (int i = from; i < Math.min(from + COMMENT_PAGE_SIZE, roots.size()); i++) {
            Store.TrendComment root = roots.get(i);
            JsonObject item = commentJson(store, base, me, root, landlord);
            JsonArray subData = new JsonArray();
            for (Store.TrendComment comment : comments) {
                if (!comment.parentid.isEmpty() && root == rootOf(comments, comment)) {
                    subData.add(commentJson(store, base, me, comment, landlord));
                }
            }
            item.add("subData", subData);
            list.add(item);
        }
        return list;
    }

    private static JsonObject commentJson(Store store, String base, Store.User me, Store.TrendComment comment, String landlord) {
        Store.User user = store.userById(comment.userid);
        JsonObject item = new JsonObject();
        item.addProperty("id", comment.id);
        item.addProperty("userid", comment.userid);
        item.addProperty("nickname", user == null ? "" : user.nickname);
        item.addProperty("headimg", user == null ? "" : HomeEndpoints.head(base, user));
        item.addProperty("gender", user == null ? "" : user.sex);
        item.addProperty("age", user == null ? "" : ChatEndpoints.age(user.birthday));
        item.addProperty("dateline", COMMENT_TIME.format(Instant.ofEpochSecond(comment.dateline)));
        item.addProperty("content", comment.content);
        item.addProperty("praise", String.valueOf(comment.praises.size()));
        item.addProperty("haspraise", comment.praises.contains(me.userid));
        item.addProperty("is_landlord", comment.userid.equals(landlord));
        return item;
    }

    private static Store.TrendComment comment(List<Store.TrendComment> comments, String id) {
        for (Store.TrendComment comment : comments) {
            if (comment.id.equals(id)) return comment;
        }
        return null;
    }

    // 回复所在的直接评论
    private static Store.TrendComment rootOf(List<Store.TrendComment> comments, Store.TrendComment comment) {
        Store.TrendComment current = comment;
        while (current != null && !current.parentid.isEmpty()) {
            current = comment(comments, current.parentid);
        }
        return current;
    }

    /**
     * 给 to 记一条动态通知（DynamicNoticeBean 的字段），自己操作自己的不通知；parent 为被回复的评论
     */
    private static void notice(Store store, String base, Store.User me, String to, Store.Trend trend, int operationType,
                               String comment, Store.TrendComment parent) {
        if (to.equals(me.userid)) return;
        JsonObject data = new JsonObject();
        data.addProperty("userId", me.userid);
        data.addProperty("nickName", me.nickname);
        data.addProperty("head", HomeEndpoints.head(base, me));
        data.addProperty("dynamicId", trend.trendid);
        data.addProperty("dynamicType", 1);
        data.addProperty("operationType", operationType);
        data.addProperty("comment", comment);
        data.addProperty("giftNum", "");
        data.addProperty("time", System.currentTimeMillis());
        if (!trend.pictures.isEmpty()) {
            data.add("source", picture(trend.pictures.get(0), trend.video));
        }
        if (parent != null) {
            Store.User parentUser = store.userById(parent.userid);
            JsonObject parentJson = new JsonObject();
            parentJson.addProperty("nickName", parentUser == null ? "" : parentUser.nickname);
            parentJson.addProperty("comment", parent.content);
            data.add("parent", parentJson);
        }
        store.addImPost(me.userid, to, null, MSG_DYNAMIC_NOTICE, data);
    }
}
