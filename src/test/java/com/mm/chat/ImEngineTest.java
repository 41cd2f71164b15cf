package com.mm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mm.call.activity.CallAudioActivity;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.chat.MsgCustomGiftBean;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.ChatProvider;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.login.ui.activity.LoginOutDialogActivity;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The IM engine (TecentIMService, ChatMessageReceiveManager, ChatProvider) against the IM stand-in, whose peer hooks
 * play the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class ImEngineTest {

    @Before
    public void freshProcess() {
        // a new process: no IM login, no conversation list loaded yet (the IM stand-in and these flags are JVM-wide)
        V2TIMManager.getInstance().logout(null);
        ChatConfig.isConvasationPrepare = false;
    }

    // ---- engine lifecycle --------------------------------------------------------------------------------------

    @Test
    public void imLogsInAfterTheAppLoginReloginsOnRequestAndNotOnceTheAppLoggedOut() throws Exception {
        Store.User me = store().addUser("", "", "1", "阿明");
        Activity front = loggedIn(me);
        assertTrue(TecentIMService.getInstance().isLoginTencentIM());
        assertEquals(me.usersig, UserSession.getUsersig());

        // the connection is lost; live asks for a relogin
        V2TIMManager.getInstance().logout(null);
        TecentIMService.getInstance().reStartLoginIM();
        front = AppHost.run(front, 200);
        assertTrue(TecentIMService.getInstance().isLoginTencentIM());

        front = AppHost.open(() -> ARouter.getInstance().navigation(LoginProvider.class).loginOut());
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());
        // without an app session there is nobody to log in again
        TecentIMService.getInstance().reStartLoginIM();
        AppHost.run(front, 200);
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());
    }

    @Test
    public void aSendThatFindsImLoggedOutLogsInAgainAtMostOnceInThreeSeconds() throws Exception {
        Store.User peer = store().addUser("", "", "2", "小红");
        Activity front = loggedIn(store().addUser("", "", "1", "阿明"));
        int[] error = new int[1];
        // the throttle runs on the wall clock: let any earlier relogin of this JVM fall out of it
        Thread.sleep(3100);

        V2TIMManager.getInstance().logout(null);
        send(peer.userid, "第一条", error);
        front = AppHost.run(front, 200);
        assertEquals(6014, error[0]);
        assertTrue(TecentIMService.getInstance().isLoginTencentIM());

        // lost again at once: no second relogin within 3 s
        V2TIMManager.getInstance().logout(null);
        send(peer.userid, "第二条", error);
        front = AppHost.run(front, 200);
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());

        Thread.sleep(3100);
        send(peer.userid, "第三条", error);
        AppHost.run(front, 200);
        assertTrue(TecentIMService.getInstance().isLoginTencentIM());
    }

    @Test
    public void kickedOfflineShowsTheNoticeAndStaysLoggedOutOfIm() throws Exception {
        Activity front = loggedIn(store().addUser("", "", "1", "阿明"));
        V2TIMManager.getInstance().kickOffline();
        AppHost.run(front, 1000);
        assertEquals("被踢下线！您的账号已在别的设备登录", ShadowToast.getTextOfLatestToast());
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());
    }

    @Test
    public void anExpiredSignatureIsReplacedByTheBackendsAndImLogsInAgain() throws Exception {
        Store.User me = store().addUser("", "", "1", "阿明");
        Activity front = loggedIn(me);
        me.usersig = "sig-renewed";

        V2TIMManager.getInstance().expireUserSig();
        AppHost.runUntil(front, 5_000, a -> TecentIMService.getInstance().isLoginTencentIM());
        assertEquals("被踢下线！您的账号已在别的设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals("sig-renewed", UserSession.getUsersig());
    }

    @Test
    public void anExpiredSignatureTheBackendWillNotRenewLeavesImLoggedOut() throws Exception {
        Store.User me = store().addUser("", "", "1", "阿明");
        Activity front = loggedIn(me);
        String sig = UserSession.getUsersig();
        store().login(me); // signed in elsewhere: this device's token is no longer valid

        V2TIMManager.getInstance().expireUserSig();
        AppHost.run(front, 2000);
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());
        assertEquals(sig, UserSession.getUsersig());
    }

    // ---- incoming messages --------------------------------------------------------------------------------------

    @Test
    public void aTextFromAnotherUserReachesTheConversationListAndTheOpenChat() throws Exception {
        Store.User peer = store().addUser("", "", "2", "小红");
        loggedIn(store().addUser("", "", "1", "阿明"));
        V2TIMManager.getInstance().setUserInfo(peer.userid, peer.nickname, "");
        Activity list = AppHost.open(RouterUtil.Chat::navLoveChat);
        AppHost.runUntil(list, 5_000, a -> ChatConfig.isConvasationPrepare);

        receiveText(peer.userid, "你好呀");
        AppHost.runUntil(list, 5_000, a -> AppHost.texts(a).contains("你好呀"));
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("小红", "刚刚", "1")));
        assertEquals(1L, unread());

        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(peer.userid));
        assertTrue(chat instanceof ChatActivity);
        AppHost.runUntil(chat, 5_000, a -> AppHost.texts(a).contains("你好呀"));
        receiveText(peer.userid, "在吗");
        AppHost.runUntil(chat, 5_000, a -> AppHost.texts(a).contains("在吗"));
        // read in the open chat
        assertEquals(0L, unread());
    }

    @Test
    public void beforeTheConversationListIsReadyANewTextIsOnlyCountedNotShownInTheOpenChat() throws Exception {
        Store.User peer = store().addUser("", "", "2", "小红");
        loggedIn(store().addUser("", "", "1", "阿明"));
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(peer.userid));
        AppHost.run(chat, 1000);

        receiveText(peer.userid, "在吗");
        AppHost.run(chat, 1000);
        assertFalse(AppHost.texts(chat).contains("在吗"));
        assertEquals(1L, unread());
    }

    @Test
    public void aServerLoginOutMessageOpensTheForcedLogoutDialogAndIsNotKept() throws Exception {
        Activity front = loggedIn(store().addUser("", "", "1", "阿明"));
        JsonObject notice = new JsonObject();
        notice.addProperty("content", "您的账号在其他设备登录");
        notice.addProperty("type", 1);
        notice.addProperty("clearData", 1);
        notice.addProperty("cancle", false);

        V2TIMManager.getInstance().receiveMessage(control("login_out", notice.toString()), "1001", null);
        front = AppHost.runUntil(front, 5_000, a -> a instanceof LoginOutDialogActivity);
        assertTrue(AppHost.texts(front).contains("您的账号在其他设备登录"));
        // a control message is read and removed from the store
        assertEquals(0L, unread());
        assertTrue(history("1001").isEmpty());
    }

    @Test
    public void aServerSharedPreferencesMessageStoresTheSentValueUnderItsKey() throws Exception {
        Activity front = loggedIn(store().addUser("", "", "1", "阿明"));
        JsonObject pref = new JsonObject();
        pref.addProperty("name", "server_config");
        pref.addProperty("type", "string");
        pref.addProperty("key", "greeting");
        pref.addProperty("value", "欢迎回来");

        V2TIMManager.getInstance().receiveMessage(control("shared_preferences", pref.toString()), "1001", null);
        AppHost.run(front, 200);
        assertEquals("欢迎回来", RuntimeEnvironment.getApplication()
                .getSharedPreferences("server_config", Context.MODE_PRIVATE).getString("greeting", null));
    }

    @Test
    public void anIncomingCallSignalRingsTheIncomingCallScreen() throws Exception {
        Store.User peer = store().addUser("", "", "2", "小红");
        loggedIn(store().addUser("", "", "1", "阿明"));
        JsonObject call = new JsonObject();
        call.addProperty("UserAction", 129);
        call.addProperty("AVRoomID", 4321);
        call.addProperty("CallType", 1);
        call.addProperty("Sender", peer.userid);
        try {
            V2TIMManager.getInstance().receiveMessage(
                    V2TIMManager.getMessageManager().createCustomMessage(call.toString().getBytes("UTF-8")), peer.userid, null);
            shadowOf(Looper.getMainLooper()).idle();
            // the screen is only looked at, not created: Robolectric's keyguard refuses the null dismiss callback it uses
            Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CallAudioActivity.class.getName(), ring.getComponent().getClassName());
            assertEquals(peer.userid, ring.getStringExtra("friendId"));
            assertEquals(4321, ring.getIntExtra("callId", 0));
            assertEquals(CallConfig.CallState.Ready, CallConfig.callState);
        } finally {
            CallConfig.releaseCallData();
        }
    }

    // ---- send service -------------------------------------------------------------------------------------------

    @Test
    public void whatOneUserSendsIsKeptInThatConversation() throws Exception {
        Store.User peer = store().addUser("", "", "2", "小红");
        Activity front = loggedIn(store().addUser("", "", "1", "阿明"));
        int[] error = new int[1];
        send(peer.userid, "晚上好", error);
        RouterUtil.Chat.getProvider().sendGiftMessage(true, peer.userid, "http://gift/1.png", 3, "1", "玫瑰花", "");
        AppHost.run(front, 300);

        List<V2TIMMessage> sent = history(peer.userid);
        assertEquals(2, sent.size());
        assertEquals("晚上好", sent.get(1).getTextElem().getText());
        assertTrue(sent.get(1).isSelf());
        MsgCustomGiftBean gift = TecentIMService.getInstance().parseGift(sent.get(0));
        assertEquals("http://gift/1.png", gift.getGiftUrl());
        assertEquals(3, gift.getCount());
        assertEquals(0, error[0]);
    }

    @Test
    public void aMessageToOneselfIsNotSent() throws Exception {
        Store.User me = store().addUser("", "", "1", "阿明");
        Activity front = loggedIn(me);
        send(me.userid, "自言自语", new int[1]);
        AppHost.run(front, 300);
        assertTrue(history(me.userid).isEmpty());
    }

    // ---- conversation maintenance through the provider -------------------------------------------------------

    @Test
    public void providerDeleteAllRemovesEveryConversationWithItsMessages() throws Exception {
        loggedIn(store().addUser("", "", "1", "阿明"));
        Store.User a = store().addUser("", "", "2", "小红");
        Store.User b = store().addUser("", "", "2", "小兰");
        receiveText(a.userid, "一");
        receiveText(b.userid, "二");
        Activity list = AppHost.open(RouterUtil.Chat::navLoveChat);
        AppHost.runUntil(list, 5_000, x -> AppHost.texts(x).contains("二"));

        ARouter.getInstance().navigation(ChatProvider.class).deleteAllC2CConversationAndLocalMsgs();
        AppHost.runUntil(list, 5_000, x -> AppHost.texts(x).contains("暂时还没有消息哦"));
        assertEquals(0L, unread());
        assertTrue(history(a.userid).isEmpty());
        assertTrue(history(b.userid).isEmpty());
    }

    @Test
    public void intelligentCleanIsDueOverTheBackendsSizeAndKeepsFriendsConversations() throws Exception {
        JsonObject clear = store().initParam.getAsJsonObject("chatIntelligentClear");
        int overSize = clear.get("overSize").getAsInt();
        clear.addProperty("overSize", 2);
        try {
            Activity front = loggedIn(store().addUser("", "", "1", "阿明"));
            Store.User friend = store().addUser("", "", "2", "小红");
            Store.User stranger = store().addUser("", "", "2", "小兰");
            ChatProvider provider = ARouter.getInstance().navigation(ChatProvider.class);
            receiveText(friend.userid, "一");
            receiveText(stranger.userid, "二");
            AppHost.run(front, 200);
            assertEquals(Boolean.FALSE, check(front, provider));

            receiveText(store().addUser("", "", "2", "小紫").userid, "三");
            AppHost.run(front, 200);
            assertEquals(Boolean.TRUE, check(front, provider));

            // the message page keeps the friend list the backend gave it
            UserConfig.setFriendList(new ArrayList<>(Collections.singletonList(friend.userid)));
            Boolean[] cleaned = new Boolean[1];
            provider.clearConvasationList(r -> cleaned[0] = r);
            AppHost.run(front, 300);
            assertEquals(Boolean.TRUE, cleaned[0]);
            assertEquals(1, history(friend.userid).size());
            assertTrue(history(stranger.userid).isEmpty());
            assertEquals(Boolean.FALSE, check(front, provider));
        } finally {
            clear.addProperty("overSize", overSize);
            UserConfig.setFriendList(null);
        }
    }

    // ---- helpers --------------------------------------------------------------------------------------------

    private static Store store() {
        return AppHost.backend().store();
    }

    private static Boolean check(Activity front, ChatProvider provider) throws Exception {
        Boolean[] due = new Boolean[1];
        provider.checkConvasationList(true, r -> due[0] = r);
        AppHost.run(front, 200);
        return due[0];
    }

    /** The chat's send: TecentIMService.sendC2CMsg(false, true, ...); the error code, if any, lands in error[0]. */
    private static void send(String to, String text, int[] error) {
        TecentIMService.getInstance().sendC2CMsg(false, true, to, TecentIMService.getInstance().obatinMsgText(text),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        error[0] = code;
                    }
                });
    }

    /** The peer sends a text to the logged-in user. */
    private static void receiveText(String from, String text) {
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createTextMessage(text), from, null);
    }

    /** A server control message: a custom message with the {type, data} envelope. */
    private static V2TIMMessage control(String type, String data) throws Exception {
        JsonObject desc = new JsonObject();
        desc.addProperty("type", type);
        desc.addProperty("data", data);
        return V2TIMManager.getMessageManager().createCustomMessage(desc.toString().getBytes("UTF-8"));
    }

    /** The IM stand-in's total unread count for the logged-in user. */
    private static long unread() {
        long[] count = {-1};
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long value) {
                count[0] = value;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return count[0];
    }

    /** The stand-in's stored messages of the C2C conversation with userId, newest first. */
    private static List<V2TIMMessage> history(String userId) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(userId);
        option.setCount(100);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** Logs in as the app does from the login screen: the backend issues a token, the reply's user goes to the provider. */
    private static Activity loggedIn(Store.User user) throws Exception {
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        AppHost.backend().store().login(user);
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        return AppHost.run(login, 200);
    }
}
