package com.mm.chat;

import static com.mm.chat.ChatScreenTest.last;
import static com.mm.chat.ChatScreenTest.loggedIn;
import static com.mm.chat.ChatScreenTest.receive;
import static com.mm.chat.ChatScreenTest.texts;
import static com.mm.chat.ConversationListTest.page;
import static com.mm.chat.ConversationListTest.tabPager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.call.activity.CallVideoActivity;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.ui.activity.ChatSystemNotifyActivity;
import com.mm.chat.ui.activity.GroupChatActivity;
import com.mm.chat.ui.activity.GroupChatListActivity;
import com.mm.chat.ui.activity.GroupMemberListActivity;
import com.mm.chat.ui.fragment.CallHistoryFragment;
import com.mm.chat.ui.fragment.SessionIntimateFragment;
import com.mm.common.activity.WebActivity2;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.stubs.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The message tab's intimate-friends and call-history pages, the system notice chat ("/chat/system_chat"), and the
 * group list with an ordinary group room.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListsTest {
    /**
     * Granted only in the call-back test, just before the icon is tapped, so that the call check
     * goes ahead without asking; the permission-refusal test leaves them ungranted.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};
    // the init param's system bill account
    private static final String SYSTEM = "1001";

    @Before
    public void freshProcess() {
        // a new process: no IM login, no list loaded, no cached friends (the IM stand-in and these statics are JVM-wide)
        V2TIMManager.getInstance().logout(null);
        // Cleared so `aNoticeArrivingWhileTheSystemChatIsOpenIsAppendedAndRead` can wait for the
        // message tab to set it again.
        ChatConfig.isConvasationPrepare = false;
        UserConfig.setFriendList(null);
        UserConfig.setInmateList(null);
        // Every test starts outside a call; the call-back test also releases its call data in a
        // `finally`.
        CallConfig.callState = CallConfig.CallState.Leave;
    }

    // ---- intimate friends ---------------------------------------------------------------------------------------

    @Test
    public void intimateTabListsOnlyIntimateFriendsConversationsAndOpensTheChat() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "亲密者"));
        Store.User lily = store().addUser("", "", "2", "莉莉");
        Store.User anna = store().addUser("", "", "2", "安娜");
        // Only lily gets an intimacy entry, so anna's conversation exists in the IM but must not
        // be listed on the intimate page.
        me.intimacy.put(lily.userid, 30);
        receive(lily, "想你了");
        receive(anna, "在吗");

        // Page 2 of the message tab's pager is the intimate page used here; the call tests use
        // page 3.
        FragmentActivity home = messageTab(2);
        View intimate = page(home, SessionIntimateFragment.class);
        // The list loads asynchronously, so the test polls for up to 10 s of app time until lily's
        // row shows.
        AppHost.runUntil(home, 10_000, a -> rowTexts(intimate, "莉莉") != null);
        assertTrue(rowTexts(intimate, "莉莉").contains("想你了"));
        assertNull(row(intimate, "安娜"));
        // her next message shows at once; a stranger's does not bring him in
        receive(lily, "睡了吗");
        receive(anna, "理理我");
        // Waits for the same row to pick up the new text, proving the page updates live rather
        // than only on load.
        AppHost.runUntil(home, 10_000, a -> rowTexts(intimate, "莉莉").contains("睡了吗"));
        assertNull(row(intimate, "安娜"));

        row(intimate, "莉莉").performClick();
        // Advances 300 ms of app time and takes the activity now in front, which must be the chat
        // opened by the row tap.
        Activity chat = AppHost.run(home, 300);
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        assertEquals(lily.userid, chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void withoutIntimateFriendsTheTabIsEmptyUntilAPullFetchesTheBackendsNewList() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "慢热"));
        Store.User lily = store().addUser("", "", "2", "新朋友");
        receive(lily, "送你一朵花");
        FragmentActivity home = messageTab(2);
        View intimate = page(home, SessionIntimateFragment.class);
        // With no intimate friends the page shows its empty-state text, even though lily's message
        // is in the IM.
        AppHost.runUntil(home, 10_000, a -> texts(intimate).contains("暂时还没亲密关系的好友哦"));
        assertNull(row(intimate, "新朋友"));

        // she became intimate on the backend; a pull asks for the list again
        me.intimacy.put(lily.userid, 10);
        ((SmartRefreshLayout) intimate.findViewById(R.id.refreshLayout)).autoRefresh();
        // The intimacy entry only exists on the backend, so the row can appear only if the pull
        // triggered by `autoRefresh` fetched the list again.
        AppHost.runUntil(home, 10_000, a -> row(intimate, "新朋友") != null);
        assertFalse(texts(intimate).contains("暂时还没亲密关系的好友哦"));
    }

    // ---- call history -------------------------------------------------------------------------------------------

    @Test
    public void callTabShowsTheBackendsCallsAndTheIconCallsBackThroughTheCallCheck() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "常打电话"));
        // Gives the caller a gold-coin balance on the backend before the call check is reached.
        me.goldcoin = 10_000;
        Store.User her = store().addUser("", "", "2", "视频过的");
        Store.User him = store().addUser("", "", "1", "没接到的");
        // A finished video call from me to her; `holdMsec` "125000" is 125 s, i.e. 2 min 5 s,
        // which the row must show as "00:02:05".
        call(me, her, "1", "134", "125000");
        // An incoming voice call from him with zero duration; the row is expected to show a
        // not-answered label instead of a duration.
        call(him, me, "0", "132", "0");

        FragmentActivity home = messageTab(3);
        View calls = page(home, CallHistoryFragment.class);
        AppHost.runUntil(home, 10_000, a -> row(calls, "视频过的") != null && row(calls, "没接到的") != null);
        assertTrue(rowTexts(calls, "视频过的").contains("通话时长【00:02:05】"));
        assertTrue(rowTexts(calls, "没接到的").contains("【未接听】"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // The size before the tap, so index `records` is exactly the record the call-back appends.
        int records = store().callRecords.size();
        try {
            // `iv_red_pack` is the row's call-back icon; tapping it runs the call check against
            // the backend before a call screen is started.
            row(calls, "视频过的").findViewById(R.id.iv_red_pack).performClick();
            // The call screen is only peeked at, never created, so this is only the intent the app
            // asked to start.
            Intent ring = nextStarted(10_000);
            assertEquals(CallVideoActivity.class.getName(), ring.getComponent().getClassName());
            Store.CallRecord record = store().callRecords.get(records);
            // The new record must be a video call from me to her, matching the `isvideo` of the
            // original call.
            assertEquals(List.of(me.userid, her.userid, "1"), List.of(record.userid, record.friendid, record.isvideo));
        } finally {
            // In a `finally` so the call data set up by the call-back is released even when an
            // assertion fails, keeping later tests out of a call.
            CallConfig.releaseCallData();
        }
    }

    @Test
    public void withoutPermissionsTheCallBackAsksFirstAndARefusalStartsNoCallWhileTheRowOpensTheChat() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "没授权"));
        Store.User her = store().addUser("", "", "2", "想回拨的");
        call(her, me, "0", "131", "0");
        FragmentActivity home = messageTab(3);
        View calls = page(home, CallHistoryFragment.class);
        AppHost.runUntil(home, 10_000, a -> row(calls, "想回拨的") != null);
        assertTrue(rowTexts(calls, "想回拨的").contains("【未接通】"));
        // Snapshot so the test can show that a refusal sends no call request to the backend.
        int records = store().callRecords.size();

        row(calls, "想回拨的").findViewById(R.id.iv_red_pack).performClick();
        // The permission dialog's text ends with this phrase; `endsWith` avoids depending on the
        // start of the message.
        assertTrue(AppHost.texts(home).stream().anyMatch(t -> t.endsWith("需要您授予权限")));
        AppHost.clickDialog("拒绝");
        assertEquals("未同意权限，无法进行语音和视频聊天", ShadowToast.getTextOfLatestToast());
        // Lets 500 ms of app time pass, so any delayed call request would already have reached the
        // store before the count is compared.
        AppHost.run(home, 500);
        assertEquals(records, store().callRecords.size());

        // Tapping the row itself, not the icon, opens the chat with the other party, even after
        // the permission refusal.
        row(calls, "想回拨的").performClick();
        Activity chat = AppHost.run(home, 300);
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        assertEquals(her.userid, chat.getIntent().getStringExtra("userId"));
    }

    // ---- system notices -----------------------------------------------------------------------------------------

    @Test
    public void systemChatShowsTextsActivityNoticesAndCardsButNoUnknownPayloadAndTheCardOpensItsPage() throws Exception {
        loggedIn(store().addUser("", "", "1", "看通知"));
        V2TIMManager.getInstance().setUserInfo(SYSTEM, "系统通知", "");
        receiveFromSystem(V2TIMManager.getMessageManager().createTextMessage("充值成功，到账100金币"));
        // A custom message whose `Ext` is "activity" carries its display text in the `text` field.
        receiveFromSystem(custom("{\"Ext\":\"activity\",\"text\":\"周末活动开始啦\"}"));
        String url = AppHost.backend().url() + "/web/protocol.html";
        // The card's `data` is itself a JSON string, escaped twice inside the outer JSON; its url
        // points at the in-process backend so the web page can be compared exactly.
        receiveFromSystem(custom("{\"type\":\"chat_card\",\"data\":\"{\\\"title\\\":\\\"新人礼包\\\",\\\"subTitle\\\":"
                + "\\\"点击领取\\\",\\\"source\\\":\\\"\\\",\\\"url\\\":\\\"" + url + "\\\"}\"}"));
        // A payload of no known shape: it must produce neither a row nor the "未知消息" placeholder.
        receiveFromSystem(custom("{\"foo\":\"bar\"}"));

        // Opens the system chat through its route with the system account's id, as the app does.
        Activity notices = AppHost.open(() -> RouterUtil.Chat.navSystemChat(SYSTEM));
        assertTrue(AppHost.describe(notices), notices instanceof ChatSystemNotifyActivity);
        AppHost.runUntil(notices, 10_000, a -> AppHost.texts(a).containsAll(List.of("系统通知", "周末活动开始啦",
                "新人礼包", "点击领取")));
        // the oldest is above: scrolled to
        ((RecyclerView) notices.findViewById(R.id.recyclerView)).scrollToPosition(0);
        // The first text notice is the oldest and sits above the visible rows, hence the scroll to
        // position 0 before waiting for it.
        AppHost.runUntil(notices, 5_000, a -> AppHost.texts(a).contains("充值成功，到账100金币"));
        assertFalse(AppHost.texts(notices).toString(), AppHost.texts(notices).toString().contains("未知消息"));
        assertEquals(0, unread(SYSTEM));

        // `view_main` is the card's tappable body; the tap must open the web page with the card's
        // url.
        row(notices.getWindow().getDecorView(), "新人礼包").findViewById(R.id.view_main).performClick();
        Activity web = AppHost.run(notices, 300);
        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        assertEquals(url, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void aNoticeArrivingWhileTheSystemChatIsOpenIsAppendedAndRead() throws Exception {
        loggedIn(store().addUser("", "", "1", "在线看"));
        V2TIMManager.getInstance().setUserInfo(SYSTEM, "系统通知", "");
        // This notice arrives before the home screen exists, so it is loaded from history, not
        // received live.
        receiveFromSystem(V2TIMManager.getMessageManager().createTextMessage("第一条通知"));
        // the message tab is loaded, as on the home screen
        FragmentActivity home = messageTab(0);
        // Waits for the conversation list to be prepared, which `freshProcess` had cleared, before
        // the system chat is opened.
        AppHost.runUntil(home, 10_000, a -> ChatConfig.isConvasationPrepare);

        Activity notices = AppHost.open(() -> RouterUtil.Chat.navSystemChat(SYSTEM));
        AppHost.runUntil(notices, 10_000, a -> AppHost.texts(a).contains("第一条通知"));
        receiveFromSystem(V2TIMManager.getMessageManager().createTextMessage("第二条通知"));
        // a message from someone else is not shown here
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createTextMessage("私聊消息"),
                store().addUser("", "", "2", "别人").userid, null);
        // The second notice arrives while the chat is open and must be appended without reopening.
        AppHost.runUntil(notices, 10_000, a -> AppHost.texts(a).contains("第二条通知"));
        // An extra 300 ms, so a wrongly routed private message would have had time to show before
        // the check.
        AppHost.run(notices, 300);
        assertFalse(AppHost.texts(notices).contains("私聊消息"));
        // Live notices must also be marked read while the chat is open.
        assertEquals(0, unread(SYSTEM));
    }

    // ---- group list and group room ------------------------------------------------------------------------------

    @Test
    public void groupListShowsTheBackendsGroupsAndATapEntersTheRoomWhereTextPassesTheCheck() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "进群的"));
        // The backend's group with room id "10001"; the list row is found by the group name shown
        // for it.
        Store.Group group = store().group("10001");

        Activity list = AppHost.open(RouterUtil.Chat::navGroupChatList);
        assertTrue(AppHost.describe(list), list instanceof GroupChatListActivity);
        // The row is searched from the window's decor view, since the list is inside the
        // activity's own layout.
        AppHost.runUntil(list, 10_000, a -> row(a.getWindow().getDecorView(), "交友大厅") != null);
        assertTrue(rowTexts(list.getWindow().getDecorView(), "交友大厅").contains("文明聊天，友善交友"));

        row(list.getWindow().getDecorView(), "交友大厅").performClick();
        Activity room = AppHost.run(list, 300);
        assertTrue(AppHost.describe(room), room instanceof GroupChatActivity);
        // Entering the room must register the user as present on the backend.
        AppHost.runUntil(room, 10_000, a -> group.inRoom.contains(me.userid));
        assertEquals("交友大厅", ((TextView) room.findViewById(R.id.tv_top_title)).getText().toString());

        AppHost.type(room, R.id.et_chat, "新人报到");
        AppHost.click(room, R.id.btn_send);
        // The sent text is looked up in the IM's local group history, proving it was sent into the
        // group.
        AppHost.runUntil(room, 10_000, a -> groupText(group.roomid, "新人报到") != null);
        // The last group message the backend received is the text check request; its sender, room,
        // scene, type and text are compared in one list.
        Store.GroupMessage check = last(store().groupMessages());
        assertEquals(List.of(me.userid, "10001", "group", "text", "新人报到"),
                List.of(check.from, check.roomid, check.scene, check.type, check.msg));
        // Only after the check and send does the text show in the room's message list.
        AppHost.runUntil(room, 5_000, a -> row(a.findViewById(R.id.msg_recycle), "新人报到") != null);
    }

    @Test
    public void inAGroupAtPicksFromWhoIsInTheRoomTheMemberCardHasNoMuteAndABlankTextIsRefused() throws Exception {
        // The other member is added before login, so the room already has someone in it to pick
        // with "@".
        Store.User other = store().addUser("", "", "2", "群友甲");
        Store.Group group = store().group("10001");
        // The store's group outlives the test, so the `finally` removes him again.
        group.inRoom.add(other.userid);
        try {
            loggedIn(store().addUser("", "", "1", "点名的"));
            Activity room = AppHost.open(() -> RouterUtil.Chat.navGroupChat("交友大厅", "10001"));
            // Waits until the room has an input box to type into.
            AppHost.runUntil(room, 10_000, a -> !group.inRoom.isEmpty() && ((TextView) a.findViewById(R.id.et_chat)) != null);

            // Typing "@" alone must open the member picker listing who is in the room.
            AppHost.type(room, R.id.et_chat, "@");
            Activity picker = AppHost.runUntil(room, 10_000, a -> a instanceof GroupMemberListActivity
                    && row(a.getWindow().getDecorView(), "群友甲") != null);
            // The picker runs in choose mode and receives the group id under the "userId" extra.
            assertTrue(picker.getIntent().getBooleanExtra("isChooseUser", false));
            assertEquals("10001", picker.getIntent().getStringExtra("userId"));

            // Closes the picker so the room is back in front for the rest of the test.
            picker.finish();
            // a member's card in a group has no mute switch (his client sent the backend's reply along)
            V2TIMMessage welcome = V2TIMManager.getMessageManager().createTextMessage("欢迎新人");
            // The cloud custom data carries the sender's profile fields, which the room uses for
            // the message's sender.
            welcome.setCloudCustomData("{\"msg\":\"欢迎新人\",\"nickname\":\"群友甲\",\"sex\":\"2\",\"age\":\"20\"}");
            // A non-null third argument delivers the message into group "10001" rather than as a
            // private message.
            V2TIMManager.getInstance().receiveMessage(welcome, other.userid, "10001");
            AppHost.runUntil(room, 5_000, a -> row(a.findViewById(R.id.msg_recycle), "欢迎新人") != null);
            // Tapping the sender's avatar opens his member card, recognised by its "私聊" text.
            row(room.findViewById(R.id.msg_recycle), "欢迎新人").findViewById(R.id.iv_head).performClick();
            AppHost.runUntil(room, 5_000, a -> AppHost.texts(a).contains("私聊"));
            // In a group the card's mute switch (`view_forbidden`) is hidden.
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.view_forbidden).getVisibility());
            ShadowDialog.getLatestDialog().dismiss();

            // Clears earlier toasts so a stale one cannot satisfy the empty-message check.
            ShadowToast.reset();
            // A text of spaces only counts as empty and must be refused with a toast.
            AppHost.type(room, R.id.et_chat, "   ");
            AppHost.click(room, R.id.btn_send);
            AppHost.runUntil(room, 10_000, a -> "消息内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            group.inRoom.remove(other.userid);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static Store store() {
        return AppHost.backend().store();
    }

    /** A call the backend recorded: from calls to, ended with the status after holdMsec. */
    private static void call(Store.User from, Store.User to, String isvideo, String status, String holdMsec) {
        // Writes the record straight into the backend store, as if the call had already happened.
        Store.CallRecord record = new Store.CallRecord();
        record.userid = from.userid;
        record.friendid = to.userid;
        record.isvideo = isvideo;
        record.status = status;
        record.holdMsec = holdMsec;
        // Epoch seconds, one hour ago: `currentTimeMillis` / 1000 gives seconds, minus 3600.
        record.createdAt = System.currentTimeMillis() / 1000 - 3600;
        store().callRecords.add(record);
    }

    /**
     * Lets the app run until it starts an activity, which is only looked at, not created (the call screens need a
     * call in progress); fails after the given app time.
     */
    private static Intent nextStarted(long appMillis) throws InterruptedException {
        // Allows `appMillis` / 50 steps, e.g. 200 for 10_000, checking before each step.
        for (long t = 0; t < appMillis; t += 50) {
            // Peeking leaves the intent in Robolectric's started-activity queue and creates no
            // activity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            AppHost.step();
        }
        throw new AssertionError("no activity started");
    }

    private static V2TIMMessage custom(String json) {
        return V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    private static void receiveFromSystem(V2TIMMessage message) throws InterruptedException {
        // A null group id makes this a private message from the system account.
        V2TIMManager.getInstance().receiveMessage(message, SYSTEM, null);
        Thread.sleep(20);
    }

    /** The IM stand-in's unread count of the conversation with the user. */
    private static long unread(String userId) {
        // Starts at -1 so that a callback that never ran or reported an error is distinguishable
        // from a real zero.
        long[] count = {-1};
        // The conversation id is "c2c_" plus the user id, e.g. "c2c_1001" for the system account.
        V2TIMManager.getConversationManager().getConversation("c2c_" + userId,
                new com.tencent.imsdk.v2.V2TIMSendCallback<com.tencent.imsdk.v2.V2TIMConversation>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(com.tencent.imsdk.v2.V2TIMConversation conversation) {
                        count[0] = conversation.getUnreadCount();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        // Runs the main looper's queued tasks so the callback has filled `count` before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return count[0];
    }

    /**
     * Looks up a text message by its exact text in the IM's local history of a group; returns null
     * when none matches.
     */
    private static V2TIMMessage groupText(String groupId, String text) {
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(groupId);
        option.setCount(100);
        // Reads at most 100 local messages, so an older match beyond them is not found.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Idles the main looper so the history callback has filled `out` before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (V2TIMMessage message : out) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && text.equals(message.getTextElem().getText())) {
                return message;
            }
        }
        return null;
    }

    /** Home as the login opens it (its route), on its message tab at the given page. */
    private static FragmentActivity messageTab(int page) throws Exception {
        // Opens the home screen by its main route, as after login, and switches to the chat tab
        // through `rb_chat`.
        HomeActivity home = (HomeActivity) AppHost.open(() -> RouterUtil.App.navMain(0, false));
        home.hrg.rb_chat.performClick();
        // Lets the tab switch settle before the pager's page is set.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tabPager(home).setCurrentItem(page);
        AppHost.run(home, 500);
        return home;
    }

    /** The item of a list (RecyclerView) under root showing the text, or null. */
    private static View row(View root, String text) {
        // Hidden or leaf views yield null, so rows on a hidden page or behind an empty state never
        // match.
        if (root.getVisibility() != View.VISIBLE || !(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only direct children of a `RecyclerView` count as rows, matched on all their texts;
            // other groups are searched recursively, so text outside any list never matches.
            View found = group instanceof RecyclerView ? (texts(child).contains(text) ? child : null) : row(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The texts of the first row showing `text`, or null when no row shows it.
     */
    private static List<String> rowTexts(View root, String text) {
        View row = row(root, text);
        return row == null ? null : texts(row);
    }
}
