/*
 * Runs the app from its launcher or its routes through AppHost, and checks home's tabs, pop-up
 * queue, bind-phone banner, floats, automatic greetings, forced logout and chat push notifications
 * against the backend Store. freshProcess clears the static state a new process would not have.
 * Sessions come about in two ways: savedSessionHome writes a saved login and lets the splash open
 * home, while loggedIn hands a login reply to the LoginProvider and waits for IM login, after
 * which openHome opens home by its route. Tests that change the Store's init params or floats
 * restore them in finally blocks, because the Store lasts for the whole JVM.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.ui.fragment.MessageFragment;
import com.mm.chat.util.TecentIMService;
import com.mm.dynamic.ui.fragment.HallFragment;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.WindowUtil;
import com.mm.home.ui.activity.SayHiDialogActivity;
import com.mm.home.ui.fragment.MainFragment;
import com.mm.live.ui.fragment.LiveHomeFragment;
import com.mm.login.ui.activity.BindPhoneActivity;
import com.mm.login.ui.activity.LoginCodeActivity;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.login.ui.activity.SetInformationManActivity;
import com.mm.login.ui.activity.SetSexActivity;
import com.mm.mine.ui.fragment.PersonalFragment3TT;
import com.mm.stubs.push.PushClient;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home (HomeActivity, "/App/main") and the whole flow from the launcher: tabs, the start-up pop-up queue, the bind-phone
 * banner and own profile, activity floats, automatic greetings, forced logout, a tapped chat notification; fresh install
 * and saved session to home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * The tab labels in display order when every menu is on and review is off; tabs() must match
     * this list exactly.
     */
    private static final List<String> ALL_TABS = List.of("首页", "动态", "直播", "消息", "我的");

    @Before
    public void freshProcess() throws Exception {
        // a new process: no screens subscribed, no pop-up showing, not in review, IM logged out
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing EventBus's defaultInstance makes the next getDefault build a new bus, so
        // activities left over from earlier tests no longer receive events.
        bus.setAccessible(true);
        bus.set(null, null);
        // These statics keep their values between tests in one JVM, so they are reset to what a
        // fresh start has: no pop-up showing, review off, first tab.
        WindowUtil.showSignIn = false;
        WindowUtil.showRermission = false;
        BaseAppLication.setAppExamine(false);
        HomeActivity.currentlLocation = 0;
        // With IM logged out, loggedIn's wait for IM login can only be satisfied by this test's
        // own login.
        V2TIMManager.getInstance().logout(null);
    }

    // ---- saved session: splash -> home; each tab shows its module's first screen -------------------------------

    @Test
    public void savedSessionGoesFromTheSplashToHomeWhoseTabsShowEachModule() throws Exception {
        // Relies on a user with this mobile already being in the Store.
        HomeActivity home = savedSessionHome(store().userByMobile("13800000002"));
        assertEquals(ALL_TABS, tabs(home));
        List<Class<?>> pages = List.of(MainFragment.class, HallFragment.class, LiveHomeFragment.class,
                MessageFragment.class, PersonalFragment3TT.class);
        // The tabs are clicked from last to first, so every click moves the pager away from its
        // current page, which starts at 0: the order is 4, 3, 2, 1, 0.
        for (int i = pages.size() - 1; i >= 0; i--) {
            home.hrg.getChildAt(i).performClick();
            AppHost.run(home, 100);
            assertEquals(i, home.viewPger.getCurrentItem());
            assertTrue(pages.get(i).isInstance(page(home, i)));
            // page() only asks the adapter for the fragment, so isVisible is what confirms the
            // pager actually shows it.
            assertTrue(page(home, i).isVisible());
        }
    }

    // ---- fresh install -> splash -> SMS-code login -> profile set-up -> home -------------------------------------

    @Test
    public void freshInstallLogsInWithAnSmsCodeSetsUpTheProfileAndReachesHome() throws Exception {
        String mobile = "13900001401";
        Activity fast = AppHost.runUntil(AppHost.launch(), 20_000, a -> a instanceof LoginFastActivity);
        AppHost.clickDialog("同意");
        AppHost.click(fast, R.id.tv_other_login);
        Activity code = AppHost.runUntil(fast, 2_000, a -> a instanceof LoginCodeActivity);
        AppHost.type(code, R.id.et_phone, mobile);
        AppHost.click(code, R.id.tv_code);
        // The SMS code is read from the Store, so the test waits up to 5 s of app time for the
        // code request to reach it.
        AppHost.runUntil(code, 5_000, a -> store().smsCode(mobile) != null);
        AppHost.type(code, R.id.et_code, store().smsCode(mobile));
        AppHost.click(code, R.id.tv_confirm);
        // Confirming opens a consent dialog with its own button, and login goes on only after it
        // is clicked.
        AppHost.clickDialog("同意并登录");

        Activity sex = AppHost.runUntil(code, 5_000, a -> a instanceof SetSexActivity);
        // Choosing the boy option is what makes the Store record sex "1", which is checked at the
        // end.
        AppHost.click(sex, R.id.view_boy);
        AppHost.click(sex, R.id.tv_confirm);
        // The form's nickname is filled after the screen opens, so the test also waits for the
        // field to have text before skipping.
        Activity form = AppHost.runUntil(sex, 10_000, a -> a instanceof SetInformationManActivity
                && ((TextView) a.findViewById(R.id.et_nickname)).getText().length() > 0);
        AppHost.click(form, R.id.tv_skip);
        Activity home = AppHost.runUntil(form, 10_000, a -> a instanceof HomeActivity);

        Store.User user = store().userByMobile(mobile);
        assertEquals("1", user.sex);
        assertEquals(user.userid, UserSession.getUserid());
        assertEquals(ALL_TABS, tabs((HomeActivity) home));
    }

    // ---- the pop-up queue in the backend's order ------------------------------------------------------------------

    @Test
    public void popUpQueueShowsSignInFirstThenTheSayHelloScreenWhenItCloses() throws Exception {
        Activity home = loggedInHome(store().addUser("", "", "1", "首页弹窗"));
        // A new user has signed in on no day yet, so the sign-in dialog shows a count of 0.
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("已连续签到0天"));
        // while sign-in is up, the next pop-up waits past its interval
        AppHost.run(home, 2_500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Dismissing the sign-in dialog lets the queue go on to the greeting screen.
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.runUntil(home, 10_000, a -> a instanceof SayHiDialogActivity);
    }

    // ---- bind-phone banner and own profile, activity floats, automatic greetings ----------------------------------

    @Test
    public void homeRefreshesTheOwnProfileNagsForAPhoneShowsFloatsAndGreetsAutomatically() throws Exception {
        Store.User me = store().addUser("", "", "1", "没绑手机");
        JsonObject item = new JsonObject();
        item.addProperty("id", "9");
        item.addProperty("image", AppHost.backend().url() + "/files/head/system_1.png");
        item.addProperty("url", AppHost.backend().url() + "/web/act.html");
        JsonArray floats = new JsonArray();
        floats.add(item);
        // One float is registered under the "home" key, with its image and link on the backend's
        // own URL, so the image load is among the work AppHost waits for.
        store().activityFloats.put("home", floats);
        try {
            loggedIn(me);
            // The nickname is changed in the Store after login, so UserSession showing the new
            // name proves home refreshed the profile.
            me.nickname = "改过名";
            HomeActivity home = openHome();
            // the floats come in a reply of their own
            AppHost.runUntil(home, 10_000, a -> "改过名".equals(UserSession.getUserName()) && home.activityFloat.getChildCount() > 0);
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_band_phone).getVisibility());
            assertEquals(View.VISIBLE, home.activityFloat.getVisibility());
            assertEquals(1, home.activityFloat.getChildCount());

            // about 10 s after home opened, the first user still to greet gets the automatic greeting
            AppHost.runUntil(home, 15_000, a -> !checks(me, "auto").isEmpty());
            assertTrue(me.greeted.contains(checks(me, "auto").get(0).to));

            AppHost.click(home, R.id.tv_bind);
            assertTrue(AppHost.run(home, 200) instanceof BindPhoneActivity);
        } finally {
            // The float is removed even if an assertion fails, so other tests' homes show none.
            store().activityFloats.remove("home");
        }
    }

    // ---- forced logout when the session is lost --------------------------------------------------------------------

    @Test
    public void sessionLostElsewhereLogsOutFromHomeToTheLoginScreen() throws Exception {
        Store.User me = store().addUser("", "", "1", "被顶号");
        loggedIn(me);
        Activity home = openHome();
        // logged in on another phone: the old token is refused (errno 886) on home's next request
        store().login(me);
        Activity front = AppHost.runUntil(home, 10_000, a -> a instanceof LoginFastActivity);
        assertTrue(home.isFinishing());
        assertEquals("", UserSession.getUserid());
        // A forced logout also ends the IM login, not only the saved session.
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());
        assertTrue(front instanceof LoginFastActivity);
    }

    // ---- offline push: a tapped chat notification opens that chat; none after logout ------------------------------

    @Test
    public void aTappedChatNotificationOpensTheChatWithItsSenderAndNoneComesAfterLogout() throws Exception {
        Store.User me = store().addUser("", "", "1", "收推送");
        Store.User other = store().addUser("", "", "2", "发推送");
        Activity home = loggedInHome(me);
        // Home goes to the background, so the pushed message arrives as a system notification.
        home.moveTaskToBack(true);
        // the push server sends the notification for the message written while the app is in the background
        assertTrue(PushClient.deliver(me.userid, other.nickname, "在吗", other.userid));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());

        // Sending the content intent only queues the start; the main looper is idled and the
        // intent is read back, because AppHost.start is what creates the activity.
        notifications.getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(tap.getBooleanExtra("type", false));
        // The tap may pass through another activity before the chat opens, so runUntil follows the
        // starts until ChatActivity is in front.
        Activity chat = AppHost.runUntil(AppHost.start(tap), 5_000, a -> a instanceof ChatActivity);
        assertEquals(other.userid, chat.getIntent().getStringExtra(RouterIntentName.USERID));

        // Logs out through the same provider the app uses; afterwards delivery fails and the count
        // stays at 1.
        ARouter.getInstance().navigation(LoginProvider.class).loginOut();
        assertFalse(PushClient.deliver(me.userid, other.nickname, "还在吗", other.userid));
        assertEquals(1, notifications.size());
    }

    // ---- gates and error paths -------------------------------------------------------------------------------------

    @Test
    public void reviewModeHidesTheLiveTabAndSkipsSignIn() throws Exception {
        Store.User me = store().addUser("", "", "1", "审核中");
        // review=true puts isExamine true into the login reply, which hides the live tab.
        loggedIn(me, true);
        HomeActivity home = openHome();
        assertEquals(List.of("首页", "动态", "消息", "我的"), tabs(home));
        // in review the init params are fetched again before the pages are made
        AppHost.runUntil(home, 10_000, a -> home.viewPger.getAdapter() != null);
        // Without the live tab, the message page sits at index 2.
        home.hrg.getChildAt(2).performClick();
        AppHost.run(home, 100);
        assertTrue(page(home, 2) instanceof MessageFragment);
        // the queue's sign-in is skipped in review
        AppHost.run(home, 5_000);
        assertFalse(AppHost.texts(home).contains("已连续签到0天"));
    }

    @Test
    public void signedInTodayAndNoOneLeftToGreetStartsTheQueueWithThePermissionRequestOncePerDay() throws Exception {
        Store.User me = store().addUser("", "", "1", "都做过了");
        // Today's ISO date marks sign-in as done and every other Store user is already greeted, so
        // the permission request is first in the queue.
        me.signDates.add(java.time.LocalDate.now().toString());
        for (String userid : store().userIds()) {
            if (!userid.equals(me.userid)) me.greeted.add(userid);
        }
        Activity home = loggedInHome(me);
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("权限申请"));
        assertFalse(AppHost.texts(home).contains("已连续签到0天"));

        // the daily limit (1): the next start today does not ask again
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        // A second home in the same test stands for the next start on the same day.
        Activity again = openHome();
        AppHost.run(again, 5_000);
        assertFalse(AppHost.texts(again).contains("权限申请"));
    }

    @Test
    public void homeWithoutTheInitParamsMenusShowsOnlyItsOtherTabs() throws Exception {
        JsonArray hall = store().initParam.getAsJsonArray("hallmenu");
        // An empty hallmenu drops the dynamics tab, so every later index shifts down by one and
        // index 1 is the live page.
        store().initParam.add("hallmenu", new JsonArray());
        try {
            HomeActivity home = savedSessionHome(store().userByMobile("13800000002"));
            assertEquals(List.of("首页", "直播", "消息", "我的"), tabs(home));
            home.hrg.getChildAt(1).performClick();
            AppHost.run(home, 100);
            assertTrue(page(home, 1) instanceof LiveHomeFragment);
        } finally {
            store().initParam.add("hallmenu", hall);
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------

    private static Store store() {
        return AppHost.backend().store();
    }

    /** What an earlier phone login left behind; the launcher's splash logs in again and opens home. */
    private static HomeActivity savedSessionHome(Store.User user) throws Exception {
        // Logging in at the Store gives the user a token, which the saved session then carries.
        store().login(user);
        UserSession.setLogin(GsonUtil.fromJson("{\"userid\":\"" + user.userid + "\",\"token\":\"" + user.token
                + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex + "\"}",
                LoginUserInfoBean.LoginUserDataBean.class));
        // Account type 0, the type a phone login leaves, unlike the 1 that a WeChat login stores.
        UserSession.setAccountType(0);
        return (HomeActivity) AppHost.runUntil(AppHost.launch(), 20_000, a -> a instanceof HomeActivity);
    }

    private static Activity loggedIn(Store.User user) throws Exception {
        return loggedIn(user, false);
    }

    /** The login reply's user handed to the login provider (IM included), from the login screen. */
    private static Activity loggedIn(Store.User user, boolean review) throws Exception {
        // The login screen is reached first, so the provider's loginSuccess runs in the state a
        // real login starts from.
        Activity login = AppHost.runUntil(AppHost.launch(), 20_000, a -> a instanceof LoginFastActivity);
        store().login(user);
        // The reply JSON is built by concatenation from the Store user; isExamine takes the review
        // flag.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(GsonUtil.fromJson("{\"userid\":\""
                + user.userid + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\""
                + user.sex + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":" + review + ",\"beauty\":\"\"}",
                LoginUserInfoBean.LoginUserDataBean.class));
        // Returns whatever activity is in front once IM login has succeeded.
        return AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
    }

    /** Home as the login screens open it: its route. */
    private static HomeActivity openHome() {
        // Opened by the same route call the login screens use.
        return (HomeActivity) AppHost.open(() -> RouterUtil.App.navMain(0, false));
    }

    private static Activity loggedInHome(Store.User user) throws Exception {
        loggedIn(user);
        return openHome();
    }

    private static List<String> tabs(HomeActivity home) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < home.hrg.getChildCount(); i++) {
            // Each tab child may nest its label, so HomeTexts.of searches it.
            out.add(HomeTexts.of(home.hrg.getChildAt(i)));
        }
        return out;
    }

    private static Fragment page(HomeActivity home, int position) {
        // getItem asks the pager's adapter for the fragment at that position.
        return ((com.mm.framework.widget.BaseFragmentPagerAdapter) home.viewPger.getAdapter()).getItem(position);
    }

    private static List<Store.MessageCheck> checks(Store.User me, String type) {
        List<Store.MessageCheck> out = new ArrayList<>();
        // Keeps the Store's message checks sent by this user with this type, in the Store's order.
        for (Store.MessageCheck check : store().messageChecks()) {
            if (check.from.equals(me.userid) && check.type.equals(type)) out.add(check);
        }
        return out;
    }

    /** The text a tab shows. */
    private static final class HomeTexts {
        static String of(View view) {
            // Depth-first: a TextView gives its text; a group gives the first non-empty text among
            // its children; anything else gives "".
            if (view instanceof TextView) return ((TextView) view).getText().toString();
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    String text = of(((android.view.ViewGroup) view).getChildAt(i));
                    if (!text.isEmpty()) return text;
                }
            }
            return "";
        }
    }
}
