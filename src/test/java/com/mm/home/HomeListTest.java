/*
 * Drives the home screen end to end under Robolectric: each test logs a user into the test
 * backend's store, opens HomeActivity through its route and checks tabs, lists, the recommended
 * strip, headlines and video-card widgets against what the store then records. Setup runs in a
 * fixed order: the IM logout, static call and chat flags and the default EventBus are reset, then
 * quietHome() reroutes the pop-up and greeting endpoints; loudHome() restores them after each
 * test. front() caches the opened home activity, and loggedIn() clears that cache so the next
 * front() opens home again for the new login. The helpers find views by walking the hierarchy or
 * by fragment arguments, and wait with AppHost.runUntil.
 */
package com.mm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.VideoCardBag;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.data.login.UserSession;
import com.mm.home.adapter.RecommendTopAdapter;
import com.mm.home.ui.activity.HotNewsInfoActivity;
import com.mm.stubs.server.BackendServer;
import com.mm.stubs.server.Endpoint;
import com.mm.stubs.server.Replies;
import org.robolectric.shadows.ShadowDialog;
import com.mm.common.activity.WebActivity2;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.home.ui.fragment.MainFragment;
import com.mm.home.ui.fragment.RecommendsFragment;
import com.mm.live.ui.activity.LiveSearchActivity;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.mine.ui.activity.UserInfoDetailNewActivity;
import com.google.gson.JsonObject;
import com.mm.framework.utils.SPUtil;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home tab (MainFragment) with its user lists (RecommendsFragment), recommended strip, headlines and video-card
 * widgets, against the backend stand-in, in HomeActivity as the login opens it. The home pop-up queue, the automatic
 * greetings and the upgrade prompt are HomeFlowTest's: here the backend offers none of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class HomeListTest {

    /**
     * Runs before every test because statics and the default EventBus outlive a single test in
     * this JVM.
     */
    @Before
    public void freshProcess() throws Exception {
        // Logs the IM SDK out so the wait in loggedIn() can only end with this test's own IM
        // login.
        V2TIMManager.getInstance().logout(null);
        // Static flags left by an earlier test's chat or call screens would otherwise change how
        // home behaves.
        ChatConfig.isConvasationPrepare = false;
        CallConfig.callState = CallConfig.CallState.Leave;
        freshEventBus();
        // Called with no types, so the home_window reply keeps none of its pop-ups.
        quietHome();
    }

    /**
     * Puts the real pop-up and greeting endpoints back, so a later class sees the backend's own
     * answers.
     */
    @After
    public void loudAgain() {
        loudHome();
    }

    // ---- home tab host ------------------------------------------------------------------------------------------

    @Test
    public void tabsComeFromTheInitParamAndTheModeSwitchSearchAndMatchEntriesWork() throws Exception {
        // The user in the first argument slot of store().addUser is "1"; other users are added
        // with "2".
        loggedIn(store().addUser("", "", "1", "看首页"));
        Activity home = home();

        // texts() only collects visible TextViews, so this shows the three tab titles are actually
        // on screen.
        assertTrue(texts(main(home).getView()).containsAll(List.of("推荐", "附近", "新人")));
        // 推荐 is a two-column grid, 新人 a three-column one; the switch turns every tab into the list, then the grid
        assertEquals(2, ((GridLayoutManager) list(home, 0).getLayoutManager()).getSpanCount());
        assertEquals(3, ((GridLayoutManager) list(home, 2).getLayoutManager()).getSpanCount());
        // The list mode replaces the grid manager on tab 0, which is why the next check only asks
        // that it is no longer a GridLayoutManager.
        AppHost.click(home, R.id.rb_list);
        assertFalse(list(home, 0).getLayoutManager() instanceof GridLayoutManager);
        // Back in grid mode, tab 2 gets its three columns again, so each tab keeps its own span
        // count.
        AppHost.click(home, R.id.rb_grid);
        assertEquals(2, ((GridLayoutManager) list(home, 2).getLayoutManager()).getSpanCount());

        AppHost.click(home, R.id.iv_search);
        // run() returns an Activity after running the looper for the given milliseconds; here it
        // is the search screen the tap started.
        assertTrue(AppHost.run(home, 200) instanceof LiveSearchActivity);
        // the first match entry opens its page, the second only has a hint
        AppHost.click(home, R.id.ivMatchVideo);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        AppHost.click(home, R.id.ivMatchAudio);
        Activity web = AppHost.run(home, 200);
        assertTrue(web instanceof WebActivity2);
        // The web page URL is built from the backend's base URL, so the check holds whatever port
        // the backend got.
        assertEquals(AppHost.backend().url() + "/web/match.html", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void offlineUserInTheGridHasNoOnlineMark() throws Exception {
        loggedIn(store().addUser("", "", "1", "看在线"));
        // This second user is only added and never logged in, so the store lists her as offline
        // ("0").
        store().addUser("", "", "2", "不在线的她");
        Activity home = home();
        RecyclerView list = list(home, 0);
        // the backend lists the online users first; an offline one is still on the first page
        assertEquals(View.VISIBLE, row(list, data(list).get(0).nickname).findViewById(R.id.view_online).getVisibility());
        int away = 0;
        while (!"0".equals(data(list).get(away).online)) away++;
        // row() only searches attached children, so the offline entry must be scrolled into view
        // and bound first.
        list.scrollToPosition(away);
        AppHost.run(home, 200);
        assertEquals(View.GONE, row(list, data(list).get(away).nickname).findViewById(R.id.view_online).getVisibility());
    }

    // ---- recommended strip ---------------------------------------------------------------------------------------

    @Test
    public void recommendedStripFollowsAUserAndItsHeadsOpenTheirProfiles() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "看推荐"));
        store().addUser("", "", "2", "推荐一");
        store().addUser("", "", "2", "推荐二");
        Activity home = home();
        RecyclerView strip = home.findViewById(R.id.rvRecommendList);
        // The strip fills asynchronously; more than one child is needed because the test taps the
        // second head later.
        AppHost.runUntil(home, 10_000, a -> strip.getChildCount() > 1);
        View first = strip.getChildAt(0);
        // The user id comes from the adapter item, because the row view itself carries no id.
        String firstId = ((RecommendTopAdapter) strip.getAdapter()).getItem(0).id;
        assertEquals("关注", ((TextView) first.findViewById(R.id.btn_follow)).getText().toString());

        first.findViewById(R.id.btn_follow).performClick();
        // Waits for the backend to record the follow before looking at the button, so the reply
        // has been sent.
        AppHost.runUntil(home, 10_000, a -> me.follows.contains(firstId));
        // the strip shows it once the reply is in
        AppHost.runUntil(home, 10_000, a -> "已关注".equals(((TextView) strip.getChildAt(0).findViewById(R.id.btn_follow)).getText().toString()));
        assertEquals("已关注", ((TextView) strip.getChildAt(0).findViewById(R.id.btn_follow)).getText().toString());

        strip.getChildAt(1).findViewById(R.id.iv_header_icon).performClick();
        // Reads the second item's id from the adapter, then waits until the profile screen shows
        // that user's nickname.
        profile(home, ((RecommendTopAdapter) strip.getAdapter()).getItem(1).id);
    }

    // ---- home user list -----------------------------------------------------------------------------------------

    @Test
    public void listLoadsAPageMoreWhenScrolledToTheEndAndRefreshesToTheFirstPage() throws Exception {
        loggedIn(store().addUser("", "", "1", "翻列表"));
        for (int i = 0; i < 11; i++) {
            store().addUser("", "", "2", "附近的人" + i);
        }
        // All store users except the logged-in one can appear. Example: with only these 12 users,
        // others is 11, so after one more page the list holds min(20, 11) = 11 entries.
        int others = store().userIds().size() - 1;
        Activity home = tab(home(), "附近");
        RecyclerView list = list(home, 1);
        // The first page holds 10 entries.
        AppHost.runUntil(home, 10_000, a -> data(list).size() == 10);

        // Scrolls far past the end so the adapter's load-more triggers for the second page.
        list.scrollBy(0, 100_000);
        AppHost.runUntil(home, 10_000, a -> data(list).size() == Math.min(20, others));

        list.scrollToPosition(0);
        AppHost.run(home, 200);
        // Drags 400 px down on the list's parent to pull to refresh; the list then falls back to
        // the first page of 10.
        swipe((View) list.getParent(), 400);
        AppHost.runUntil(home, 10_000, a -> data(list).size() == 10);

        AppHost.run(home, 200);
        // Taps the first row, which opens the profile of data(list).get(0).
        list.getChildAt(0).performClick();
        profile(home, data(list).get(0).userid);
    }

    // ---- say hi / chat / quick video ------------------------------------------------------------------------------

    @Test
    public void rowGreetsThenOpensTheChatAndQuickVideoGoesThroughThePreCallCheck() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "搭讪者"));
        // Enough coins for the backend's pre-call check to let the quick video through.
        me.goldcoin = 1000;
        // nearby() puts both users in the logged-in user's city and online, so the "附近" tab lists
        // them on its first page.
        Store.User her = nearby(store().addUser("", "", "2", "被搭讪"), me);
        Store.User video = nearby(store().addUser("", "", "2", "一键视频"), me);
        video.quickVideo = true;
        Activity home = tab(home(), "附近");
        RecyclerView list = list(home, 1);
        AppHost.runUntil(home, 10_000, a -> row(list, "被搭讪") != null && row(list, "一键视频") != null);

        row(list, "被搭讪").findViewById(R.id.rl_new_click).performClick();
        AppHost.runUntil(home, 10_000, a -> "搭讪成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.greeted.contains(her.userid));
        // The greeting is checked by the backend as a message of type "accost" before it counts.
        assertEquals("accost", last(store().messageChecks()).type);

        // the next tap (past the 2 s guard) opens the chat
        Thread.sleep(2100);
        row(list, "被搭讪").findViewById(R.id.rl_new_click).performClick();
        assertTrue(AppHost.run(home, 300) instanceof ChatActivity);

        // Grants every call permission up front, so the tap goes straight to the pre-call check
        // instead of a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // The call screen dismisses the keyguard, which Robolectric only accepts while it is
        // locked.
        lockedScreen();
        assertTrue(texts(row(list, "一键视频")).contains("快速视频"));
        row(list, "一键视频").findViewById(R.id.ll_chat).performClick();
        AppHost.runUntil(home, 10_000, a -> !calls(me).isEmpty());
        // The call record names the callee and isvideo "1", so a video call was placed rather than
        // a voice call.
        assertEquals(List.of(video.userid, "1"), List.of(calls(me).get(0).friendid, calls(me).get(0).isvideo));
    }

    // ---- headlines ----------------------------------------------------------------------------------------------

    @Test
    public void headlinesShowGiftsAndTheHeadlineSettingIsSaved() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "看头条"));
        Store.User giver = store().addUser("", "", "1", "送礼大哥");
        Store.User taker = store().addUser("", "", "2", "收礼小妹");
        // the headlines seen on an earlier start are not fetched again
        AppSetUtil.setTouTiaoLastId(store().giftRecords().size());
        gift(giver, taker, 100);
        gift(giver, taker, 2000);
        Activity home = home();

        // The headline line is built as giver, "送给", receiver, then the first gift's name with
        // "×1".
        String plain = "送礼大哥 送给 收礼小妹 " + store().gifts.get(0).name + "×1";
        AppHost.runUntil(home, 10_000, a -> texts(home.findViewById(R.id.vertical_tv)).contains(plain));
        // the big gift hovers over the strip with its sender
        View hover = home.findViewById(R.id.hover_view);
        // The 2000-coin gift is the big one and the hover view shows it.
        AppHost.runUntil(home, 5_000, a -> hover.getVisibility() == View.VISIBLE);
        assertTrue(texts(hover).contains("送礼大哥"));

        AppHost.click(home, R.id.ll_hot_title);
        Activity setting = AppHost.run(home, 200);
        assertTrue(setting instanceof HotNewsInfoActivity);
        AppHost.runUntil(setting, 10_000, a -> AppHost.texts(a).containsAll(List.of("送礼时上头条", "匿名上头条", "不上头条")));
        // Before any change the first option carries the selected mark.
        assertEquals(R.drawable.hot_select, mark(setting, R.id.iv_select1));
        AppHost.click(setting, R.id.ll_set2);
        // The mark moves to the second option only after the backend's reply, so the test waits
        // for it.
        AppHost.runUntil(setting, 10_000, a -> mark(a, R.id.iv_select2) == R.drawable.hot_select);
        // The second option is stored on the user as toutiao "1".
        assertEquals("1", me.toutiao);
    }

    // ---- video-card widgets and the one-tap video guide ----------------------------------------------------------

    @Test
    public void freeCardIsClaimedAndItsGuidePointsAtTheFirstUserVipCardOpensTheVipCentre() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "领视频卡"));
        Activity home = home();
        // Posts a card bag with a new free card to claim, 3 VIP cards and 1 for
        // vipVideoCardUseNumber; the badge then reads "1".
        cardState(true, 3, 1);
        View newCard = home.findViewById(R.id.new_card);
        assertEquals(View.VISIBLE, newCard.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vip_card).getVisibility());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_number)).getText().toString());

        newCard.performClick();
        // Claiming shows the dialog text; the store then records the claim and one video card, and
        // the claim button hides.
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("获得一张免费视频卡 可免费与Ta视频聊天一分钟"));
        assertTrue(me.freeCardReceived);
        assertEquals(1, me.videoCards);
        assertEquals(View.GONE, newCard.getVisibility());

        // Accepting adds the guide overlay, which is found by its fixed view id.
        AppHost.clickDialog("立即使用");
        View guide = home.findViewById(GUIDE_VIEW_ID);
        assertNotNull(guide);
        String first = data(list(home, 0)).get(0).userid;
        guide.findViewById(R.id.view_click).performClick();
        // Tapping the guide's click area opens the profile of the first user in the "推荐" list.
        profile(home, first);
        // The overlay is removed from the window once tapped.
        assertNull(home.findViewById(GUIDE_VIEW_ID));

        AppHost.click(home, R.id.vip_card);
        assertEquals("VipCenterActivity", AppHost.run(home, 300).getClass().getSimpleName());
    }

    // ---- errors and refusals ------------------------------------------------------------------------------------

    @Test
    public void bannedAccountGetsTheBanDialogThatOnlyLeadsToCustomerService() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "被封号"));
        me.banned = true;
        // Uses front(), not home(), because home() waits for list rows that a banned account never
        // gets.
        Activity home = front();
        // the list and the recommended strip are refused in replies of their own
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("您的账号因违规已被封禁，如有疑问请联系客服")
                && home.findViewById(R.id.tv_recommond_no_data).getVisibility() == View.VISIBLE);
        Dialog ban = ShadowDialog.getLatestDialog();
        // Back does not close the ban dialog; only its customer-service button leads on.
        ban.onBackPressed();
        assertTrue(ban.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_recommond_no_data).getVisibility());

        AppHost.clickDialog("联系客服");
        assertTrue(AppHost.run(home, 300) instanceof ChatActivity);
    }

    @Test
    public void errno101FromTheListLogsOut() throws Exception {
        loggedIn(store().addUser("", "", "1", "要下线"));
        String path = "/friend/get_user_list.php";
        // Keeps the real endpoint so the finally block can put it back whether or not the test
        // passes.
        Endpoint list = endpoints().get(path);
        // Every list request is answered with errno 101.
        AppHost.backend().route(path, request -> Replies.error(101, "请重新登录"));
        try {
            Activity home = front();
            AppHost.runUntil(home, 10_000, a -> a instanceof LoginFastActivity);
            // The logout empties the stored user id.
            assertEquals("", UserSession.getUserid());
        } finally {
            AppHost.backend().route(path, list);
        }
    }

    @Test
    public void listWithoutNetworkOffersARetryAndNoBanDialog() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "断网了"));
        // With the backend stopped, the list request fails at the network level, not with an errno
        // reply.
        AppHost.stopBackend();
        Activity home = front();
        // The retry button is looked up from the root view, because it is not inside the
        // RecyclerView.
        View retry = list(home, 0).getRootView().findViewById(R.id.rb_error);
        AppHost.runUntil(home, 10_000, a -> retry.isShown());
        // A network failure must not be shown as the ban dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // the network is back (a fresh backend that still knows the session)
        Store.User again = AppHost.restartBackend().store().addUser("", "", "1", "断网了");
        again.token = me.token;
        retry.performClick();
        AppHost.runUntil(home, 10_000, a -> !data(list(a, 0)).isEmpty());
    }

    @Test
    public void refusedGreetingLeavesTheRowToGreetAgain() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "被拉黑者"));
        Store.User her = nearby(store().addUser("", "", "2", "拉黑了他"), me);
        Activity home = tab(home(), "附近");
        RecyclerView list = list(home, 1);
        AppHost.runUntil(home, 10_000, a -> row(list, "拉黑了他") != null);
        // The block is added only after the row is shown, so it affects the greeting but not the
        // listing.
        her.blacks.add(me.userid);

        row(list, "拉黑了他").findViewById(R.id.rl_new_click).performClick();
        AppHost.runUntil(home, 10_000, a -> "对方已将你拉黑，消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused greeting leaves the row's greet label in place, and nothing is recorded as
        // greeted.
        assertTrue(texts(row(list, "拉黑了他")).contains("打招呼"));
        assertTrue(me.greeted.isEmpty());
    }

    @Test
    public void quickVideoNeedsThePhonePermissionAndCoins() throws Exception {
        // No coins are set, so the pre-call check refuses.
        Store.User me = loggedIn(store().addUser("", "", "1", "没钱打视频"));
        Store.User video = nearby(store().addUser("", "", "2", "等视频"), me);
        video.quickVideo = true;
        Activity home = tab(home(), "附近");
        RecyclerView list = list(home, 1);
        AppHost.runUntil(home, 10_000, a -> row(list, "等视频") != null);

        // without the phone permission it is explained first and nothing is called
        row(list, "等视频").findViewById(R.id.ll_chat).performClick();
        // Without READ_PHONE_STATE the tap first shows the permission explanation dialog.
        assertTrue(AppHost.texts(home).contains(home.getString(R.string.read_phone_state_title)));
        ShadowDialog.getLatestDialog().dismiss();
        // with it, the pre-call check refuses (no coins) and fast pay opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        row(list, "等视频").findViewById(R.id.ll_chat).performClick();
        // Compares the class name, not the class, to detect the fast-pay screen.
        AppHost.runUntil(home, 10_000, a -> a.getClass().getSimpleName().equals("FastPayActivity"));
        assertTrue(calls(me).isEmpty());
    }

    @Test
    public void freeCardIsGivenOnceAndADeclinedGuideShowsNoOverlay() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "领过卡"));
        Activity home = home();
        // No VIP cards means the VIP card widget stays hidden.
        cardState(true, 0, 0);
        assertEquals(View.GONE, home.findViewById(R.id.vip_card).getVisibility());
        home.findViewById(R.id.new_card).performClick();
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("再看看"));
        AppHost.clickDialog("再看看");
        // Declining the dialog adds no guide overlay.
        assertNull(home.findViewById(GUIDE_VIEW_ID));

        // a second claim is refused: no dialog, still one card
        cardState(true, 0, 0);
        // Clears the recorded dialogs so getLatestDialog() can only return one opened by this
        // second claim.
        ShadowDialog.reset();
        home.findViewById(R.id.new_card).performClick();
        AppHost.run(home, 1_000);
        assertNull(ShadowDialog.getLatestDialog());
        // The backend refuses the second claim, so the card count stays at 1.
        assertEquals(1, me.videoCards);
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static Activity front;

    /** Home as the login screens open it (its route), once per login. */
    static Activity front() {
        if (front == null) {
            front = AppHost.open(() -> RouterUtil.App.navMain(0, false));
        }
        return front;
    }
    /**
     * The pop-up and greeting endpoints that quietHome() reroutes.
     */
    private static final String WINDOWS = "/activity/home_window.php";
    private static final String GREETINGS = "/message/message_list.php";
    /**
     * Restores both endpoints; null while nothing is rerouted.
     */
    private static Runnable loud;

    /**
     * A backend that offers only the given home pop-ups (types) and no automatic greetings, and an upgrade the user chose not to be reminded
     * of; loudHome() puts the backend's own answers back.
     */
    static void quietHome(String... offered) throws Exception {
        // Restores first, so the endpoints saved below are the backend's own rather than an
        // earlier filter.
        loudHome();
        BackendServer server = AppHost.backend();
        Endpoint windows = endpoints().get(WINDOWS);
        Endpoint greetings = endpoints().get(GREETINGS);
        loud = () -> {
            server.route(WINDOWS, windows);
            server.route(GREETINGS, greetings);
        };
        server.route(WINDOWS, request -> {
            // Takes the real reply, then replaces data.data with the pop-ups whose type matches.
            JsonObject reply = windows.handle(request);
            com.google.gson.JsonArray kept = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement window : reply.getAsJsonObject("data").getAsJsonArray("data")) {
                if (List.of(offered).contains(window.getAsJsonObject().get("type").getAsString())) kept.add(window);
            }
            reply.getAsJsonObject("data").add("data", kept);
            return reply;
        });
        // The greeting list is empty, with the interval field still set.
        server.route(GREETINGS, request -> Replies.ok(GsonUtil.fromJson("{\"interval\":30,\"list\":[]}", JsonObject.class)));
        // Stores the update text under APP_UPDATE_REMIND, so home treats this upgrade as one not
        // to remind about.
        new SPUtil("sys_setting").put(SPUtil.APP_UPDATE_REMIND, "发现新版本 1.1");
    }

    static void loudHome() {
        // Runs the restore at most once; later calls do nothing until quietHome() sets it again.
        if (loud != null) loud.run();
        loud = null;
    }

    /**
     * View id of the one-tap video guide overlay; findViewById returns null once it has been
     * removed.
     */
    private static final int GUIDE_VIEW_ID = 16811537;
    /**
     * The permissions the call path checks before placing a call.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};

    static Store store() {
        return AppHost.backend().store();
    }

    /** The home screen with the first tab's first page loaded. */
    private static Activity home() throws Exception {
        // Waits until the first tab's adapter holds more than one item, so tests that read
        // positions 0 and 1 have data.
        return AppHost.runUntil(front(), 10_000, a -> list(a, 0).getAdapter().getItemCount() > 1);
    }

    /** Taps the tab with the title. */
    private static Activity tab(Activity home, String title) {
        // Clicks every visible or hidden TextView whose text equals the title, then idles the
        // looper so the tab switch is done.
        clickText(home.getWindow().getDecorView(), title);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The user near me: same city and online, so the backend lists them first. */
    private static Store.User nearby(Store.User user, Store.User me) {
        // Sets a city derived from my user id and copies it to the other user, so the backend
        // treats them as in the same city.
        me.city = "同城" + me.userid;
        user.city = me.city;
        user.online = true;
        return user;
    }

    /** A gift the giver sent, worth the coins, as the gift endpoint records it. */
    static void gift(Store.User from, Store.User to, int coins) {
        Store.GiftRecord record = new Store.GiftRecord();
        record.from = from.userid;
        record.to = to.userid;
        // Always uses the store's first gift, which the headline text in the test refers to as
        // gifts.get(0).
        record.giftId = store().gifts.get(0).id;
        record.count = 1;
        record.coins = coins;
        record.scene = "message";
        // The coin value is also passed to addGiftRecord separately from the record.
        store().addGiftRecord(record, coins);
    }

    /** What HomeActivity posts from the profile's card bag. */
    private static void cardState(boolean newCard, int vipCards, int vipCardsNew) {
        // Builds the VideoCardBag from JSON, so the field names must match the bag's serialised
        // names.
        EventBus.getDefault().post(new CommonEvent("event_home_card_state", GsonUtil.fromJson("{\"receiveNewVideoCard\":"
                + newCard + ",\"vipVideoCardNumber\":" + vipCards + ",\"vipVideoCardUseNumber\":" + vipCardsNew + "}",
                VideoCardBag.class)));
        // Idles the main looper so subscribers have updated the widgets before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The call screen asks to dismiss the keyguard without a callback, which Robolectric's keyguard only accepts while
     * the screen is locked.
     */
    private static void lockedScreen() {
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE))
                .setKeyguardLocked(true);
    }

    /** The drawable resource shown by the image view. */
    private static int mark(Activity activity, int id) {
        // Only works for drawables created from a resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The calls that passed the backend's pre-call check, placed by the user. */
    private static List<Store.CallRecord> calls(Store.User me) {
        List<Store.CallRecord> out = new ArrayList<>();
        // Iterates a copy of callRecords, so records added meanwhile do not disturb the loop, and
        // keeps those placed by the given user.
        for (Store.CallRecord record : new ArrayList<>(store().callRecords)) {
            if (record.userid.equals(me.userid)) out.add(record);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<UserlistInfo> data(RecyclerView list) {
        // The adapter's backing data, including rows that are not attached.
        return ((BaseQuickAdapter<UserlistInfo, ?>) list.getAdapter()).getData();
    }

    /** The list row showing the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only attached child views are searched, so a row scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger drag down the view by dy pixels (negative: up). */
    private static void swipe(View view, int dy) {
        // Down, move and up share one down time and are 50 ms apart, forming one drag gesture.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (MotionEvent event : new MotionEvent[]{MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0),
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0)}) {
            view.dispatchTouchEvent(event);
            // Each event is recycled right after dispatch, as obtained MotionEvents are pooled.
            event.recycle();
        }
        // Idles the looper so a refresh started by the gesture is posted before the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickText(View view, String text) {
        // Depth first; it does not stop at the first match, so every matching TextView gets
        // clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    /** A new process has no screens subscribed yet (Robolectric never destroys the finished ones of earlier tests). */
    static void freshEventBus() throws Exception {
        // Sets EventBus's static defaultInstance to null by reflection, so the next getDefault()
        // builds a new bus without the earlier subscribers.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The backend's endpoints by path (to put one back after a test played a server error). */
    @SuppressWarnings("unchecked")
    private static Map<String, Endpoint> endpoints() throws Exception {
        // Reads the backend's private routes map by reflection; the map returned is the live one.
        java.lang.reflect.Field routes = BackendServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return (Map<String, Endpoint>) routes.get(AppHost.backend());
    }

    private static MainFragment main(Activity home) {
        // Finds the home tab among HomeActivity's fragments; without it the test fails with an
        // AssertionError.
        for (Fragment fragment : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) return (MainFragment) fragment;
        }
        throw new AssertionError("no home tab");
    }

    /** The user list of the tab at the index. */
    private static RecyclerView list(Activity home, int tab) {
        // Tabs are matched by their "position" argument, not by their order in the fragment
        // manager.
        for (Fragment fragment : main(home).getChildFragmentManager().getFragments()) {
            if (fragment instanceof RecommendsFragment && fragment.getArguments().getInt("position") == tab) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Runs until the profile screen shows the user's data. */
    private static Activity profile(Activity home, String userid) throws Exception {
        // Resolves the nickname from the store first, so the wait can match the profile screen's
        // text.
        String nickname = store().userById(userid).nickname;
        return AppHost.runUntil(home, 10_000, a -> a instanceof UserInfoDetailNewActivity && AppHost.texts(a).contains(nickname));
    }

    /** Logs the user in the way the app does after a login (IM included), from the login screen. */
    static Store.User loggedIn(Store.User user) throws Exception {
        // Waits for the app's own start to reach the login screen before logging in.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        // The store must know the login before loginSuccess, because the app's later requests
        // carry this token.
        store().login(user);
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // Calls the login provider with a bean shaped like the login reply, so the app runs its
        // post-login steps.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // Waits for the IM login, which the freshProcess logout made false.
        AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
        // Drops the cached home so front() opens it again for this login.
        front = null;
        return user;
    }

    /**
     * Gathers the trimmed text of visible TextViews in depth-first order.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible view skips its whole subtree, including children that are set visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Blank and whitespace-only texts are skipped; kept texts are trimmed.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
