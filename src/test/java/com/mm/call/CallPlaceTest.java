/*
 * Robolectric tests that drive the call screens end to end. Each test logs a fresh user in through
 * the launch flow, opens the chat with a second user, and either taps a call button or injects an
 * incoming invite. It then plays the peer by feeding custom IM messages and TRTC room events. The
 * assertions read back what the app did: the JSON call signals and call-record bubbles taken from
 * the local IM history, toasts, started activities and services. Every test runs between
 * newProcess and closeProcess, which reset the JVM-wide call, chat and live state and destroy
 * leftover screens.
 */
package com.mm.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.call.activity.CallAudioActivity;
import com.mm.call.activity.CallVideoActivity;
import com.mm.call.activity.MissCallActivity;
import com.mm.call.activity.SpeedDatingVideoActivity;
import com.mm.call.service.CallHeartService;
import com.mm.call.widget.CallAudioBottomView;
import com.mm.call.widget.CallVideoBottomView;
import com.mm.call.widget.CallVideoTopView;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallHeart;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.CallVideoUtils;
import com.mm.framework.utils.Foreground;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.pay.ui.activity.FastPayActivity;
import com.mm.pay.ui.activity.FastVipActivity;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Calls (com.mm.call): placing video and audio calls from the chat (pre-call check, IM signalling, the TRTC room),
 * answering an incoming call, the ways a call ends, the in-call controls and the heartbeat. The other side is played
 * through the IM stand-in's peer hook and the TRTC stand-in's remote user.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPlaceTest {
    /**
     * Granted to the application in newProcess before every test, so the call flow finds these
     * permissions already held.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * The chat screen whose call buttons the tests press; place and openChat set it, and
     * clickUntil clicks on it and waits from it.
     */
    private Activity chat;

    @Before
    public void freshProcess() {
        newProcess();
    }

    @After
    public void endProcess() throws Exception {
        closeProcess();
    }

    /**
     * Static and package-visible, like closeProcess and several helpers below, so they can be used
     * without an instance of this class.
     */
    static void newProcess() {
        // a new process: no IM login, no call, no live room (these statics are JVM-wide)
        V2TIMManager.getInstance().logout(null);
        ChatConfig.isConvasationPrepare = false;
        CallConfig.releaseCallData();
        CallConfig.missCallRecordBeanList.clear();
        LiveConfig.release();
        Foreground.isAppBackground = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // the call screens ask the keyguard to go away with no callback, which Robolectric's keyguard refuses unless
        // it is locked; incoming calls unlock it while they ring (see incoming)
        keyguard(true);
    }

    static void closeProcess() throws Exception {
        // the process ends: Android destroys its screens, so none stays subscribed to the next test's call events
        for (int i = 0; i < 50 && AppManager.getInstance().currentActivity() != null; i++) {
            destroy(AppManager.getInstance().currentActivity());
        }
        // The call and heartbeat timers are stopped after the screens are gone, so neither fires
        // into the next test.
        CallVideoUtils.getInstance().stopCallTimer();
        CallVideoUtils.getInstance().stopHeartTimer();
        // The next test then gets a new shared TRTC instance instead of this test's room state.
        TRTCCloud.destroySharedInstance();
        // Released again after teardown, so call data written while the screens closed is cleared
        // too.
        CallConfig.releaseCallData();
    }

    // ---- place a video call -------------------------------------------------------------------------------------

    @Test
    public void videoCallIsCheckedInvitedAcceptedAndCutOffWhenThePayersTimeRunsOut() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "接听人");

        Activity call = place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);
        // the backend's check priced the call (her 50 a minute, paid by me: 2 minutes) and the invite went over IM
        assertTrue(AppHost.texts(call).contains("接通后每分钟消耗50金币"));
        // Index 0 is this test's first signal to her, the invite (129); CallType 2 is what the
        // video button sends.
        JsonObject dial = signals(her).get(0);
        assertEquals(129, dial.get("UserAction").getAsInt());
        assertEquals(2, dial.get("CallType").getAsInt());
        assertEquals(120, dial.get("MaxCallTime").getAsInt());
        assertEquals(me.userid, dial.get("ChargingUserId").getAsString());
        // The backend stored exactly one call record for me, so one check ran for this dial.
        assertEquals(1, store().callRecords.stream().filter(r -> r.userid.equals(me.userid)).count());

        call = connect(call, her, dial);
        // The top view's in-call layout is shown once the call is connected.
        assertEquals(View.VISIBLE, top(call).findViewById(R.id.ll_call_layout).getVisibility());
        // the server lowers my allowance to 3 s (CALL_TIME_CHANGE; the call timer runs on real seconds, so not the
        // whole 2 minutes): the paying side hangs up when it is used up
        server("call_time_change", "{\"callId\":\"" + dial.get("AVRoomID").getAsInt() + "\",\"maxCallTime\":\"3\"}");
        // Waiting up to 30 s against a 3 s allowance leaves room for a timer that counts real
        // seconds.
        call = AppHost.runUntil(call, 30_000, Activity::isFinishing);
        JsonObject hangUp = last(signals(her), 134);
        // HANGUP_8 is the reason sent when the allowance runs out, unlike the plain HANGUP of the
        // hang-up button in the audio test.
        assertEquals("HANGUP_8", hangUp.get("Reason").getAsString());
        // The chat's call bubble shows 00:00:03, the same 3 s the server allowed.
        AppHost.runUntil(chat, 5_000, a -> AppHost.texts(a).contains("通话时长 00:00:03"));
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);
    }

    // ---- place an audio call ------------------------------------------------------------------------------------

    @Test
    public void audioCallConnectsWhenThePeerJoinsTheRoomAndHangsUpWithACallRecord() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        // 30 coins at 30 a minute give one minute, so MaxCallTime below is 60; CallType 1 marks
        // the audio call.
        me.goldcoin = 30;
        Store.User her = store().addUser("", "", "2", "接听人");

        Activity call = place(her, com.mm.chat.R.id.iv_call_audio, CallAudioActivity.class);
        assertTrue(AppHost.texts(call).contains("接通后每分钟消耗30金币"));
        JsonObject dial = signals(her).get(0);
        assertEquals(1, dial.get("CallType").getAsInt());
        assertEquals(60, dial.get("MaxCallTime").getAsInt());

        // no accept message arrives: the peer entering the TRTC room is taken as the answer
        TRTCCloud.remoteUserEnterRoom(her.userid, false);
        // The prefix matches any duration from 00:00:00 to 00:00:09, so the wait ends within the
        // call's first ten seconds.
        call = AppHost.runUntil(call, 20_000, a -> AppHost.texts(a).stream().anyMatch(t -> t.startsWith("通话时长：00:00:0")));
        assertEquals(CallConfig.CallState.Calling, CallConfig.callState);
        call.findViewById(R.id.callAudioBottomView).findViewById(R.id.iv_hangup).performClick();
        // 300 ms lets the hang-up finish the screen.
        call = AppHost.run(call, 300);
        assertTrue(call.isFinishing());
        assertEquals("HANGUP", last(signals(her), 134).get("Reason").getAsString());
        // The bubble text has a space after the label, not the colon used by the in-call timer.
        AppHost.runUntil(chat, 5_000, a -> AppHost.texts(a).stream().anyMatch(t -> t.startsWith("通话时长 00:00:0")));
    }

    // ---- answer an incoming call --------------------------------------------------------------------------------

    @Test
    public void incomingCallRingsAndAnsweringSendsTheAcceptAndJoinsTheRoom() throws Exception {
        loggedIn(store().addUser("", "", "2", "接听人"));
        Store.User him = store().addUser("", "", "1", "来电人");

        // A video invite (CallType 2) into room 4321 with 120 s allowed, not auto-answered.
        Activity call = incoming(him, 4321, 2, "120", false);
        assertTrue(call instanceof CallVideoActivity);
        assertEquals(CallConfig.CallState.Ready, CallConfig.callState);
        // The first text is the CallHint that incoming puts into the invite.
        assertTrue(AppHost.texts(call).containsAll(List.of("接听后由对方支付", "等待接听....")));

        bottom(call).callAcceptView.findViewById(R.id.iv_accept).performClick();
        call = AppHost.run(call, 300);
        // The accept (130) names the ringing room, 4321.
        JsonObject accept = last(signals(him), 130);
        assertEquals(4321, accept.get("AVRoomID").getAsInt());
        assertEquals(0, accept.get("CallRole").getAsInt());
        assertEquals(CallConfig.CallState.Calling, CallConfig.callState);

        // the caller is in the room: the call goes on past the 5 s the callee waits for him
        TRTCCloud.remoteUserEnterRoom(him.userid, true);
        // 6 s runs past that 5 s wait, so the screen still being open shows that the caller's
        // entry counted.
        call = AppHost.run(call, 6_000);
        assertFalse(call.isFinishing());
        // the caller hangs up
        peer(him, 134, 4321, 2);
        call = AppHost.run(call, 300);
        assertTrue(call.isFinishing());
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);
    }

    // ---- end states ---------------------------------------------------------------------------------------------

    @Test
    public void rejectingWithAQuickReplySendsTheRejectAndTheReplyAsACallRecord() throws Exception {
        loggedIn(store().addUser("", "", "2", "接听人"));
        Store.User him = store().addUser("", "", "1", "来电人");
        // A video invite into room 555.
        Activity call = incoming(him, 555, 2, "120", false);

        bottom(call).callAcceptView.findViewById(R.id.iv_reject).performClick();
        // the replies the init param saved
        clickPopup("抱歉，上班不方便接听，晚上吧");
        call = AppHost.run(call, 300);
        assertTrue(call.isFinishing());
        // The reject (133) names the rejected room.
        assertEquals(555, last(signals(him), 133).get("AVRoomID").getAsInt());
        assertEquals("抱歉，上班不方便接听，晚上吧", records(him).get(0));
    }

    @Test
    public void cancellingWhileRingingAndAPeerBusyOrRejectingEndTheCallersScreen() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        me.goldcoin = 1000;
        Store.User her = store().addUser("", "", "2", "接听人");

        // I cancel before she answers: 131 and a "cancelled" record
        Activity call = place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);
        bottom(call).iv_hangup.performClick();
        call = AppHost.run(call, 300);
        assertTrue(call.isFinishing());
        // SPONSORCANCEL comes with the cancel (131).
        assertEquals("SPONSORCANCEL", last(signals(her), 131).get("Reason").getAsString());
        assertEquals("已取消", records(her).get(records(her).size() - 1));

        // she is busy: a toast and the screen closes
        call = placeAgain(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);
        // lastDial gives the room of this second invite, so the busy reply (135) matches the call
        // now ringing.
        peer(her, 135, lastDial(her), 2);
        call = AppHost.run(call, 300);
        assertTrue(call.isFinishing());
        assertEquals("对方忙线中", ShadowToast.getTextOfLatestToast());

        // she rejects
        call = placeAgain(her, com.mm.chat.R.id.iv_call_audio, CallAudioActivity.class);
        // CallType 1 here because this invite came from the audio button.
        peer(her, 133, lastDial(her), 1);
        call = AppHost.run(call, 300);
        assertTrue(call.isFinishing());
        assertEquals(CallConfig.CallState.Leave, CallConfig.callState);
    }

    @Test
    public void anUnansweredCallTimesOutAfterAMinuteWithANoAnswerRecord() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "接听人");
        Activity call = place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);

        // At 59 s the call is still ringing; the next 2 s wait sees it end, so the time-out falls
        // between 59 and 61 s.
        call = AppHost.run(call, 59_000);
        assertFalse(call.isFinishing());
        call = AppHost.runUntil(call, 2_000, Activity::isFinishing);
        assertEquals("SPONSORTIMEOUT", last(signals(her), 132).get("Reason").getAsString());
        assertEquals("未接听", records(her).get(records(her).size() - 1));
    }

    @Test
    public void aCancelledOrRefusedCallsRingTimeOutDoesNotReachTheNextCall() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "接听人");
        Activity call = place(her, com.mm.chat.R.id.iv_call_audio, CallAudioActivity.class);
        // The cancelled call's room, kept to check that no time-out for it is ever sent.
        int cancelled = lastDial(her);
        // The test moves on right after the click, without waiting for the screen to close.
        call.findViewById(R.id.callAudioBottomView).findViewById(R.id.iv_hangup).performClick();

        // she refuses a video call
        call = placeAgain(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);
        int refused = lastDial(her);
        peer(her, 133, refused, 2);
        call = AppHost.runUntil(call, 3_000, Activity::isFinishing);
        // Three more seconds on the chat let the refused call wind down before the next dial.
        AppHost.run(chat, 3_000);

        // the next call rings its own minute and only its time-out is sent
        call = placeAgain(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);
        // 61 s covers the one-minute ring plus a second.
        call = AppHost.runUntil(call, 61_000, Activity::isFinishing);
        assertEquals(lastDial(her), last(signals(her), 132).get("AVRoomID").getAsInt());
        // No time-out names either earlier room, so neither earlier call's ring timer sent
        // anything.
        assertTrue(signals(her).stream().noneMatch(s -> s.get("UserAction").getAsInt() == 132
                && (s.get("AVRoomID").getAsInt() == cancelled || s.get("AVRoomID").getAsInt() == refused)));
    }

    @Test
    public void aSecondCallerGetsBusyWhileACallRingsAndTheFirstCallIsUntouched() throws Exception {
        loggedIn(store().addUser("", "", "2", "接听人"));
        Store.User first = store().addUser("", "", "1", "先打来");
        Store.User second = store().addUser("", "", "1", "后打来");
        Activity call = incoming(first, 100, 2, "120", false);

        // Unlocked while the second invite is delivered, as incoming does, then locked again.
        keyguard(false);
        // An audio invite into room 200 from a second user while the first call rings.
        peer(second, 129, 200, 1);
        AppHost.run(call, 300);
        keyguard(true);
        assertEquals("LINEBUSY", last(signals(second), 135).get("Reason").getAsString());
        assertEquals("忙线未接通", records(second).get(0));
        // The ringing call still belongs to the first caller.
        assertEquals(first.userid, CallConfig.callUserId);
        assertFalse(call.isFinishing());
        // No ring screen was started for the second call.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCallCancelledWithinTwoSecondsWhileTheAppIsInTheBackgroundRingsNoMore() throws Exception {
        loggedIn(store().addUser("", "", "2", "接听人"));
        Store.User him = store().addUser("", "", "1", "来电人");
        // the app is in the background (Robolectric leaves its screens started), where its ring screen does not
        // come up: the call manager tries again 2 s later
        Foreground.isAppBackground = true;
        keyguard(false);
        // A video invite into room 905 delivered while the app is marked as being in the
        // background.
        receive(him, signal(him, 129, 905, 2));
        shadowOf(Looper.getMainLooper()).idle();
        // The first attempt to show the ring screen is still recorded as a started activity.
        assertEquals(CallVideoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // he cancels a second later: the missed calls come up, and nothing rings after the 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        peer(him, 131, 905, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MissCallActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // 1.5 s more brings the total to 2.5 s after the invite, past the 2 s retry point; no
        // started activity means no retry rang.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- in-call controls ---------------------------------------------------------------------------------------

    @Test
    public void inCallButtonsMuteRouteStopTheCameraAndOpenTheBeautyPanel() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "接听人");
        Activity call = connect(place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class), her, signals(her).get(0));
        CallVideoBottomView bottom = bottom(call);

        // Each toggle swaps the icon for its _n drawable, and a second tap on the voice button
        // brings the plain one back.
        bottom.iv_voice.performClick();
        assertEquals(R.drawable.call_voice_n, image(bottom.iv_voice));
        bottom.iv_voice.performClick();
        assertEquals(R.drawable.call_voice, image(bottom.iv_voice));
        bottom.iv_vol.performClick();
        assertEquals(R.drawable.call_vol_n, image(bottom.iv_vol));
        bottom.iv_video.performClick();
        assertEquals(R.drawable.call_video_n, image(bottom.iv_video));
        // the beauty panel opens (FaceUnity has no licence here: an empty panel, beauty stays off)
        bottom.iv_meiyan.performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.face_root).getVisibility());
        // No children means the panel built no beauty controls.
        assertEquals(0, ((android.view.ViewGroup) call.findViewById(R.id.faceunity_control)).getChildCount());
        // the camera switch goes on without ending the call
        bottom.iv_cam.performClick();
        assertFalse(call.isFinishing());
    }

    @Test
    public void inCallFollowGiftRechargeAndTextChatReachTheBackendAndThePeer() throws Exception {
        // the backend shows the recharge button in calls
        store().initParam.addProperty("callRecharge", true);
        // The try/finally sets callRecharge back to false even if an assertion fails, so later
        // tests see it off.
        try {
            Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
            me.goldcoin = 100;
            Store.User her = store().addUser("", "", "2", "接听人");
            // the message list has loaded the conversations, as on the home screen
            AppHost.runUntil(AppHost.open(RouterUtil.Chat::navLoveChat), 5_000, a -> ChatConfig.isConvasationPrepare);
            Activity call = connect(place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class), her, signals(her).get(0));

            // The follow reaches the backend's follow list first; only then does the button label
            // change.
            top(call).rb_follow.performClick();
            AppHost.runUntil(call, 5_000, a -> me.follows.contains(her.userid));
            AppHost.runUntil(call, 5_000, a -> "已关注".equals(top(a).rb_follow.getText().toString()));

            CallVideoBottomView bottom = bottom(call);
            bottom.et.setText("你好呀");
            bottom.tv_send.performClick();
            // texts(her) reads my text messages to her from the IM history, so this proves the
            // typed text was sent.
            AppHost.runUntil(call, 5_000, a -> texts(her).contains("你好呀"));
            // Her reply must show on the call screen.
            receiveText(her, "看到你啦");
            AppHost.runUntil(call, 5_000, a -> AppHost.texts(a).contains("看到你啦"));

            bottom.iv_gitf.performClick();
            // The gift list is in a popup window; waiting for a gift name shows that it loaded.
            AppHost.runUntil(call, 10_000, a -> popupTexts().contains("玫瑰花"));

            // call_store is the recharge button that the callRecharge flag shows.
            bottom.call_store.performClick();
            Activity pay = AppHost.run(call, 300);
            assertTrue(AppHost.describe(pay), pay instanceof FastPayActivity);
        } finally {
            store().initParam.addProperty("callRecharge", false);
        }
    }

    // ---- heartbeat ----------------------------------------------------------------------------------------------

    @Test
    public void theHeartbeatServiceRunsForTheCallAndSilenceEndsIt() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "接听人");
        Activity call = connect(place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class), her, signals(her).get(0));
        // The room id the heartbeat must carry.
        int room = signals(her).get(0).get("AVRoomID").getAsInt();

        // the heartbeat service is started for this call and this peer
        Intent service = heartService(true);
        CallHeart heart = service.getParcelableExtra(CallHeartService.CALLHEART);
        assertEquals(room, heart.AVRoomID);
        assertEquals(her.userid, heart.friendid);

        // Drains the stop requests made so far, so the last check only sees stops made after this
        // point.
        heartService(false);
        // 42 of the 45 s have passed without a heartbeat; hers arrives in time and starts the 45 s again
        CallVideoUtils.callHeartTimeout = 3;
        // Her heartbeat for this room arrives before the remaining 3 s run out.
        heartbeat(her, room);
        call = AppHost.run(call, 5_000);
        // A real sleep longer than the 3 s that were left; without the heartbeat the call would
        // have ended by now.
        Thread.sleep(3_500);
        call = AppHost.run(call, 300);
        assertFalse(call.isFinishing());
        // then she goes silent to the end of the 45 s: the call is hung up and the service stopped
        CallVideoUtils.callHeartTimeout = 2;
        call = AppHost.runUntil(call, 20_000, Activity::isFinishing);
        // HANGUP_5 is the reason sent on this ending.
        assertEquals("HANGUP_5", last(signals(her), 134).get("Reason").getAsString());
        // A stop request for the heartbeat service was made after the drain above.
        assertTrue(heartService(false) != null);
    }

    // ---- error paths --------------------------------------------------------------------------------------------

    @Test
    public void preCallCheckRefusalsOpenFastPayOrFastVipOrOnlyToastAndSendNoInvite() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        Store.User her = store().addUser("", "", "2", "接听人");
        // The chat is opened directly, since no call screen is expected to come up.
        chat = openChat(her);

        // no coins: the balance gate (50003) opens fast pay for the message scene
        Activity front = clickUntil(com.mm.chat.R.id.iv_call_video, a -> a instanceof FastPayActivity);
        assertEquals(List.of("fastpay", "message"), List.of(front.getIntent().getStringExtra("type"),
                front.getIntent().getStringExtra("tab")));
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // Finishing the pay screen brings the chat back for the next tap.
        front.finish();

        // she takes calls from VIPs only (50004): fast VIP
        me.goldcoin = 1000;
        // There are enough coins now, so only her VIP-only setting refuses the call.
        her.callVipOnly = true;
        clickUntil(com.mm.chat.R.id.iv_call_video, a -> a instanceof FastVipActivity).finish();

        // she blacked me: only the backend's words
        her.callVipOnly = false;
        her.blacks.add(me.userid);
        // No screen opens on this refusal, so the test clicks and then waits for the toast instead
        // of using clickUntil.
        AppHost.click(chat, com.mm.chat.R.id.iv_call_audio);
        AppHost.runUntil(chat, 10_000, a -> "对方已将你拉黑，无法通话".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(signals(her).isEmpty());
        // None of the three refusals sent an invite or left a call record.
        assertTrue(store().callRecords.stream().noneMatch(r -> r.userid.equals(me.userid)));
    }

    @Test
    public void aVideoCardLetsAPayerWithoutCoinsCallForItsFreeSecondsWithACountdown() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        // One card and no coins.
        me.videoCards = 1;
        Store.User her = store().addUser("", "", "2", "接听人");

        Activity call = place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);
        JsonObject dial = signals(her).get(0);
        // The card alone allows 60 s, sent both as MaxCallTime and as the card's number.
        assertEquals(60, dial.get("MaxCallTime").getAsInt());
        assertEquals("60", dial.getAsJsonObject("VideoCards").get("number").getAsString());
        // Placing the call used up the card.
        assertEquals(0, me.videoCards);

        call = connect(call, her, dial);
        call = AppHost.runUntil(call, 20_000, a -> a.findViewById(R.id.video_card).getVisibility() == View.VISIBLE);
        // 59 shows the countdown one second into the free 60 s.
        assertTrue(AppHost.texts(call).containsAll(List.of("59", "视频卡免费通话中")));
    }

    @Test
    public void aTopUpDuringTheCallGivesThePayerMoreTime() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        // 50 coins at 50 a minute cover one minute at the start.
        me.goldcoin = 50;
        Store.User her = store().addUser("", "", "2", "接听人");
        Activity call = place(her, com.mm.chat.R.id.iv_call_video, CallVideoActivity.class);
        int room = signals(her).get(0).get("AVRoomID").getAsInt();
        call = connect(call, her, signals(her).get(0));

        // 2 s are left, then a recharge lands: the new balance (100 coins at 50 a minute) is 2 minutes
        server("call_time_change", "{\"callId\":\"" + room + "\",\"maxCallTime\":\"2\"}");
        server("balance_changes", "{\"balance\":\"100\"}");
        call = AppHost.run(call, 300);
        // A real 3 s wait, past the 2 s left before the recharge; the screen staying open and the
        // state staying Calling show the extra time applied.
        Thread.sleep(3_000);
        call = AppHost.run(call, 300);
        assertFalse(call.isFinishing());
        assertEquals(CallConfig.CallState.Calling, CallConfig.callState);
    }

    @Test
    public void noCallStartsFromALiveRoleOrAStuckCallStateAndAnAnchorAnswersEveryCallBusy() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拨号人"));
        me.goldcoin = 1000;
        Store.User her = store().addUser("", "", "2", "接听人");
        chat = openChat(her);

        LiveConfig.setLiveInfo("8800", me.userid, LiveConfig.LiveRole.ANCHOR, "8800", 0, null);
        AppHost.click(chat, com.mm.chat.R.id.iv_call_video);
        AppHost.run(chat, 1_000);
        assertEquals("当前正在直播，禁止使用该功能", ShadowToast.getTextOfLatestToast());
        // an anchor's incoming call is answered busy
        peer(her, 129, 300, 2);
        AppHost.run(chat, 300);
        assertEquals("LINEBUSY", last(signals(her), 135).get("Reason").getAsString());
        // Back to no live role for the rest of the test.
        LiveConfig.release();

        // a call state left behind refuses this call and is reset, so the next one goes through
        CallConfig.callState = CallConfig.CallState.Calling;
        AppHost.click(chat, com.mm.chat.R.id.iv_call_video);
        AppHost.run(chat, 1_000);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        // The refused dial left no call record on the backend.
        assertTrue(store().callRecords.stream().noneMatch(r -> r.userid.equals(me.userid)));
        // The next press reaches the call screen, which shows the stuck state was cleared.
        clickUntil(com.mm.chat.R.id.iv_call_video, a -> a instanceof CallVideoActivity);
    }

    @Test
    public void aCalleeWithNoTimeLeftIsSentToFastPayAndAnswersOnlyOnceTheBackendAllowsTime() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "接听人"));
        Store.User her = store().addUser("", "", "2", "来电人");
        // she calls me, I pay: the message allows me no time
        Activity call = incoming(her, 901, 2, "0", false);

        bottom(call).callAcceptView.findViewById(R.id.iv_accept).performClick();
        // The first press sends me to fast pay instead of answering.
        Activity front = AppHost.run(call, 300);
        assertTrue(front instanceof FastPayActivity);
        // the second press asks the backend again: still nothing
        bottom(call).callAcceptView.findViewById(R.id.iv_accept).performClick();
        front = AppHost.runUntil(call, 5_000, a -> a instanceof FastPayActivity);
        // No accept (130) has gone out after two presses.
        assertTrue(signals(her).stream().noneMatch(s -> s.get("UserAction").getAsInt() == 130));
        // with coins on my account the next press answers
        me.goldcoin = 100;
        bottom(call).callAcceptView.findViewById(R.id.iv_accept).performClick();
        AppHost.runUntil(call, 5_000, a -> CallConfig.callState == CallConfig.CallState.Calling);
        // The accept finally names room 901.
        assertEquals(901, last(signals(her), 130).get("AVRoomID").getAsInt());
    }

    @Test
    public void anAnsweredAudioCallWhoseCallerNeverJoinsEndsAfterThreeSeconds() throws Exception {
        loggedIn(store().addUser("", "", "2", "接听人"));
        Store.User him = store().addUser("", "", "1", "来电人");
        // An audio invite (CallType 1) into room 902; the caller never enters the TRTC room.
        Activity call = incoming(him, 902, 1, "120", false);
        assertTrue(call instanceof CallAudioActivity);

        ((CallAudioBottomView) call.findViewById(R.id.callAudioBottomView)).callAcceptView.findViewById(R.id.iv_accept).performClick();
        // Still open at 2 s and closed within the next 2 s, which brackets the three-second limit.
        call = AppHost.run(call, 2_000);
        assertFalse(call.isFinishing());
        call = AppHost.runUntil(call, 2_000, Activity::isFinishing);
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoAnswerIsHonouredOnlyWhileASpeedDatingScreenIsUp() throws Exception {
        loggedIn(store().addUser("", "", "2", "接听人"));
        Store.User him = store().addUser("", "", "1", "来电人");

        // no speed dating: the call rings like any other
        Activity call = incoming(him, 903, 2, "120", true);
        // Half a second gives an auto-answer time to go out, and none did.
        call = AppHost.run(call, 500);
        assertTrue(signals(him).stream().noneMatch(s -> s.get("UserAction").getAsInt() == 130));
        assertEquals(CallConfig.CallState.Ready, CallConfig.callState);
        // Closed before the speed-dating part begins.
        call.finish();

        // from the speed-dating screen it is answered at once (and the speed-dating screen closes)
        Activity dating = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Call.SPEEDDATING_VIDEO).navigation());
        // The speed-dating screen must be up when the next invite arrives.
        assertTrue(dating instanceof SpeedDatingVideoActivity);
        call = incoming(him, 904, 2, "120", true);
        call = AppHost.run(call, 500);
        assertEquals(904, last(signals(him), 130).get("AVRoomID").getAsInt());
        // Answering closed the speed-dating screen.
        assertTrue(dating.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    static Store store() {
        // The backend's store, where tests add users and read call records and follows.
        return AppHost.backend().store();
    }

    static void destroy(Activity activity) throws Exception {
        // Robolectric keeps each activity's controller in a private field of its shadow;
        // reflection reads it so the lifecycle can be driven by hand.
        java.lang.reflect.Field field = org.robolectric.shadows.ShadowActivity.class.getDeclaredField("controller");
        field.setAccessible(true);
        org.robolectric.android.controller.ActivityController<?> controller =
                (org.robolectric.android.controller.ActivityController<?>) field.get(shadowOf(activity));
        // Each step is tried on its own: a step that throws because the activity is already past
        // it is skipped, and the next still runs.
        for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
            try {
                step.run();
            } catch (RuntimeException ignored) {
                // already past this step
            }
        }
        // Removed from AppManager so closeProcess's loop moves on to the next screen.
        AppManager.getInstance().removeActivity(activity);
    }

    /**
     * Sets the shadow keyguard's locked state; newProcess leaves it locked, and incoming unlocks
     * it only while an invite is delivered.
     */
    static void keyguard(boolean locked) {
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE))
                .setKeyguardLocked(locked);
    }

    /** Logs the user in the way the app does after a login (IM included), from the login screen. */
    private static Store.User loggedIn(Store.User user) throws Exception {
        loggedInFront(user);
        return user;
    }

    /** The same login; returns the screen it leaves in front. */
    static Activity loggedInFront(Store.User user) throws Exception {
        // Starts the app and waits up to 30 s for the login screen, where a user logs in.
        Activity login = AppHost.runUntil(AppHost.launch(), 30_000, a -> a instanceof LoginFastActivity);
        store().login(user);
        // The login result the app receives, built as JSON from the user's fields.
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // Handed to the login provider, which completes the login from this result.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // Returns only once the app's IM login has gone through.
        return AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
    }

    static Activity openChat(Store.User user) throws Exception {
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(user.userid));
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        // Waits until the peer's nickname shows, which means the chat has loaded who it is with.
        return AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains(user.nickname));
    }

    /** Opens the chat with the user and taps its call button: the pre-call check, then the call screen. */
    private Activity place(Store.User her, int button, Class<? extends Activity> screen) throws Exception {
        chat = openChat(her);
        return placeAgain(her, button, screen);
    }

    private Activity placeAgain(Store.User her, int button, Class<? extends Activity> screen) throws Exception {
        // Counted before the click, so the wait below ends only on a signal produced by this tap.
        int sent = signals(her).size();
        Activity call = clickUntil(button, screen::isInstance);
        // Returns the call screen once the invite has been sent.
        return AppHost.runUntil(call, 5_000, a -> signals(her).size() > sent);
    }

    private Activity clickUntil(int button, Predicate<Activity> done) throws Exception {
        AppHost.click(chat, button);
        return AppHost.runUntil(chat, 10_000, done);
    }

    /** She accepts over IM and enters the TRTC room. */
    private static Activity connect(Activity call, Store.User her, JsonObject dial) throws Exception {
        peer(her, 130, dial.get("AVRoomID").getAsInt(), dial.get("CallType").getAsInt());
        TRTCCloud.remoteUserEnterRoom(her.userid, true);
        // Returns once the call state is Calling.
        return AppHost.runUntil(call, 5_000, a -> CallConfig.callState == CallConfig.CallState.Calling);
    }

    /** The room of my newest invite to her. */
    private static int lastDial(Store.User her) {
        // Throws AssertionError if no invite has been sent to her.
        return last(signals(her), 129).get("AVRoomID").getAsInt();
    }

    /**
     * The caller's invite (129) arrives over IM while the screen is unlocked; the screen it rings on is created
     * with the keyguard locked again (see freshProcess).
     */
    private static Activity incoming(Store.User from, int room, int callType, String maxSeconds, boolean autoAnswer) {
        // The caller's id, name and allowed seconds, nested as the customer block.
        JsonObject customer = new JsonObject();
        customer.addProperty("userid", from.userid);
        customer.addProperty("nickname", from.nickname);
        customer.addProperty("maxSeconds", maxSeconds);
        // The CallHint text for the ring screen; the tests check that it appears.
        JsonObject hint = new JsonObject();
        hint.addProperty("answerReady", "接听后由对方支付");
        JsonObject call = signal(from, 129, room, callType);
        call.addProperty("AutoAnswer", autoAnswer);
        call.add("customer", customer);
        call.add("CallHint", hint);
        keyguard(false);
        receive(from, call);
        // Runs the main looper so the app handles the message and asks for the ring screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the app started is captured before relocking and then launched through
        // AppHost, so the ring screen is created with the keyguard locked.
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        keyguard(true);
        return AppHost.start(ring);
    }

    static JsonObject signal(Store.User from, int action, int room, int callType) {
        // The fields every call signal in these tests carries: action, room, call type and sender.
        JsonObject call = new JsonObject();
        call.addProperty("UserAction", action);
        call.addProperty("AVRoomID", room);
        call.addProperty("CallType", callType);
        call.addProperty("Sender", from.userid);
        return call;
    }

    /** A call signal from the peer through the IM stand-in. */
    static void peer(Store.User from, int action, int room, int callType) {
        receive(from, signal(from, action, room, callType));
    }

    /** The peer's heartbeat (an online custom message, UserAction 136). */
    private static void heartbeat(Store.User from, int room) {
        JsonObject beat = new JsonObject();
        beat.addProperty("UserAction", 136);
        beat.addProperty("AVRoomID", room);
        receive(from, beat);
    }

    static void receive(Store.User from, JsonObject json) {
        // The JSON goes as UTF-8 bytes in a custom message delivered as if sent by from.
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createCustomMessage(
                json.toString().getBytes(StandardCharsets.UTF_8)), from.userid, null);
    }

    private static void receiveText(Store.User from, String text) {
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createTextMessage(text), from.userid, null);
    }

    /** A control message the server pushes over IM (from the system account). */
    static void server(String type, String data) {
        JsonObject desc = new JsonObject();
        desc.addProperty("type", type);
        desc.addProperty("data", data);
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createCustomMessage(
                desc.toString().getBytes(StandardCharsets.UTF_8)), "1001", null);
    }

    /** The IM store's messages I sent to the user, oldest first. */
    private static List<V2TIMMessage> sent(Store.User with) {
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(with.userid);
        // At most 100 messages are read.
        option.setCount(100);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        // The result arrives through the callback; idling the main looper below lets it run before
        // the list is returned.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage m : messages) {
                    if (m.isSelf()) {
                        // Only my own messages are kept, each inserted at the front, which
                        // reverses the order they arrive in.
                        out.add(0, m);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failed history read fails the test.
                throw new AssertionError(desc);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** The call signals I sent to the user, oldest first. */
    static List<JsonObject> signals(Store.User with) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject json : customs(with)) {
            // Only call signals carry UserAction; call records and other custom messages are
            // skipped.
            if (json.has("UserAction")) {
                out.add(json);
            }
        }
        return out;
    }

    /** The texts of the call records (the chat's call bubbles) I sent to the user, oldest first. */
    private static List<String> records(Store.User with) {
        List<String> out = new ArrayList<>();
        for (JsonObject json : customs(with)) {
            // Records are custom messages of type chat_msg_call whose data is itself a JSON
            // string, parsed again to reach hint.
            if (json.has("type") && "chat_msg_call".equals(json.get("type").getAsString())) {
                out.add(JsonParser.parseString(json.get("data").getAsString()).getAsJsonObject().get("hint").getAsString());
            }
        }
        return out;
    }

    private static List<JsonObject> customs(Store.User with) {
        List<JsonObject> out = new ArrayList<>();
        for (V2TIMMessage m : sent(with)) {
            if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // Each custom payload is decoded as UTF-8 JSON; a payload that is not a JSON
                // object throws here.
                out.add(JsonParser.parseString(new String(m.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return out;
    }

    private static List<String> texts(Store.User with) {
        List<String> out = new ArrayList<>();
        for (V2TIMMessage m : sent(with)) {
            if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                out.add(m.getTextElem().getText());
            }
        }
        return out;
    }

    static JsonObject last(List<JsonObject> signals, int action) {
        // Scans from the newest: for actions 129, 130, 134, asking for 130 returns the second
        // entry.
        for (int i = signals.size() - 1; i >= 0; i--) {
            if (signals.get(i).get("UserAction").getAsInt() == action) {
                return signals.get(i);
            }
        }
        // The message lists every signal, to show what was sent instead.
        throw new AssertionError("no " + action + " in " + signals);
    }

    /** The newest start (or stop) of the heartbeat service Android was asked for, or null; earlier ones are dropped. */
    private static Intent heartService(boolean started) {
        Intent found = null;
        // Each get removes one recorded request, so the loop drains the whole queue, other
        // services included, and keeps the newest heartbeat request; two heartbeat starts return
        // the second, and a later call finds none.
        for (Intent next; (next = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (CallHeartService.class.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** The texts on the popup window in front. */
    private static List<String> popupTexts() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> out = new ArrayList<>();
        // A missing or closed popup gives an empty list.
        if (popup != null && popup.isShowing()) {
            collect(popup.getContentView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Walks the views depth first; any TextView subclass, for example a Button, counts as
        // text.
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the text on the popup window in front. */
    private static void clickPopup(String text) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked; if nothing matches, this throws IndexOutOfBoundsException.
        found.get(0).performClick();
        // Idled so the click's work runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CallVideoBottomView bottom(Activity call) {
        // The return type lets findViewById infer the view class.
        return call.findViewById(R.id.callVideoBottomView);
    }

    private static CallVideoTopView top(Activity call) {
        return call.findViewById(R.id.callVideoTopView);
    }

    private static int image(ImageView view) {
        // The resource id the drawable was created from, compared with R.drawable ids in the
        // assertions.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
