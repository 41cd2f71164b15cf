/*
 * Drives the app's live pages under Robolectric against an in-process backend, whose store each
 * test seeds beforehand and inspects afterwards. Before each test the process-wide statics are
 * reset and permissions are granted. A test then adds a user, signs them in through loggedIn,
 * opens a screen through the router or AppHost, acts on its views, and waits with AppHost.runUntil
 * until the UI or the store shows the result. The static helpers store, row, texts, loggedIn,
 * newProcess and closeScreens are also imported by the spectator tests, so changing them changes
 * both classes.
 */
package com.mm.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LiveProvider;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.live.ui.activity.LiveEffectActivity;
import com.mm.live.ui.activity.LiveFeedbackActivity;
import com.mm.live.ui.activity.LiveReportActivity;
import com.mm.live.ui.activity.LiveSearchActivity;
import com.mm.live.ui.activity.SpectatorListActivity;
import com.mm.live.ui.fragment.LiveHomeFragment;
import com.mm.live.ui.widget.LiveGradeView;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The live pages around the rooms (com.mm.live): the live tab and square, search, impression labels, report,
 * feedback and the live provider.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePagesTest {
    /**
     * Granted in every fresh process so that screens asking for phone state, camera, microphone,
     * storage or Bluetooth go on without a permission prompt.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};

    @Before
    public void freshProcess() {
        // The IM session, live room and flags below are static and outlive a test, so each test
        // starts from this reset.
        newProcess();
    }

    @After
    public void endProcess() {
        // The activity stack in AppManager is also shared across tests; without this, a screen
        // left open could be taken as the current one in the next test.
        closeScreens();
    }

    /** A new process: no IM login, no live room, the permissions granted (these statics are JVM-wide). */
    static void newProcess() {
        // Logging the IM SDK out makes loggedIn wait for a real new IM login. Otherwise the
        // previous user's session would already satisfy its isLoginTencentIM check.
        V2TIMManager.getInstance().logout(null);
        // Clears a shared flag that an earlier test's login may have set to true.
        ChatConfig.isConvasationPrepare = false;
        // Drops any room id left by an earlier test, so checks on LiveConfig.getLiveRoomId only
        // see a room joined in this test.
        LiveConfig.release();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The process ends: its screens go with it. */
    static void closeScreens() {
        // Finishes and unregisters the top screen until none is current. The cap of 50 rounds ends
        // the loop even if some screen stays current after removal.
        for (int i = 0; i < 50 && AppManager.getInstance().currentActivity() != null; i++) {
            Activity a = AppManager.getInstance().currentActivity();
            a.finish();
            AppManager.getInstance().removeActivity(a);
        }
    }

    // ---- live tab and square -------------------------------------------------------------------------------------

    @Test
    public void theLiveTabListsTheShowsUnderTheBannerAndATileOpensTheRoom() throws Exception {
        loggedIn(store().addUser("", "", "1", "逛直播"));
        JsonObject banner = new JsonObject();
        // Both URLs point at the backend's own base URL, so loading the banner image and link goes
        // to the in-process server.
        banner.addProperty("img_url", store().baseUrl() + "/files/banner/1.png");
        banner.addProperty("href_url", store().baseUrl() + "/web/live_event.html");
        store().liveBanners.add(banner);
        try {
            HomeActivity home = (HomeActivity) AppHost.open(() -> RouterUtil.App.navMain(0, false));
            // The third child of hrg is the tab tapped to switch to the live list.
            home.hrg.getChildAt(2).performClick();
            // Idling the main looper lets the fragment switch commit before the fragment's view is
            // looked up. Without it, LiveHomeFragment may not be added yet, and get() throws
            // NoSuchElementException.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveHomeFragment)
                    .findFirst().get().getView().findViewById(R.id.recyclerView);
            // The two titles belong to shows the store already holds as open. Waiting for both
            // means the list is bound before its item count is checked.
            AppHost.runUntil(home, 5_000, a -> AppHost.texts(a).containsAll(List.of("小鹿的直播间", "安琪的直播间")));
            // the banner row comes first, then a tile per show
            assertEquals(3, list.getAdapter().getItemCount());
            row(list, "小鹿的直播间").findViewById(R.id.root).performClick();
            // The room screen opens before its join finishes, and LiveConfig holds a room id only
            // once the join succeeds; hence the second wait.
            Activity room = AppHost.runUntil(home, 5_000, a -> a instanceof SpectatorListActivity);
            AppHost.runUntil(room, 5_000, a -> LiveConfig.getLiveRoomId() != null);
            // The expected id is the one Store derives from the anchor stored under that mobile.
            assertEquals(Store.liveRoomId(store().userByMobile("13800000003")), LiveConfig.getLiveRoomId());
        } finally {
            // Removed in finally because the store outlives the test. Index 0 is correct only
            // while this is the only banner in the list.
            store().liveBanners.remove(0);
        }
    }

    @Test
    public void theSquareOpensSearchAndGoesBack() throws Exception {
        loggedIn(store().addUser("", "", "1", "逛广场"));
        Activity square = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Live.LIVE_SQUARE).navigation());
        AppHost.click(square, R.id.iv_search);
        // AppHost.run advances 300 ms and returns the screen then on top, which must be the search
        // screen opened by the icon.
        assertTrue(AppHost.run(square, 300) instanceof LiveSearchActivity);
        AppHost.click(square, R.id.iv_top_back);
        assertTrue(square.isFinishing());
    }

    // ---- search, report, feedback --------------------------------------------------------------------------------

    @Test
    public void searchFindsUsersToFollowAndAnEmptyResultSaysSo() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "搜索者"));
        Store.User her = store().addUser("", "", "2", "搜索目标");
        // Opened through RouterUtil, as other pages do, rather than by class, so the route itself
        // is exercised too.
        Activity search = AppHost.open(RouterUtil.Live::navLiveSearch);
        // the shows loaded on opening, then the search
        RecyclerView rooms = search.findViewById(R.id.recyclerView);
        // More than two items means the header and at least two shows have loaded. A later search
        // result therefore cannot be mistaken for the list loaded on opening.
        AppHost.runUntil(search, 5_000, a -> rooms.getAdapter().getItemCount() > 2);
        search(search, "没有这个人");
        // A key matching no user leaves only the empty-result hint, which the wait finds among the
        // visible texts.
        AppHost.runUntil(search, 5_000, a -> AppHost.texts(a).contains("亲试试其它ID/昵称～"));

        search(search, "搜索目标");
        GridView users = search.findViewById(R.id.gridview);
        AppHost.runUntil(search, 5_000, a -> texts(users).contains("搜索目标"));
        // Cell 0 is the only matching user here. The wait after it reads the follow from the
        // store's list, not from the button.
        users.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        AppHost.runUntil(search, 5_000, a -> me.follows.contains(her.userid));

        // a user who is live now: tapping the head opens the show (in://openroom)
        search(search, "小鹿");
        // The search for this user yields a cell carrying the live tag, so the head tap below has
        // a show to open.
        AppHost.runUntil(search, 5_000, a -> texts(users).contains("直播中"));
        users.getChildAt(0).findViewById(R.id.fl_view).performClick();
        Activity room = AppHost.runUntil(search, 5_000, a -> a instanceof SpectatorListActivity);
        AppHost.runUntil(room, 5_000, a -> LiveConfig.getLiveRoomId() != null);
        // As on the live tab, the joined room must be the store's room for the anchor stored under
        // that mobile.
        assertEquals(Store.liveRoomId(store().userByMobile("13800000003")), LiveConfig.getLiveRoomId());
    }

    @Test
    public void aReportNeedsAReasonAndTextAndReachesTheBackendForAUserOrAFamily() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "举报人"));
        Store.User her = store().addUser("", "", "2", "被举报");
        // With only a user id, the report is stored with type "live", from the signed-in user and
        // to the given id.
        Activity report = AppHost.open(() -> RouterUtil.Live.navReport(her.userid));
        assertTrue(AppHost.describe(report), report instanceof LiveReportActivity);
        fillReport(report, "直播内容违规");
        // The newest accusation is the one this submit created, because fillReport waits for the
        // screen to close before returning.
        Store.Accusation accusation = last(store().accusations());
        assertEquals(List.of(me.userid, her.userid, "live", "直播内容违规"),
                List.of(accusation.from, accusation.to, accusation.type, accusation.memo));

        // With an id and the type "family", the id lands in dataid instead of to, as the second
        // check reads.
        Activity family = AppHost.open(() -> RouterUtil.Live.navReport("1000001", "family"));
        fillReport(family, "家族乱发广告");
        accusation = last(store().accusations());
        assertEquals(List.of("family", "1000001", "家族乱发广告"), List.of(accusation.type, accusation.dataid, accusation.memo));
    }

    @Test
    public void feedbackIsSentWithItsSite() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "反馈人"));
        Activity feedback = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Live.FEEDBACK)
                .withString("id", "room_100003").navigation());
        assertTrue(AppHost.describe(feedback), feedback instanceof LiveFeedbackActivity);
        // An empty text keeps the confirm button disabled, so only a typed message can be sent.
        assertTrue(!feedback.findViewById(R.id.tv_confirm).isEnabled());
        AppHost.type(feedback, R.id.et_content, "直播有点卡");
        AppHost.click(feedback, R.id.tv_confirm);
        AppHost.runUntil(feedback, 5_000, Activity::isFinishing);
        // Each stored feedback is a triple of sender, text and the id passed to the screen, read
        // here as the last one added.
        String[] sent = store().liveFeedbacks().get(store().liveFeedbacks().size() - 1);
        assertEquals(List.of(me.userid, "直播有点卡", "room_100003"), List.of(sent));
    }

    // ---- impression labels (at most 3) ---------------------------------------------------------------------------

    @Test
    public void labelsArePickedUpToThreeAndSavedOnTheirProfile() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "贴标签"));
        Store.User her = store().addUser("", "", "2", "被贴标签");
        Activity labels = AppHost.open(() -> RouterUtil.Live.navEffect(her.userid));
        assertTrue(AppHost.describe(labels), labels instanceof LiveEffectActivity);
        // Waits until every label name the store offers is shown, so the taps below find their
        // views.
        AppHost.runUntil(labels, 5_000, a -> AppHost.texts(a).containsAll(store().liveLabels));
        for (String label : List.of("颜值担当", "幽默", "温柔")) {
            // Each pick goes through clickText, which idles the looper, so the selection count is
            // current before the next tap.
            clickText(labels, label);
        }
        // a fourth is refused
        clickText(labels, "高冷");
        // The fourth tap is refused with a toast and not added, as the later check of her labels
        // shows.
        assertEquals("最多选择3个标签", ShadowToast.getTextOfLatestToast());
        AppHost.click(labels, R.id.btn_save);
        AppHost.runUntil(labels, 5_000, Activity::isFinishing);
        // Copying into an ArrayList lets equals compare element by element with List.of, whatever
        // collection the store keeps. The saved impression for this viewer is 1, 3, 5 for the
        // three picks.
        assertEquals(List.of(1, 3, 5), new ArrayList<>(her.impressions.get(me.userid)));
        assertTrue(her.labels.containsAll(List.of("颜值担当", "幽默", "温柔")));
        assertTrue(!her.labels.contains("高冷"));
    }

    // ---- the live provider ---------------------------------------------------------------------------------------

    @Test
    public void theLiveProviderIsRegisteredAndGivesLevelViews() throws Exception {
        loggedIn(store().addUser("", "", "1", "用提供者"));
        LiveProvider provider = RouterUtil.Live.getProvider();
        assertNotNull(provider);
        // The provider must name the spectator screen by its full class name, since other code can
        // reach it only through that string.
        assertEquals(SpectatorListActivity.class.getName(), provider.getSpectatorListActivityName());
        // as the profile page asks: level, name, icon, charm or rich
        View level = provider.getLevelView(RuntimeEnvironment.getApplication(), "5", "魅力五级", "", true);
        assertTrue(level instanceof LiveGradeView);
        // The level text "5" must appear somewhere in the view tree the provider built. The
        // message prints the texts found.
        assertTrue(String.valueOf(texts(level)), texts(level).contains("5"));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    static Store store() {
        // All tests share the one backend, and so one store, for the whole JVM.
        return AppHost.backend().store();
    }

    private static void search(Activity search, String key) {
        TextView field = search.findViewById(R.id.et_search);
        field.setText(key);
        // Firing the search action on the field takes the same path as the keyboard's search key,
        // so no button is needed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks the first reason, writes the text and submits: "提交成功" and the screen closes. */
    private static void fillReport(Activity report, String text) throws Exception {
        GridView reasons = report.findViewById(R.id.gv_type);
        AppHost.type(report, R.id.et_content, text);
        assertTrue(!report.findViewById(R.id.tv_confirm).isEnabled());
        // A typed text alone leaves confirm disabled, as checked just before. Selecting the first
        // reason cell is what enables it.
        reasons.performItemClick(reasons.getChildAt(0), 0, reasons.getAdapter().getItemId(0));
        assertTrue(report.findViewById(R.id.tv_confirm).isEnabled());
        AppHost.click(report, R.id.tv_confirm);
        // The screen finishes only after the backend's reply, so waiting for it also means the
        // accusation is stored.
        AppHost.runUntil(report, 5_000, Activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list, which fails the test.
        return list.get(list.size() - 1);
    }

    /**
     * Only rows currently attached as children are searched, so off-screen rows are not found. A
     * row matches when any trimmed visible text in it equals the given text; null means no match.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static void clickText(Activity activity, String text) {
        // Searches the whole window from the decor view, then idles so the click's posted work
        // runs before the caller checks anything.
        if (!clickText(activity.getWindow().getDecorView(), text)) throw new AssertionError("no " + text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first: the first TextView whose whole text equals the given text is clicked. If its
     * performClick returns false, meaning no listener ran, the search goes on to later views.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so texts of invisible children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are trimmed and blank ones dropped. Callers can therefore match exact labels such
        // as "2人" without surrounding spaces.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static Store.User loggedIn(Store.User user) throws Exception {
        // A fresh launch with no signed-in user lands on the login screen. Up to 30 s are allowed
        // for startup to reach it.
        Activity login = AppHost.runUntil(AppHost.launch(), 30_000, a -> a instanceof LoginFastActivity);
        // Registers the user's session with the backend so requests carrying this token are
        // accepted.
        store().login(user);
        // The bean is parsed from JSON with the fields a login reply carries, so it holds the
        // user's id, token and IM signature exactly as the app would store them.
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // Hands the bean to the login provider as a successful login would, which starts the app's
        // post-login path and its IM login.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // Returns only once IM is signed in. Room joins and group messages in the tests depend on
        // it.
        AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
        return user;
    }
}
