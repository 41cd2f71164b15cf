/*
 * Exercises the home module's dialogs and small screens under Robolectric, using store access,
 * login, gifts and view-text helpers shared with HomeListTest. Each test starts with a fresh event
 * bus and home's start-up queue quieted, and the queue is made loud again afterwards; the sign-in
 * tests ask quietHome for "sign_in" to get that dialog. Dialogs are opened through HomeProvider,
 * by routes or by starting screens directly, and answered through AppHost.clickDialog. Outcomes
 * are checked against the Store's records (coins, orders, accusations, greetings, follows) as well
 * as the texts shown.
 */
package com.mm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mm.home.HomeListTest.clickText;
import static com.mm.home.HomeListTest.gift;
import static com.mm.home.HomeListTest.last;
import static com.mm.home.HomeListTest.loggedIn;
import static com.mm.home.HomeListTest.store;
import static com.mm.home.HomeListTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.common.activity.WebActivity2;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.RandSendUserBean;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.HomeProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.home.ui.activity.AccusationUserActivity;
import com.mm.home.ui.activity.LevelActivity;
import com.mm.home.ui.activity.OtherUserCommentActivity;
import com.mm.home.ui.activity.SayHiDialogActivity;
import com.mm.home.ui.activity.UserHeadAuthActivity;
import com.mm.home.ui.activity.WelfareDialogActivity;
import com.mm.home.ui.dialog.FirstChargeDialog;
import com.mm.home.ui.fragment.CommentDialog;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The home module's dialogs and small screens: sign-in, new-user welfare, first charge (shown by HomeActivity's start-up
 * queue and HomeProvider), the other user's WeChat (HomeProvider.showWechat), the level page, the avatar-review notice,
 * the report screen, and the bankruptcy-welfare, daily say-hi, post-call rating and comments screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    // shared with HomeListTest: store(), loggedIn(user), gift(from, to, coins), texts(view), clickText(view, text), last(list)

    @Before
    public void freshProcess() throws Exception {
        // A new event bus keeps sticky events, such as the say-hi list, from leaking between
        // tests.
        HomeListTest.freshEventBus();
        HomeListTest.quietHome();
    }

    @After
    public void backendsOwnHome() {
        // Restores home's start-up queue for tests in other classes.
        HomeListTest.loudHome();
    }

    // ---- sign-in ------------------------------------------------------------------------------------------------

    @Test
    public void signInShowsTheWeekSignsInOnTheBackendAndTheSuccessDialogInvites() throws Exception {
        // home's start-up queue, with the sign-in the backend offers
        HomeListTest.quietHome("sign_in");
        Store.User me = loggedIn(store().addUser("", "", "1", "签到者"));
        // Baseline balance for computing the sign-in reward.
        int coins = me.goldcoin;
        // host() is the front screen after login; the zero-day streak text means the sign-in
        // dialog is up.
        Activity home = AppHost.runUntil(host(), 10_000, a -> AppHost.texts(a).contains("已连续签到0天"));
        // getValue runs from 1 (Monday) to 7 (Sunday), so subtracting 1 indexes the array;
        // Wednesday gives 3 - 1 = 2.
        String today = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[LocalDate.now().getDayOfWeek().getValue() - 1];
        assertTrue(AppHost.texts(home).containsAll(List.of("10金币", "20金币", "50金币", today)));

        AppHost.clickDialog("签到");
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("去邀请"));
        assertTrue(me.signDates.contains(LocalDate.now().toString()));
        assertTrue(me.goldcoin > coins);
        // The reward is read from the balance change; 100 coins becoming 110 gives a toast for 10.
        assertEquals("签到成功，获得" + (me.goldcoin - coins) + "金币", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(home).contains("已连续签到1天，获得" + (me.goldcoin - coins) + "金币"));

        AppHost.clickDialog("去邀请");
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The invite link is passed in the "URI" extra.
        assertEquals(AppHost.backend().url() + "/web/invite.html", invite.getStringExtra("URI"));
        // The intent is resolved through the package manager, which has to name WebActivity2.
        assertEquals(WebActivity2.class.getName(), home.getPackageManager().resolveActivity(invite, 0).activityInfo.name);
    }

    // ---- new-user welfare and first charge ------------------------------------------------------------------------

    @Test
    public void welfareDialogShowsTheTasksAndItsButtonOpensTheNextTask() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "新人"));
        // Today is already signed, so the welfare lists sign-in as done.
        me.signDates.add(LocalDate.now().toString());
        Activity home = host();
        home().showNewPeopleWelfareDialog(home);
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("已完成每日签到"));
        assertTrue(AppHost.texts(home).containsAll(List.of("每日签到", "10", "金币", "完善资料", "打个招呼")));

        // The button text holds a newline and is matched in full.
        AppHost.clickDialog("去完善资料\n(完成可得20金币)");
        Activity web = AppHost.run(home, 300);
        assertTrue(web instanceof WebActivity2);
        // This screen reads its link from "url", unlike the invite intent's "URI".
        assertEquals(AppHost.backend().url() + "/web/task.html?task=1", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void firstChargeOffersItsProductsAndOnlyAnEligibleUserGetsToPay() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "首充"));
        Activity home = host();
        home().showFirstChargeDialog(home);
        // Coin products in the store's order; the first two are used below.
        List<Store.Product> coins = coinProducts();
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("¥" + coins.get(0).money));
        assertTrue(AppHost.texts(home).contains(coins.get(0).addGoldcoin + "金币"));
        // Choosing the second product replaces the shown coin count.
        AppHost.clickDialog("¥" + coins.get(1).money);
        assertTrue(AppHost.texts(home).contains(coins.get(1).addGoldcoin + "金币"));

        AppHost.clickDialog("立即充值");
        // The payment screen shows the chosen product as "money=coins".
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains(coins.get(1).money + "=" + coins.get(1).addGoldcoin));
        clickDialogView(com.mm.pay.R.id.wechat_rb);
        clickDialogView(com.mm.pay.R.id.submit_tv);
        // Waits until the order is recorded; nothing completes a payment, so it stays unpaid.
        AppHost.runUntil(home, 10_000, a -> !orders(me).isEmpty());
        Store.Order order = orders(me).get(0);
        assertEquals(coins.get(1).productid, order.productid);
        assertFalse(order.paid);

        // once an order is paid the offer is gone
        store().payOrder(order.orderid);
        // Clears earlier dialogs so getLatestDialog reflects only what the second call shows.
        ShadowDialog.reset();
        home().showFirstChargeDialog(home);
        // the unpaid answer of the first order may toast later
        AppHost.runUntil(home, 10_000, a -> ShadowToast.showedToast("此活动暂无数据!"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- the other user's WeChat ---------------------------------------------------------------------------------

    @Test
    public void wechatIsUnlockedForCoinsThenShownAndCopied() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "要微信"));
        // With a height set, the unlock dialog opens at once; the height test below covers a
        // missing height.
        me.height = "175";
        // Price plus 50, so a successful unlock leaves exactly 50.
        me.goldcoin = store().wechatPrice + 50;
        Store.User her = store().addUser("", "", "2", "有微信");
        her.wxAccount = "wx_youweixin";
        Activity home = host();

        showWechat(home, her);
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("解锁微信号"));
        assertTrue(AppHost.texts(home).containsAll(List.of("获取有微信的微信", "解锁Ta的微信需要" + store().wechatPrice + "金币")));
        // The handle is hidden until unlocked.
        assertFalse(AppHost.texts(home).contains("wx_youweixin"));

        AppHost.clickDialog("解锁微信号");
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("wx_youweixin"));
        assertEquals(50, me.goldcoin);
        AppHost.clickDialog("复制微信号");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_youweixin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    // ---- level page, avatar review, report -----------------------------------------------------------------------

    @Test
    public void levelPageShowsTheCharmLevelFromTheProfile() throws Exception {
        loggedIn(store().addUser("", "", "1", "看等级"));
        Store.User her = store().addUser("", "", "2", "有魅力");
        Store.User giver = store().addUser("", "", "1", "送礼的");
        // A 600-coin gift gives her a charm value of 600. The page expects 1400 more to the next
        // level, so the next step is at 600 + 1400 = 2000.
        gift(giver, her, 600);
        OtherUserInfoReqParam profile = profile(her);

        Activity level = AppHost.open(() -> RouterUtil.Home.navLevelActivity(GsonUtil.toJson(profile), 1));
        assertTrue(level instanceof LevelActivity);
        assertEquals(1, ((ViewPager) level.findViewById(R.id.vp_pricecontent)).getCurrentItem());
        assertTrue(AppHost.texts(level).containsAll(List.of("M2·迷人", "当前魅力值600", "距离下一级还差1400")));
    }

    @Test
    public void avatarReviewNoticeNamesTheUser() throws Exception {
        // No login is needed; the screen takes the name and two image URLs from the route.
        Activity notice = AppHost.open(() -> RouterUtil.Home.navUserHeadAuth("审核中的人",
                AppHost.backend().url() + "/files/head/1.png", AppHost.backend().url() + "/files/living/1.png"));
        assertTrue(notice instanceof UserHeadAuthActivity);
        assertTrue(AppHost.texts(notice).containsAll(List.of("头像审核",
                "审核中的人，你的头像正在审核中，审核通过后其他用户才能看到你的新头像。")));
    }

    @Test
    public void reportSendsTheChosenReasonToTheBackend() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "举报者"));
        Store.User bad = store().addUser("", "", "2", "骗子");
        Activity report = accusation(bad);

        ((Spinner) report.findViewById(R.id.spinner_mode)).setSelection(1);
        AppHost.type(report, R.id.et_memo, "一直发广告");
        // Lets the selection and the typed text settle before confirming.
        AppHost.run(report, 100);
        clickText(report.getWindow().getDecorView(), "确定");
        AppHost.runUntil(report, 10_000, Activity::isFinishing);
        // The newest accusation in the store is this report.
        Store.Accusation accusation = last(store().accusations());
        assertEquals(List.of(me.userid, bad.userid, "1", "一直发广告"),
                List.of(accusation.from, accusation.to, accusation.mode, accusation.memo));
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    // ---- screens written from their callers ---------------------------------------------------------------------

    @Test
    public void bankruptcyWelfareShowsTheAmountAndCloses() throws Exception {
        Activity welfare = AppHost.open(() -> RouterUtil.Home.navWelfareDialog("50"));
        assertTrue(welfare instanceof WelfareDialogActivity);
        assertTrue(AppHost.texts(welfare).contains("获得破产福利：50金币"));
        AppHost.click(welfare, R.id.tv_confirm);
        assertTrue(welfare.isFinishing());
    }

    @Test
    public void dailySayHiGreetsEveryoneShownAndCanShowOthers() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "每日打招呼"));
        // Eight extra users, so more candidates exist than one batch of six and a refresh can show
        // others.
        for (int i = 0; i < 8; i++) {
            store().addUser("", "", "2", "今日推荐" + i);
        }
        Activity sayHi = sayHiDialog();
        List<String> shown = names(sayHi);
        assertEquals(6, shown.size());

        AppHost.click(sayHi, R.id.refresh_layout);
        // A refresh has to return a different set of names.
        AppHost.runUntil(sayHi, 10_000, a -> !names(a).equals(shown));

        List<String> greeted = names(sayHi);
        AppHost.click(sayHi, R.id.rb_sendmessage);
        AppHost.runUntil(sayHi, 10_000, Activity::isFinishing);
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        List<String> names = new ArrayList<>();
        // greeted holds user ids; they are turned into nicknames and compared as sets, so order
        // does not matter.
        for (String userid : me.greeted) {
            names.add(store().userById(userid).nickname);
        }
        assertEquals(new java.util.HashSet<>(greeted), new java.util.HashSet<>(names));
    }

    @Test
    public void ratingAfterACallShowsTheLabelsAndFollows() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "通话后"));
        Store.User her = store().addUser("", "", "2", "通话对象");
        her.labels.addAll(List.of("温柔", "健谈"));
        // Opens the rating screen for her by route.
        Activity rating = AppHost.open(() -> RouterUtil.Home.navCommentDialog(her.userid, "1"));
        assertTrue(rating instanceof CommentDialog);
        AppHost.runUntil(rating, 10_000, a -> AppHost.texts(a).containsAll(List.of("温柔", "健谈")));

        AppHost.click(rating, R.id.rb_follow);
        AppHost.runUntil(rating, 10_000, Activity::isFinishing);
        // The follow is recorded in the viewer's follows.
        assertTrue(me.follows.contains(her.userid));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherUsersCommentsListTheirLabels() throws Exception {
        loggedIn(store().addUser("", "", "1", "看评价"));
        Store.User her = store().addUser("", "", "2", "被评价");
        her.labels.addAll(List.of("爱笑", "靠谱"));
        // Started directly with her id in the USERID extra.
        Activity comments = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OtherUserCommentActivity.class)
                .putExtra(RouterIntentName.USERID, her.userid));
        AppHost.runUntil(comments, 10_000, a -> AppHost.texts(a).containsAll(List.of("评价", "爱笑", "靠谱")));
    }

    // ---- errors, refusals and the other branches -----------------------------------------------------------------

    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        HomeListTest.quietHome("sign_in");
        Store.User me = loggedIn(store().addUser("", "", "1", "签过了"));
        Activity home = AppHost.runUntil(host(), 10_000, a -> AppHost.texts(a).contains("已连续签到0天"));
        // meanwhile signed in on another phone
        me.signDates.add(LocalDate.now().toString());
        int coins = me.goldcoin;
        AppHost.clickDialog("签到");
        AppHost.runUntil(home, 10_000, a -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // No success dialog follows a refusal.
        assertFalse(AppHost.texts(home).contains("去邀请"));
        assertEquals(coins, me.goldcoin);
    }

    @Test
    public void firstChargeChecksEligibilityAgainAtConfirm() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "已充过"));
        Activity home = host();
        home().showFirstChargeDialog(home);
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("立即充值"));
        // meanwhile an order of the user was paid
        store().payOrder(store().addOrder(me, coinProducts().get(0), "wxpay").orderid);

        AppHost.clickDialog("立即充值");
        AppHost.runUntil(home, 10_000, a -> "您已经参加过活动!".equals(ShadowToast.getTextOfLatestToast()));
        // the offer stays open, and no new order was made
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof FirstChargeDialog && d.isShowing()));
        // The one order is the paid one; the refusal made no other.
        assertEquals(1, orders(me).size());
    }

    @Test
    public void welfareWithEveryTaskDoneShowsNoDialog() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "老用户"));
        // Head photo, birthday, today's sign-in, one greeting and a paid order cover every welfare
        // task.
        me.headpho = AppHost.backend().url() + "/files/head/old.png";
        me.birthday = "1990-01-01";
        me.signDates.add(LocalDate.now().toString());
        me.greeted.add("100001");
        store().payOrder(store().addOrder(me, coinProducts().get(0), "wxpay").orderid);
        Activity home = host();
        // Clears earlier dialogs, so a null latest dialog below means the call showed none.
        ShadowDialog.reset();
        home().showNewPeopleWelfareDialog(home);
        // the unpaid answer of the first order may toast later
        AppHost.runUntil(home, 10_000, a -> ShadowToast.showedToast("此活动暂无数据!"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wechatUnlockWithoutEnoughCoinsOpensFastPayAndRevealsNothing() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "没金币"));
        me.height = "170";
        me.goldcoin = store().wechatPrice - 1;
        Store.User her = store().addUser("", "", "2", "微信贵");
        her.wxAccount = "wx_weixingui";
        Activity home = host();
        showWechat(home, her);
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("解锁微信号"));

        AppHost.clickDialog("解锁微信号");
        // Matched by simple name; the fast-pay screen opening means the unlock was refused for
        // coins.
        AppHost.runUntil(home, 10_000, a -> a.getClass().getSimpleName().equals("FastPayActivity"));
        // The balance is untouched and the unlock is not recorded.
        assertEquals(store().wechatPrice - 1, me.goldcoin);
        assertFalse(me.wxUnlocked.contains(her.userid));
        assertFalse(AppHost.texts(home).contains("wx_weixingui"));
    }

    @Test
    public void wechatAsksForTheOwnHeightFirstAndInvitesAUserWithoutWechat() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "没身高"));
        Store.User her = store().addUser("", "", "2", "没填微信");
        Activity home = host();
        showWechat(home, her);
        AppHost.runUntil(home, 10_000, a -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The viewer has no height, so a list dialog asks for it first. Item 35 is expected to be
        // 175, which the store then records.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(35);
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("邀请Ta填写"));
        assertEquals("175", me.height);

        AppHost.clickDialog("邀请Ta填写");
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("恭喜您邀请成功，点击私信快速索要"));
        // The invitation is stored as a message check of type "getwx" from viewer to her.
        Store.MessageCheck invite = last(store().messageChecks());
        assertEquals(List.of(me.userid, her.userid, "getwx"), List.of(invite.from, invite.to, invite.type));
        AppHost.clickDialog("去私信");
        // "去私信" opens the chat screen.
        assertTrue(AppHost.run(home, 300) instanceof ChatActivity);
    }

    @Test
    public void reportWithTheOwnReasonNeedsItsText() throws Exception {
        loggedIn(store().addUser("", "", "1", "空举报"));
        Store.User other = store().addUser("", "", "2", "被空举报");
        Activity report = accusation(other);
        // The default reason needs its own text; with the memo empty the report is refused.
        clickText(report.getWindow().getDecorView(), "确定");
        AppHost.run(report, 500);
        assertEquals("举报原因不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        // No report reached the store for this user.
        assertTrue(store().accusations().stream().noneMatch(a -> a.to.equals(other.userid)));
    }

    @Test
    public void dailySayHiGreetsTheOthersWhenOneRefuses() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "有人拉黑"));
        for (int i = 0; i < 6; i++) {
            store().addUser("", "", "2", "推荐的人" + i);
        }
        Activity sayHi = sayHiDialog();
        List<String> shown = names(sayHi);
        Store.User refusing = byName(shown.get(0));
        // She blacklists the viewer after the list is shown, so the refusal happens when the
        // greetings are sent.
        refusing.blacks.add(me.userid);

        AppHost.click(sayHi, R.id.rb_sendmessage);
        AppHost.runUntil(sayHi, 10_000, Activity::isFinishing);
        // showedToast looks at every toast, since the refusal toast is followed by the success
        // toast.
        assertTrue(ShadowToast.showedToast("对方已将你拉黑，消息发送失败"));
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertFalse(me.greeted.contains(refusing.userid));
        // Every shown user except the refusing one was greeted.
        assertEquals(shown.size() - 1, me.greeted.size());
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static HomeProvider home() {
        // The home module's provider, looked up through ARouter.
        return ARouter.getInstance().navigation(HomeProvider.class);
    }

    /** The home screen the login opened. */
    private static Activity host() {
        return HomeListTest.front();
    }

    /** Fetches the other user's WeChat state and hands it to HomeProvider, as the chat and profile screens do. */
    private static void showWechat(Activity screen, Store.User other) {
        // A failed request throws AssertionError from the callback.
        HttpServiceManager.getInstance().getUserWechatNew(other.userid, new ReqCallback<CommonResponse<WechatReturn2>>() {
            @Override
            public void onSuccess(CommonResponse<WechatReturn2> response) {
                home().showWechat(screen, other.userid, response);
            }

            @Override
            public void onFail(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
    }

    /** The other user's profile as the profile screens read it before opening the level page. */
    private static OtherUserInfoReqParam profile(Store.User other) throws Exception {
        // A one-element array lets the anonymous callback hand its result back. The wait runs on
        // the home screen until it is set.
        OtherUserInfoReqParam[] out = new OtherUserInfoReqParam[1];
        HttpServiceManager.getInstance().getUserInfo(other.userid, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                out[0] = data;
            }

            @Override
            public void onFail(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        AppHost.runUntil(host(), 10_000, a -> out[0] != null);
        return out[0];
    }

    /** The report screen for the user (nothing in the app starts it; it reads the extra "userid"). */
    private static Activity accusation(Store.User other) {
        // The screen reads the other user's id from the "userid" extra.
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AccusationUserActivity.class)
                .putExtra("userid", other.userid));
    }

    /** The daily say-hi screen as the IM "818" notice opens it: the list fetched, posted sticky, then the route. */
    private static Activity sayHiDialog() throws Exception {
        RandSendUserBean[] out = new RandSendUserBean[1];
        HttpServiceManager.getInstance().getRandsendUsers(0, new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean result) {
                out[0] = result;
            }

            @Override
            public void onFail(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        AppHost.runUntil(host(), 10_000, a -> out[0] != null);
        Activity sayHi = AppHost.open(() -> {
            // Posted sticky before the route, so the screen gets the list when it registers, even
            // though the post comes first.
            EventBus.getDefault().postSticky(out[0]);
            RouterUtil.Home.sayHiDialog();
        });
        assertTrue(sayHi instanceof SayHiDialogActivity);
        // Returns once the grid shows names.
        return AppHost.runUntil(sayHi, 5_000, a -> !names(a).isEmpty());
    }

    /** The names on the say-hi screen's grid. */
    private static List<String> names(Activity sayHi) {
        return texts(sayHi.findViewById(R.id.easyrectclerview));
    }

    /** The newest user with the nickname. */
    private static Store.User byName(String nickname) {
        Store.User out = null;
        // Scans every user and keeps the last match, so with duplicate nicknames the one later in
        // userIds wins.
        for (String userid : store().userIds()) {
            if (store().userById(userid).nickname.equals(nickname)) out = store().userById(userid);
        }
        return out;
    }

    private static List<Store.Product> coinProducts() {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product product : store().products) {
            // Only products of kind "coin", in store order.
            if (product.kind.equals("coin")) out.add(product);
        }
        return out;
    }

    private static List<Store.Order> orders(Store.User user) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order order : store().orders()) {
            if (order.userid.equals(user.userid)) out.add(order);
        }
        return out;
    }

    private static void clickDialogView(int id) {
        // Acts on the newest dialog, then idles so the click's posted work runs.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
