/*
 * Robolectric tests that drive the call module's secondary screens against a simulated server,
 * each test inside a fresh process opened by newProcess and ended by closeProcess. A test logs a
 * user in through loggedIn, which keeps the screen left in front so later waits have an activity
 * to run against. It then triggers behaviour through routing, clicks, call signals (signal,
 * receive, peer) or server pushes (server with a JSON body built by invite or callInvite). Finally
 * it checks screen texts, started activities and the Store's user records. CallConfig is static
 * shared state: some tests set its callState to show how pushes are ignored during a call.
 */
package com.mm.call;

import static com.mm.call.CallPlaceTest.closeProcess;
import static com.mm.call.CallPlaceTest.destroy;
import static com.mm.call.CallPlaceTest.keyguard;
import static com.mm.call.CallPlaceTest.last;
import static com.mm.call.CallPlaceTest.loggedInFront;
import static com.mm.call.CallPlaceTest.newProcess;
import static com.mm.call.CallPlaceTest.openChat;
import static com.mm.call.CallPlaceTest.peer;
import static com.mm.call.CallPlaceTest.receive;
import static com.mm.call.CallPlaceTest.server;
import static com.mm.call.CallPlaceTest.signal;
import static com.mm.call.CallPlaceTest.signals;
import static com.mm.call.CallPlaceTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mm.call.activity.CallAudioActivity;
import com.mm.call.activity.CallInviteActivity;
import com.mm.call.activity.CallVideoActivity;
import com.mm.call.activity.MissCallActivity;
import com.mm.call.activity.SetVideoActivity;
import com.mm.call.activity.SpeedDatingAudioActivity;
import com.mm.call.activity.SpeedDatingInvateActivity;
import com.mm.call.activity.SpeedDatingVideoActivity;
import com.mm.call.activity.VideoCardActivity;
import com.mm.call.widget.SpeedDatingHeadViewLayout;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.personal.DenialListReqParam;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.AppSetUtil;
import com.mm.michat.AppHost;
import com.mm.pay.ui.activity.FastPayActivity;
import com.mm.pay.ui.activity.VipCenterActivity;
import com.mm.stubs.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The call module's other screens: beauty set-up, speed dating and its invitation, the video-card centre, missed
 * calls, the call invitation, the gift asked for before a call, and the black list the provider serves.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /**
     * Screen left in front after login, assigned in every test by loggedIn; waits that have no
     * screen of their own, such as the upload after the set-up closes or the provider callbacks,
     * loop on it.
     */
    private Activity front;

    @Before
    public void freshProcess() {
        // Each test gets a new simulated process, so the activities and data of one test are not
        // in front in the next.
        newProcess();
    }

    @After
    public void endProcess() throws Exception {
        // Paired with newProcess; throws through to JUnit if closing fails.
        closeProcess();
    }

    // ---- beauty set-up ------------------------------------------------------------------------------------------

    @Test
    public void beautySetUpPreviewsWithFaceUnityOffAndUploadsTheSavedLevelsWhenClosed() throws Exception {
        // Users with sex "2" are the women in these tests, as the speed-dating check on sex "2"
        // below relies on.
        Store.User me = loggedIn(store().addUser("", "", "2", "爱美的"));
        // levels an earlier call saved on this phone
        AppSetUtil.putBeautyLevel(60);
        AppSetUtil.putWhitenessLevel(30);
        Activity set = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Call.SET_VIDEO).navigation());
        assertTrue(set instanceof SetVideoActivity);
        // FaceUnity accepts no licence here: its panel is up but holds no controls, and the beauty button adds none
        ViewGroup faceUnity = set.findViewById(R.id.faceunity_control);
        assertEquals(View.VISIBLE, faceUnity.getVisibility());
        assertEquals(0, faceUnity.getChildCount());
        // Pressing beauty while FaceUnity has no controls leaves the beauty settings hidden.
        AppHost.click(set, R.id.iv_beauty);
        assertEquals(View.GONE, set.findViewById(R.id.ll_beauty_setting).getVisibility());

        AppHost.click(set, R.id.iv_return);
        assertTrue(set.isFinishing());
        // The set-up activity is destroyed before the wait, so the loop runs on front; the upload
        // of the levels is only checked after this point.
        destroy(set);
        // Waits for the server copy of the beauty level to become 60. Then whiteness must be 30
        // and ruddiness 0, the latter never having been saved.
        AppHost.runUntil(front, 5_000, a -> me.beauty == 60);
        assertEquals(List.of(30, 0), List.of(me.whiteness, me.ruddiness));
    }

    @Test
    public void anIncomingCallClosesTheBeautySetUpAndRingsASecondLater() throws Exception {
        loggedIn(store().addUser("", "", "2", "爱美的"));
        Store.User him = store().addUser("", "", "1", "来电人");
        Activity set = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Call.SET_VIDEO).navigation());

        // With the keyguard off, the incoming call is shown directly rather than behind a lock
        // screen.
        keyguard(false);
        // A call-type-2 signal for room 610 from him, the same kind the dialling tests inspect
        // under 129.
        JsonObject call = signal(him, 129, 610, 2);
        receive(him, call);
        // Right after the signal the set-up is closing but nothing new is started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(set.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After a further 1.1 s of looper time the video call screen starts, which shows the delay
        // of about a second before ringing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1_100));
        assertEquals(CallVideoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The room number of the signal becomes the current call id.
        assertEquals(610, CallConfig.callId);
    }

    // ---- speed dating -------------------------------------------------------------------------------------------

    @Test
    public void videoSpeedDatingShowsBalanceTipsAndSixHeadsAndReportsWhomItShowed() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "速配的"));
        // The balance of 88 must appear as the text ending in "余额: 88".
        me.goldcoin = 88;
        Activity dating = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Call.SPEEDDATING_VIDEO).navigation());
        assertTrue(dating instanceof SpeedDatingVideoActivity);

        // runUntil hands back the activity in front once the condition holds, so dating refers to
        // the screen actually showing the billing tip.
        dating = AppHost.runUntil(dating, 10_000, a -> AppHost.texts(a).contains("视频速配成功后按对方的价格每分钟计费"));
        assertTrue(AppHost.texts(dating).contains("正在为你寻找心动的她"));
        assertTrue(AppHost.describe(dating), AppHost.texts(dating).stream().anyMatch(t -> t.endsWith("余额: 88")));
        // the women offered were reported back as shown
        AppHost.runUntil(dating, 5_000, a -> !me.speedDatingShown.isEmpty());
        assertTrue(me.speedDatingShown.stream().allMatch(id -> store().userById(id).sex.equals("2")));
        // my head and six others (padded with the backend's pictures) appear one by one
        SpeedDatingHeadViewLayout heads = (SpeedDatingHeadViewLayout) ((ViewGroup) dating.findViewById(R.id.sdv)).getChildAt(0);
        // Seven heads: my own plus six others, padded with backend pictures when too few users
        // exist.
        AppHost.runUntil(dating, 10_000, a -> heads.getChildCount() == 7);
    }

    @Test
    public void aSpeedDatingInviteClosesMatchingAndAcceptingCallsTheInviterWithAutoAnswer() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "速配的"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "配上的");
        Activity dating = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Call.SPEEDDATING_AUDIO).navigation());
        assertTrue(dating instanceof SpeedDatingAudioActivity);
        AppHost.runUntil(dating, 10_000, a -> AppHost.texts(a).contains("语音速配成功后按对方的价格每分钟计费"));

        // Pushes an audio match (is_video "0") with a ten-second countdown; within 300 ms the
        // matching screen closes and the invite shows "9s后自动挂断".
        server("speed_matching", invite(her, "0", "10"));
        Activity invite = AppHost.run(dating, 300);
        assertTrue(dating.isFinishing());
        assertTrue(invite instanceof SpeedDatingInvateActivity);
        assertTrue(AppHost.texts(invite).containsAll(List.of("配上的", "9s后自动挂断")));

        // Confirming dials her. Her last 129 signal carries CallType 1, AutoAnswer true and Inmode
        // "speedating", and the audio call screen stays open.
        AppHost.click(invite, R.id.tv_confirm);
        Activity call = AppHost.runUntil(invite, 10_000, a -> a instanceof CallAudioActivity);
        JsonObject dial = last(signals(her), 129);
        assertEquals(1, dial.get("CallType").getAsInt());
        assertTrue(dial.get("AutoAnswer").getAsBoolean());
        assertEquals("speedating", dial.get("Inmode").getAsString());
        assertFalse(call.isFinishing());
    }

    @Test
    public void anUnansweredSpeedDatingInviteHangsUpByItselfAndNoneComesDuringACall() throws Exception {
        loggedIn(store().addUser("", "", "1", "速配的"));
        Store.User her = store().addUser("", "", "2", "配上的");
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(her.userid));

        // A video match (is_video "1") with a three-second countdown. The hint reads the video
        // invitation; the invite is still open after 1 s and closes by itself within two more
        // seconds.
        server("speed_matching", invite(her, "1", "3"));
        Activity invite = AppHost.run(chat, 300);
        assertTrue(invite instanceof SpeedDatingInvateActivity);
        assertEquals("邀请你视频通话", ((android.widget.TextView) invite.findViewById(R.id.tv_hint)).getHint().toString());
        AppHost.run(invite, 1_000);
        assertFalse(invite.isFinishing());
        AppHost.runUntil(invite, 2_000, Activity::isFinishing);

        // Marking a call in progress makes the next identical push start no activity.
        CallConfig.callState = CallConfig.CallState.Calling;
        server("speed_matching", invite(her, "1", "3"));
        AppHost.run(chat, 300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- video-card centre --------------------------------------------------------------------------------------

    @Test
    public void aVipSeesHowManyVideoCardsAreLeftAndHowTheyAreUsed() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "会员"));
        // With VIP on and three cards, the count "3" and the usage rules are shown and the open
        // button is hidden.
        me.vip = true;
        me.videoCards = 3;
        Activity cards = AppHost.open(RouterUtil.Call::navMyVideoCard);
        assertTrue(cards instanceof VideoCardActivity);

        AppHost.runUntil(cards, 10_000, a -> AppHost.texts(a).contains("每张可免费视频通话60秒"));
        assertTrue(AppHost.texts(cards).containsAll(List.of("3", "拨打视频通话时自动使用",
                "1. 视频卡仅在你付费的视频通话中使用\n2. 每次通话最多使用一张")));
        assertEquals(View.GONE, cards.findViewById(R.id.tv_card_open).getVisibility());
    }

    @Test
    public void withoutVipTheCardCountStaysHiddenAndOpenLeadsToTheVipCentre() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "非会员"));
        // Without VIP the count view stays hidden even though two cards exist; the open button
        // leads to the VIP centre and closes the card screen.
        me.videoCards = 2;
        Activity cards = AppHost.runUntil(AppHost.open(RouterUtil.Call::navMyVideoCard), 10_000,
                a -> AppHost.texts(a).contains("开通会员即可获得视频卡"));
        assertEquals(View.GONE, cards.findViewById(R.id.view_card_count).getVisibility());

        AppHost.click(cards, R.id.tv_card_open);
        Activity vip = AppHost.run(cards, 300);
        assertTrue(AppHost.describe(vip), vip instanceof VipCenterActivity);
        assertTrue(cards.isFinishing());
    }

    // ---- missed calls and the call invitation -------------------------------------------------------------------

    @Test
    public void aCancelledIncomingCallIsListedAsMissedAndDialsBack() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "2", "没接到"));
        Store.User him = store().addUser("", "", "1", "打过来");
        him.goldcoin = 100;
        // Rings as a video call (type 2) for room 620 from a caller with enough balance to be
        // called back.
        Activity ring = incoming(him, 620, 2);

        // The caller's 131 signal for the same room ends the ringing; within 300 ms the
        // missed-call screen replaces it.
        peer(him, 131, 620, 2);
        Activity missed = AppHost.run(ring, 300);
        assertTrue(ring.isFinishing());
        assertTrue(AppHost.describe(missed), missed instanceof MissCallActivity);
        ListView list = missed.findViewById(R.id.lv_miss_call);
        AppHost.runUntil(missed, 2_000, a -> list.getChildCount() == 1);
        // The single row shows his user id and a count of "(1)".
        assertTrue(AppHost.texts(missed).containsAll(List.of(him.userid, "(1)")));

        // Dialling from the row closes the missed list and clears CallConfig's record list. It
        // then sends him a 129 signal whose Sender is me.
        list.getChildAt(0).findViewById(R.id.dial).performClick();
        Activity call = AppHost.runUntil(missed, 10_000, a -> a instanceof CallVideoActivity);
        assertTrue(missed.isFinishing());
        assertTrue(CallConfig.missCallRecordBeanList.isEmpty());
        assertEquals(me.userid, last(signals(him), 129).get("Sender").getAsString());
        assertFalse(call.isFinishing());
    }

    @Test
    public void aCallInvitationShowsTheInviterAndAcceptingPlacesAVideoCall() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "被邀请"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "邀请人");
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(her.userid));

        // A pushed invitation opens over the chat and shows her nickname and the pushed content.
        server("call_invite", callInvite(her));
        Activity invite = AppHost.run(chat, 300);
        assertTrue(AppHost.describe(invite), invite instanceof CallInviteActivity);
        assertTrue(AppHost.texts(invite).containsAll(List.of("邀请人", "想和你视频聊聊")));

        // Accepting places a video call: her last 129 signal has CallType 2 and the invite closes.
        AppHost.click(invite, R.id.tv_confirm);
        Activity call = AppHost.runUntil(invite, 10_000, a -> a instanceof CallVideoActivity);
        assertEquals(2, last(signals(her), 129).get("CallType").getAsInt());
        assertTrue(invite.isFinishing());
        assertFalse(call.isFinishing());
    }

    @Test
    public void aCallInvitationIsIgnoredDuringACallAndRefusingItOnlyCloses() throws Exception {
        loggedIn(store().addUser("", "", "1", "被邀请"));
        Store.User her = store().addUser("", "", "2", "邀请人");
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(her.userid));

        // In the Ready state the push starts nothing.
        CallConfig.callState = CallConfig.CallState.Ready;
        server("call_invite", callInvite(her));
        AppHost.run(chat, 300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // In the Leave state the invitation does open; cancelling only closes it and sends her no
        // signal at all.
        CallConfig.callState = CallConfig.CallState.Leave;
        server("call_invite", callInvite(her));
        Activity invite = AppHost.run(chat, 300);
        AppHost.click(invite, R.id.tv_cancel);
        AppHost.run(invite, 1_000);
        assertTrue(invite.isFinishing());
        assertTrue(signals(her).isEmpty());
    }

    // ---- gift before the call, black list -----------------------------------------------------------------------

    @Test
    public void aCallThatNeedsAGiftFirstSendsItFromTheDialogAndThenGoesThrough() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "送礼的"));
        me.goldcoin = 100;
        Store.User her = store().addUser("", "", "2", "要礼的");
        // An intimacy gap of 25 makes the video button ask for a gift instead of dialling; the
        // text asks for 3 roses.
        her.callIntimacy = 25;
        Activity chat = openChat(her);

        AppHost.click(chat, com.mm.chat.R.id.iv_call_video);
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("送份礼物再通话吧"));
        assertTrue(AppHost.texts(chat).containsAll(List.of("你们的亲密值还差25，送TA3个玫瑰花就可以通话了", "赠送")));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing has been dialled while the dialog is up.
        assertTrue(signals(her).isEmpty());

        AppHost.clickDialog("赠送");
        AppHost.runUntil(chat, 10_000, a -> "赠送成功~".equals(ShadowToast.getTextOfLatestToast()));
        // 100 coins minus 70 left means the 3 gifts of id "1" cost 30, recorded to her in the
        // Store's last gift record.
        assertEquals(70, me.goldcoin);
        Store.GiftRecord gift = store().giftRecords().get(store().giftRecords().size() - 1);
        assertEquals(List.of(her.userid, "1", 3), List.of(gift.to, gift.giftId, gift.count));
        assertFalse(dialog.isShowing());

        // the intimacy is there now: the same button calls
        AppHost.click(chat, com.mm.chat.R.id.iv_call_video);
        AppHost.runUntil(chat, 10_000, a -> a instanceof CallVideoActivity);
    }

    @Test
    public void aGiftTheBalanceCannotPayForOpensFastPayAndKeepsTheDialog() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "送礼的"));
        // Five coins cannot pay for the 3 roses, so sending opens fast pay on its "message" tab
        // instead. The balance stays 5 and the gift dialog remains showing.
        me.goldcoin = 5;
        Store.User her = store().addUser("", "", "2", "要礼的");
        her.callIntimacy = 25;
        Activity chat = openChat(her);
        AppHost.click(chat, com.mm.chat.R.id.iv_call_video);
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("送份礼物再通话吧"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();

        AppHost.clickDialog("赠送");
        Activity pay = AppHost.runUntil(chat, 10_000, a -> a instanceof FastPayActivity);
        assertEquals("message", pay.getIntent().getStringExtra("tab"));
        assertEquals(5, me.goldcoin);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theProviderListsTheBlackListAndTakesAUserOffIt() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "拉黑的"));
        Store.User a = store().addUser("", "", "2", "黑一");
        Store.User b = store().addUser("", "", "2", "黑二");
        me.blacks.add(a.userid);
        me.blacks.add(b.userid);

        // Page 0 of the black list; both entries come back in the order they were added, with a
        // positive lasttime.
        DenialListReqParam page = new DenialListReqParam();
        page.pagenum = 0;
        List<DenialListReqParam> listed = new ArrayList<>();
        RouterUtil.Call.getProvider().getDenialList(page, callback(listed));
        AppHost.runUntil(front, 5_000, x -> !listed.isEmpty());
        assertEquals(List.of("黑一", "黑二"), listed.get(0).dataList.stream().map(u -> u.nickname).collect(Collectors.toList()));
        assertTrue(listed.get(0).lasttime > 0);

        List<String> reverted = new ArrayList<>();
        // Removing one user returns the message "已移出黑名单" and leaves only the other on my black
        // list.
        RouterUtil.Call.getProvider().revertDenial(a.userid, callback(reverted));
        AppHost.runUntil(front, 5_000, x -> !reverted.isEmpty());
        assertEquals("已移出黑名单", reverted.get(0));
        assertEquals(List.of(b.userid), new ArrayList<>(me.blacks));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** Logs the user in the way the app does after a login (IM included); front is the screen left in front. */
    private Store.User loggedIn(Store.User user) throws Exception {
        // loggedInFront performs the full login and returns the activity left in front.
        front = loggedInFront(user);
        return user;
    }

    /** The caller's invite arrives while the screen is unlocked; its ringing screen is created locked again. */
    private static Activity incoming(Store.User from, int room, int callType) {
        // The customer object names the caller and a 120-second limit and is attached to the call
        // signal.
        JsonObject customer = new JsonObject();
        customer.addProperty("userid", from.userid);
        customer.addProperty("maxSeconds", "120");
        JsonObject call = signal(from, 129, room, callType);
        call.add("customer", customer);
        // The signal is received with the keyguard off so the ringing intent is started and can be
        // captured here.
        keyguard(false);
        receive(from, call);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The keyguard is turned back on before the captured intent is launched, so the ringing
        // screen is created while locked.
        keyguard(true);
        return AppHost.start(ring);
    }

    /** The speed-dating match the server pushes (SpeeddatingInvateBean). */
    private static String invite(Store.User from, String isVideo, String countDown) {
        // Every field is a string, age included, as the pushed match is built here.
        JsonObject data = new JsonObject();
        data.addProperty("userid", from.userid);
        data.addProperty("nickname", from.nickname);
        data.addProperty("gender", from.sex);
        data.addProperty("age", "24");
        data.addProperty("is_video", isVideo);
        data.addProperty("count_down", countDown);
        return data.toString();
    }

    /** The call invitation the server pushes (CallInvateEvent). */
    private static String callInvite(Store.User from) {
        // content is the line the invitation screen displays under the inviter's name.
        JsonObject data = new JsonObject();
        data.addProperty("userid", from.userid);
        data.addProperty("nickname", from.nickname);
        data.addProperty("content", "想和你视频聊聊");
        return data.toString();
    }

    /**
     * Collects each successful result into out, which the tests poll until it is non-empty.
     */
    private static <T> ReqCallback<T> callback(List<T> out) {
        return new ReqCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out.add(result);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed request throws, so a provider error surfaces as a test failure rather
                // than a wait that times out silently.
                throw new AssertionError(code + " " + message);
            }
        };
    }
}
