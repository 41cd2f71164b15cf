/*
 * Robolectric tests that drive the anchor's screens against the shared Store backend and check
 * both what the app shows and what the backend records. Each test logs in a new anchor user and
 * reaches AnchorActivity from the live square. start() then fills the pre-live panel, taps start
 * and creates the WebSocketService it bound beforehand. Assertions read screen texts through
 * AppHost and backend state through Store room fields, IM posts and worker connections. peer() and
 * deliver() act as a viewer: one posts forms to the backend, the other replays the backend's
 * recorded group posts into V2TIMManager. endProcess undoes the test's show because Store outlives
 * each test.
 */
package com.mm.live;

import static com.mm.live.LivePagesTest.closeScreens;
import static com.mm.live.LivePagesTest.loggedIn;
import static com.mm.live.LivePagesTest.newProcess;
import static com.mm.live.LivePagesTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.router.ARouterConfig;
import com.mm.live.ui.activity.AnchorActivity;
import com.mm.live.ui.activity.AnchorFinishActivity;
import com.mm.live.ui.activity.LiveSquareActivity;
import com.mm.live.util.websocket.service.WebSocketService;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's side of a live show (com.mm.live): live sign, the pre-live panel, starting the show (IM group, TRTC,
 * the worker websocket and its heartbeat), ending it with the summary.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTest {
    /**
     * The full official notice that the first test expects among the live screen's texts.
     */
    private static final String OFFICIAL = "官方倡导绿色直播，直播内容和封面严禁出现违法违规、低俗色情、吸烟酗酒等内容，请文明互动。";

    /**
     * Set only by start(), so it stays null in tests that never start a show. JUnit makes a new
     * instance per test, so it never carries over between tests.
     */
    private ServiceController<WebSocketService> socket;

    @Before
    public void freshProcess() {
        newProcess();
    }

    @After
    public void endProcess() {
        // the process ends: its screens and the socket service go with it (statics are JVM-wide)
        closeScreens();
        // Tests that stop at the panel or the square never build the service, so the null check
        // keeps teardown working for them.
        if (socket != null) {
            socket.destroy();
        }
        TRTCCloud.destroySharedInstance();
        // the show this test started ends with it (the backend lives as long as the JVM)
        for (Store.LiveRoom room : store().liveRooms) {
            String mobile = store().userById(room.anchorId).mobile;
            // Every room is reset: it is left open only when its anchor has one of these two
            // mobiles, so rooms opened by this test's new anchors end closed.
            room.open = mobile.equals("13800000003") || mobile.equals("13800000005");
        }
    }

    // ---- start a show ---------------------------------------------------------------------------------------------

    @Test
    public void anchorStartsAShowFromTheSquareJoiningItsGroupAndTheTrtcRoom() throws Exception {
        // A new user with its own nickname per test, so the room found later with
        // Store.liveRoomId(me) is this test's alone.
        Store.User me = loggedIn(store().addUser("", "", "2", "主播甲"));
        Activity anchor = openAnchor();
        // The pre-live panel is showing; start() treats this view turning GONE as the sign the
        // show has begun.
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.abv).getVisibility());

        Activity live = start(anchor, "今晚聊天");
        Store.LiveRoom room = store().liveRoom(Store.liveRoomId(me));
        assertTrue(room.open);
        assertEquals("今晚聊天", room.title);
        // Polls for up to 5 s until the joined-group list is exactly the room id, not merely
        // containing it.
        AppHost.runUntil(live, 5_000, a -> List.of(room.roomid).equals(joinedGroups()));
        assertEquals(LiveConfig.LiveRole.ANCHOR, LiveConfig.getLiveRole());
        // the top and bottom bars with the official message, and the 3 s countdown
        assertEquals(View.VISIBLE, live.findViewById(R.id.bottom_view).getVisibility());
        assertTrue(AppHost.describe(live), AppHost.texts(live).containsAll(List.of(OFFICIAL, "3")));
        // a viewer who enters the TRTC room gets a video view beside the anchor's preview
        android.view.ViewGroup trtc = live.findViewById(R.id.trtc);
        // Counted before the remote user enters, so the check is relative and does not depend on
        // how many views the preview uses.
        int views = visibleChildren(trtc);
        TRTCCloud.remoteUserEnterRoom("100002", true);
        AppHost.run(live, 200);
        assertEquals(views + 1, visibleChildren(trtc));
    }

    @Test
    public void startNeedsATitleAndTheAgreement() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "2", "主播乙"));
        Activity anchor = openAnchor();
        // with a title but the agreement unticked the start button stays off
        AppHost.type(anchor, R.id.et_title, "  ");
        assertFalse(anchor.findViewById(R.id.tv_start).isEnabled());
        AppHost.type(anchor, R.id.et_title, "开播");
        assertFalse(anchor.findViewById(R.id.tv_start).isEnabled());
        ((CheckBox) anchor.findViewById(R.id.cb_agreement)).setChecked(true);
        assertTrue(anchor.findViewById(R.id.tv_start).isEnabled());
        // closing the panel leaves without a room
        AppHost.click(anchor, R.id.iv_close);
        assertTrue(anchor.isFinishing());
        // Start was never tapped, so the backend holds no room for this user.
        assertNull(store().liveRoom(Store.liveRoomId(me)));
    }

    // ---- the worker websocket ------------------------------------------------------------------------------------

    @Test
    public void theAnchorBeatsOverTheWorkerSocketAndReconnectsWhenItDrops() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "2", "主播丙"));
        Activity live = start(openAnchor(), "心跳");
        Store.LiveRoom room = store().liveRoom(Store.liveRoomId(me));

        // every 5 s a beat; each reply resets the countdown to the 18 s time-out
        live = AppHost.runUntil(live, 12_000, a -> room.heartbeats >= 1);
        // Right after a reply the countdown reads the full 18 again.
        AppHost.runUntil(live, 2_000, a -> countDown(a) == 18);
        // Snapshot taken so the check after the drop only passes on a beat sent over the new
        // connection.
        int beats = room.heartbeats;

        // the worker drops the connection: the service reconnects within its 100 ms recheck and the beats go on
        roomSockets(room).forEach(c -> c.close());
        live = AppHost.runUntil(live, 12_000, a -> room.heartbeats > beats);
        // Exactly one open connection afterwards, so the reconnect did not leave a duplicate
        // beside a stale one.
        assertEquals(1, roomSockets(room).size());
    }

    // ---- end a show ----------------------------------------------------------------------------------------------

    @Test
    public void endingTheShowClosesTheRoomAndShowsTheSummary() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "2", "主播丁"));
        Activity live = start(openAnchor(), "收播");
        Store.LiveRoom room = store().liveRoom(Store.liveRoomId(me));
        // Written straight into the backend before ending, so the summary must show them: 520
        // gives tv_income "520", 2 gives tv_fans "2", and the one watched id gives tv_number "1".
        room.income = 520;
        room.newFans = 2;
        room.watched.add("100002");

        // Back on the live screen asks for confirmation; clickDialog presses the dialog button
        // with that text.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.clickDialog("结束");
        Activity summary = AppHost.runUntil(live, 10_000, a -> a instanceof AnchorFinishActivity);
        assertTrue(live.isFinishing());
        assertFalse(room.open);
        assertEquals(List.of(), joinedGroups());
        // The newest post to the room's group is the close notice sent on ending.
        assertEquals("CloseMessage", last(room.roomid).type);
        assertEquals("520", text(summary, R.id.tv_income));
        assertEquals("2", text(summary, R.id.tv_fans));
        assertEquals("1", text(summary, R.id.tv_number));
        // The show lasts well under a minute, so the duration starts with zero hours and zero
        // minutes.
        assertTrue(text(summary, R.id.tv_time).startsWith("00:00:"));
        AppHost.click(summary, R.id.tv_back);
        assertTrue(summary.isFinishing());
    }


    // ---- live chat, ranking and guards, room menus on the anchor's side ------------------------------------------

    @Test
    public void viewersMessagesShowOnTheAnchorsScreenAndTheMenusOpen() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "2", "主播戊"));
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("id", "live-1");
        event.addProperty("image", store().baseUrl() + "/files/activity/live.png");
        event.addProperty("url", store().baseUrl() + "/web/live_activity.html");
        com.google.gson.JsonArray floats = new com.google.gson.JsonArray();
        floats.add(event);
        // A float entry under the "live" key, with an image and a page url, is put in the backend
        // before the show starts.
        store().activityFloats.put("live", floats);
        Activity live;
        try {
            live = start(openAnchor(), "互动");
        } finally {
            // Removed in finally so later tests never see the float, even if start throws.
            store().activityFloats.remove("live");
        }
        String roomid = Store.liveRoomId(me);
        // the live activity float, opening its page
        android.view.ViewGroup banner = live.findViewById(R.id.activity_float);
        // Waits until the float is visible and holds exactly one entry, the one added above.
        AppHost.runUntil(live, 5_000, a -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();
        // The entry's tap starts an activity carrying the page url as its "url" extra.
        assertEquals(store().baseUrl() + "/web/live_activity.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        // a viewer joins, chats and sends a rose: the count, the chat row, the gift bar and the rank strip
        Store.User fan = store().addUser("", "", "1", "铁粉");
        // The fan gets coins before giving the rose.
        fan.goldcoin = 100;
        // peer sends fan.token, so the fan is logged in on the backend first.
        store().login(fan);
        peer(fan, "/live/live/join", "roomid", roomid, "anchor_id", me.userid, "old_roomid", "");
        peer(fan, "/live/live/chat", "roomid", roomid, "content", "主播好");
        peer(fan, "/api/give_gift", "giftid", "1", "count", "1", "scene", "live", "userid", me.userid, "roomid", roomid);
        // Chat and gift posts reach the anchor's screen only when replayed here, one type at a
        // time.
        deliver(roomid, "ChatMessage");
        deliver(roomid, "GiftMessage");
        assertTrue(AppHost.describe(live), AppHost.texts(live).containsAll(List.of("1人", "铁粉：主播好", "送了 x1个", "x1")));
        // The spectator list holds the single viewer who joined.
        assertEquals(1, ((RecyclerView) live.findViewById(R.id.rv_spectator)).getAdapter().getItemCount());
        // my own chat shows at once and its group copy is not shown again
        View bottom = live.findViewById(R.id.bottom_view);
        ((TextView) bottom.findViewById(R.id.et_input)).setText("欢迎");
        bottom.findViewById(R.id.tv_send).performClick();
        AppHost.runUntil(live, 5_000, a -> AppHost.texts(a).contains("主播戊：欢迎"));
        // The newest ChatMessage is now the anchor's own, so replaying it must not add a second
        // row.
        deliver(roomid, "ChatMessage");
        assertEquals(1, AppHost.texts(live).stream().filter("主播戊：欢迎"::equals).count());

        // the guard entry: the fan club is not open yet
        AppHost.click(live, R.id.iv_guard);
        assertTrue(AppHost.texts(live).contains("粉丝团功能暂未开启，敬请期待！"));
        // The notice dialog is dismissed so the more menu opens on a clear screen.
        ShadowDialog.getLatestDialog().dismiss();
        // the more menu: camera, beauty and share; share opens the share sheet
        bottom.findViewById(R.id.view_more).performClick();
        AppHost.run(live, 100);
        assertTrue(AppHost.texts(live).containsAll(List.of("翻转镜头", "美颜", "分享")));
        AppHost.clickDialog("分享");
        AppHost.run(live, 100);
        assertTrue(AppHost.texts(live).containsAll(List.of("微信", "朋友圈", "QQ", "QQ空间")));
    }

    /** A message the backend keeps for the room's group, delivered through the IM stand-in. */
    private static void deliver(String groupId, String type) {
        // Keeps the last matching post, so the newest of that type is replayed. With no match,
        // post stays null and the next lines throw.
        Store.ImPost post = null;
        for (Store.ImPost p : store().imPosts()) {
            if (groupId.equals(p.groupId) && p.type.equals(type)) post = p;
        }
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("msg_type", post.type);
        data.addProperty("msg_data", post.data);
        data.addProperty("msg_extra", post.extra);
        // The payload is {"type":"live","data":{msg_type,msg_data,msg_extra}}, encoded as UTF-8
        // bytes of a custom message from post.from in the group.
        com.google.gson.JsonObject envelope = new com.google.gson.JsonObject();
        envelope.addProperty("type", "live");
        envelope.add("data", data);
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createCustomMessage(
                envelope.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)), post.from, post.groupId);
        // Idling the main looper lets the app's message handlers run before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Another person's request to the backend (a viewer on their own phone). */
    private static void peer(Store.User user, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // params are alternating names and values. For example ("roomid","r1","content","hi")
        // becomes roomid=r1&content=hi. Values are URL-encoded, names are not, and an odd count
        // overruns the array.
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Sent to the same backend the app under test talks to, authenticated with the user's
        // token.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppHost.backend().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-API-TOKEN", user.token);
        c.getOutputStream().write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the body waits for the request to finish; on an error status HttpURLConnection
        // throws here and the test fails.
        c.getInputStream().readAllBytes();
    }

    // ---- errors --------------------------------------------------------------------------------------------------

    @Test
    public void liveSignRefusesWithoutRealNameOrRealPersonAndOffersTheCheck() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "2", "未认证"));
        me.realName = false;
        Activity square = square();
        AppHost.click(square, R.id.iv_right);
        AppHost.runUntil(square, 10_000, a -> AppHost.texts(a).contains("开播需要先进行实名认证"));
        AppHost.clickDialog("去认证");
        // Going to verify opens the real-name web page, passed as the "url" extra.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(store().baseUrl() + "/web/realname.html", web.getStringExtra("url"));

        me.realName = true;
        me.realPerson = false;
        AppHost.click(square, R.id.iv_right);
        AppHost.runUntil(square, 10_000, a -> AppHost.texts(a).contains("开播需要先进行真人认证"));
        // The real-person refusal offers no page, so no activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(store().liveRoom(Store.liveRoomId(me)));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static Activity square() {
        // Opened by route, the way the app opens it, then checked for the expected class.
        Activity square = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Live.LIVE_SQUARE).navigation());
        assertTrue(AppHost.describe(square), square instanceof LiveSquareActivity);
        return square;
    }

    private static Activity openAnchor() throws Exception {
        Activity square = square();
        AppHost.click(square, R.id.iv_right);
        // The square's right icon leads to the anchor panel only after the checks pass, so this
        // waits up to 10 s for the screen change.
        return AppHost.runUntil(square, 10_000, a -> a instanceof AnchorActivity);
    }

    /** Types the title, ticks the agreement and taps start; the worker websocket service is bound once the room is created. */
    private Activity start(Activity anchor, String title) throws Exception {
        // Built but not created yet, so the service starts only after the room exists.
        socket = Robolectric.buildService(WebSocketService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(anchor, WebSocketService.class),
                new ComponentName(anchor, WebSocketService.class), socket.get().onBind(null));
        AppHost.type(anchor, R.id.et_title, title);
        ((CheckBox) anchor.findViewById(R.id.cb_agreement)).setChecked(true);
        AppHost.click(anchor, R.id.tv_start);
        // The panel hiding marks that the room was created and the live view took over.
        anchor = AppHost.runUntil(anchor, 10_000, a -> a.findViewById(R.id.abv).getVisibility() == View.GONE);
        socket.create();
        return anchor;
    }

    /** The worker's open connections for the room. */
    private static List<org.java_websocket.WebSocket> roomSockets(Store.LiveRoom room) {
        List<org.java_websocket.WebSocket> out = new ArrayList<>();
        for (org.java_websocket.WebSocket c : AppHost.backend().liveWorker().getConnections()) {
            // Only open connections whose request path ends with this room id, so closed ones and
            // other rooms' connections are left out.
            if (c.isOpen() && c.getResourceDescriptor().endsWith("roomid=" + room.roomid)) out.add(c);
        }
        return out;
    }

    private static int countDown(Activity live) {
        // Reads the presenter's time-out countdown directly.
        return ((AnchorActivity) live).mPresenter.getCountDownTime();
    }

    private static int visibleChildren(android.view.ViewGroup group) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Newest post to the group of any type, unlike deliver, which matches on type too.
     */
    private static Store.ImPost last(String groupId) {
        Store.ImPost out = null;
        for (Store.ImPost post : store().imPosts()) {
            if (groupId.equals(post.groupId)) out = post;
        }
        return out;
    }

    private static List<String> joinedGroups() {
        List<String> out = new ArrayList<>();
        // The callback fills out and fails the test on error.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                for (V2TIMGroupInfo group : groups) {
                    out.add(group.getGroupID());
                }
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        // Idling runs the callback before returning; without it out could still be empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return out;
    }
}
