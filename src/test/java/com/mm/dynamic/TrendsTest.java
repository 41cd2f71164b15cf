/*
 * Drives the trends module end to end under Robolectric. Each test logs a new Store user in from
 * the login screen, seeds posts straight into the backend store, opens screens by their routes,
 * and checks both the visible texts and what the store recorded. The helpers do the shared work:
 * hall() opens home on its hall tab, fragment() searches nested fragment managers, pick() answers
 * the media picker, trend() puts a post at the head of store.trends, and texts()/clickText() walk
 * view trees. Store and IM state outlive a single test, so changes to shared settings are undone
 * in a finally block.
 */
package com.mm.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.chat.util.TecentIMService;
import com.mm.dynamic.service.DynamicProviderImpl;
import com.mm.dynamic.ui.activity.AddTrendActivity;
import com.mm.dynamic.ui.activity.DynamicDetailActivity;
import com.mm.dynamic.ui.activity.TrendActivity;
import com.mm.dynamic.ui.activity.TrendLocationActivity;
import com.mm.dynamic.ui.fragment.HallFragment;
import com.mm.dynamic.ui.fragment.TrendListFragment;
import com.mm.dynamic.ui.fragment.TrendWaterfallFragment;
import com.mm.dynamic.ui.fragment.UserInfoDynamicFragment;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.DynamicProvider;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

/**
 * Trends: the hall tab with its feeds (waterfall with topics, nearby list, follow list), one user's trends (page and
 * profile fragment through DynamicProvider), posting photos or a video with topic, place and price, and the place
 * picker. The hall is the home screen's tab, opened as the login opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {
    /** A 1x1 PNG, as the picker leaves a photo. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * Suffix counter for trend ids, kept across the whole class so ids never repeat; the third
     * seeded post of user u gets "u_t3".
     */
    private static int trendCount;

    /**
     * Logs the IM out before each test, so the IM login that loggedIn() waits for starts from a
     * logged-out state.
     */
    @Before
    public void freshProcess() {
        // a new process: no IM login (the IM stand-in is JVM-wide)
        V2TIMManager.getInstance().logout(null);
    }

    // ---- hall --------------------------------------------------------------------------------------------------

    @Test
    public void hallTabShowsTheServerMenuAndItsRecommendNearbyAndFollowFeeds() throws Exception {
        // Users and trends added to this store are what the app's requests get back.
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "逛广场"));
        // A post by the store's user with this mobile, with one picture and a topic, so the
        // recommend feed and the topic row are not empty.
        trend(store.userByMobile("13800000003"), "湖边的日落", "旅行", 1);

        // The feeds, task and topics come from separate requests, so one wait covers texts from
        // all of them.
        HomeActivity home = hall();
        // the feeds, the square task and the topics come in replies of their own
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).containsAll(List.of("湖边的日落",
                "发布第一条动态，让大家认识你", "旅行", "美食", "关注的人还没有发布动态")));

        // Only the hall fragment's own tree is read, so texts on other home tabs cannot satisfy
        // the checks.
        List<String> texts = texts(fragment(home, HallFragment.class).getView());
        // one hall menu entry ("广场", type trends): a plain title, and its three feeds
        assertTrue(texts.containsAll(List.of("广场", "推荐", "附近", "关注")));
        // the recommend page: the backend's square task and topics (only those with posts), newest post first
        assertTrue(texts.containsAll(List.of("发布第一条动态，让大家认识你", "全部", "旅行", "美食")));
        // A topic the row must not show.
        assertFalse(texts.contains("萌宠"));
        // Each adjacent pair is compared, with dateline parsed as a number of seconds; 1700000005
        // before 1700000001 passes, and equal values also pass.
        List<com.mm.framework.data.dynamic.TrendsModel> shown = waterfall(home).getData();
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(Long.parseLong(shown.get(i - 1).dateline) >= Long.parseLong(shown.get(i).dateline));
        }
        // the follow page of someone who follows nobody
        assertTrue(texts.contains("关注的人还没有发布动态"));
    }

    /**
     * Replaces the init parameter "hallmenu" with three entries. Only the entry of type "activity"
     * is expected to lose its title; both "trends" entries keep theirs.
     */
    @Test
    public void aHallMenuEntryWithoutAPageGetsNoTitle() throws Exception {
        Store store = AppHost.backend().store();
        JsonArray menu = store.initParam.getAsJsonArray("hallmenu");
        JsonArray three = new JsonArray();
        String[][] entries = {{"活动", "activity"}, {"广场", "trends"}, {"同城", "trends"}};
        for (String[] entry : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("titlename", entry[0]);
            item.addProperty("type", entry[1]);
            three.add(item);
        }
        // The store's menu is swapped before login, so home reads the three entries when it opens.
        store.initParam.add("hallmenu", three);
        try {
            loggedIn(store.addUser("", "", "1", "看标题"));
            HomeActivity home = hall();
            // Waits for the last entry's title, so every title is laid out before the checks.
            AppHost.runUntil(home, 10_000, a -> texts(fragment(home, HallFragment.class).getView()).contains("同城"));
            // each title has its page: the entry with no page is left out
            List<String> texts = texts(fragment(home, HallFragment.class).getView());
            assertTrue(texts.contains("广场"));
            assertFalse(texts.contains("活动"));
        } finally {
            // Puts the original menu back even if an assertion failed, so later tests that open
            // home see the usual tabs.
            store.initParam.add("hallmenu", menu);
        }
    }

    /**
     * The task text is a clickable row on the recommend page. After the task web page closes, the
     * page's result is handed back to home, and home is expected to query the task again.
     */
    @Test
    public void closingTheSquareTaskPageRefreshesTheTaskSoADoneTaskGoes() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "做任务"));
        HomeActivity home = hall();
        String task = "发布第一条动态，让大家认识你";
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains(task));

        // clickText climbs from the text to its first clickable ancestor, so the whole task row
        // gets the tap.
        clickText(home.getWindow().getDecorView(), task);
        Activity page = AppHost.run(home, 200);
        // The failure message describes whatever screen opened instead.
        assertTrue(AppHost.describe(page), page instanceof com.mm.common.activity.TaskWebActivity);
        // the task is done in the page, then the page is closed
        trend(me, "第一条动态", "旅行", 1);
        AppHost.click(page, R.id.iv_title_goback);
        assertTrue(page.isFinishing());
        // Android hands the page's result to whoever opened it
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The refreshed task reply no longer holds the task, so its text has to disappear.
        AppHost.runUntil(home, 10_000, a -> !AppHost.texts(a).contains(task));
    }

    // ---- list and waterfall, topic row, nearby check -------------------------------------------------------------

    @Test
    public void topicChipFiltersTheWaterfallAndNearbyLoadsOnlyAfterLocationIsAllowed() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "看附近"));
        // The viewer's city is set so the nearby order can put posts from that city first.
        me.city = "北京";
        HomeActivity host = hall();
        AppHost.runUntil(host, 10_000, a -> AppHost.texts(a).contains("美食"));

        // The chip is searched inside rv_topic only, so the same word in a post or elsewhere is
        // not the one tapped.
        clickText(fragment(host, TrendWaterfallFragment.class).getView().findViewById(R.id.rv_topic), "美食");
        RecyclerView feed = fragment(host, TrendWaterfallFragment.class).getView().findViewById(R.id.recyclerView);
        // At least two rows must be laid out so getChildAt(1) exists, and every loaded item must
        // be the food post, which shows the filter has been applied.
        AppHost.runUntil(host, 10_000, a -> !waterfall(a).getData().isEmpty() && feed.getChildCount() > 1
                && waterfall(a).getData().stream().allMatch(t -> "今天做了一桌菜".equals(t.title)));
        // a tap on a photo post opens its detail
        feed.getChildAt(1).findViewById(R.id.view_main).performClick();
        assertEquals(DynamicDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the nearby page asks for the location permission when first shown; denied, it offers to turn it on
        tabs(host).getTabAt(1).select();
        AppHost.run(host, 300);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        // Denies the request through the helper, which calls onRequestPermissionsResult directly.
        answerPermission(host, false);
        // Index 0 is the first TrendListFragment in depth-first order, which is the nearby page.
        View nearby = fragment(host, TrendListFragment.class, 0).getView();
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.view_permissions).getVisibility());

        // allowed, with a location fix: the nearby list comes, posts from the viewer's city first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        // An enabled network provider with a last known fix at 39.9, 116.4 gives the page a
        // location without waiting for updates.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // The button checks the permission again. This time it is granted, so the page takes the
        // fix and loads the list.
        nearby.findViewById(R.id.bt_open_permissions).performClick();
        RecyclerView list = nearby.findViewById(R.id.recyclerView);
        // More than two items means row 1 is laid out for the check below.
        AppHost.runUntil(host, 10_000, a -> list.getAdapter().getItemCount() > 2);
        assertEquals(View.GONE, nearby.findViewById(R.id.view_permissions).getVisibility());
        assertTrue(texts(list.getChildAt(1)).contains("今天做了一桌菜"));
    }

    // ---- one user's trends -------------------------------------------------------------------------------------

    @Test
    public void userTrendsPageListsOnlyThatUsersPostsAndOffersAddOnlyOnOwnPage() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "看她动态"));
        Store.User her = store.addUser("", "", "2", "晒生活");
        trend(her, "今天的晚霞", "日常", 2);
        // Status "0" on this post is expected to keep it out of the list.
        trend(her, "等审核的一条", "日常", 1).status = "0";

        Activity page = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(her.userid));
        assertTrue(page instanceof TrendActivity);
        AppHost.runUntil(page, 10_000, a -> AppHost.texts(a).contains("今天的晚霞"));
        assertFalse(AppHost.texts(page).contains("等审核的一条"));
        // A post by another user must not appear on her page.
        assertFalse(AppHost.texts(page).contains("西湖边走了一圈，风很舒服"));
        // The add button is hidden on someone else's page.
        assertEquals(View.GONE, page.findViewById(R.id.iv_add_trend).getVisibility());

        // own page: empty, with the add button that opens the post screen
        Activity own = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(me.userid));
        // The viewer has no posts, so the empty text is shown.
        AppHost.runUntil(own, 10_000, a -> AppHost.texts(a).contains("你还没有发布动态，快去发布吧"));
        AppHost.click(own, R.id.iv_add_trend);
        assertTrue(AppHost.run(own, 200) instanceof AddTrendActivity);
    }

    // ---- post a trend --------------------------------------------------------------------------------------------

    @Test
    public void photosWithATopicAreUploadedAndPostedThenShowInOwnTrends() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "发照片"));
        // The own trends page is opened first and stays alive behind the post screen, so the post
        // event can reach it later.
        Activity own = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(me.userid));
        // The route flag is false here. The video test passes true and then finds the price row
        // visible.
        Activity add = AppHost.open(() -> RouterUtil.Dynamic.navAddDynamic(false));
        // Waits for the topics so the chip tap below has something to hit.
        AppHost.runUntil(add, 10_000, a -> AppHost.texts(a).contains("旅行"));

        pick(add, "照片", image(add, "a.png"), image(add, "b.png"));
        // The grid keeps a trailing add cell (pick taps the last position), so two photos give a
        // count of 3.
        assertEquals(2, ((GridView) add.findViewById(R.id.gridview)).getAdapter().getCount() - 1);
        clickText(add.findViewById(R.id.fl_topic), "旅行");
        TextView content = add.findViewById(R.id.et_content);
        // The chip inserts a "#topic " tag into the text. The posted content below has no tag
        // because the topic is sent on its own.
        assertEquals("#旅行 ", content.getText().toString());
        content.append("周末去爬山");
        // The default place label is read now and compared with what the store receives.
        String place = ((TextView) add.findViewById(R.id.tv_address)).getText().toString();

        AppHost.click(add, R.id.tv_confirm);
        AppHost.runUntil(add, 10_000, Activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // store.trends.get(0) is read as the just-posted trend.
        Store.Trend posted = store.trends.get(0);
        assertEquals(List.of(me.userid, "周末去爬山", "旅行", place, "0"),
                List.of(posted.userid, posted.content, posted.topic, posted.address, posted.price));
        assertEquals(2, posted.pictures.size());
        // Each picture entry is a URL pair. Cutting the backend base off the first URL gives the
        // store path (base + "/files/x.png" becomes "/files/x.png"), and those bytes must equal
        // the uploaded PNG.
        assertTrue(Arrays.equals(PNG, store.file(posted.pictures.get(1)[0].substring(AppHost.backend().url().length()))));
        // the own trends page reloads on the post event
        AppHost.runUntil(own, 10_000, a -> AppHost.texts(a).contains("周末去爬山"));
    }

    @Test
    public void paidVideoIsUploadedWithItsCoverAndPostedAsAVideo() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "发视频"));
        Activity add = AppHost.open(() -> RouterUtil.Dynamic.navAddDynamic(true));
        // The price row is visible when the route flag is true.
        assertEquals(View.VISIBLE, add.findViewById(R.id.view_price).getVisibility());

        File video = new File(add.getCacheDir(), "clip.mp4");
        // A few bytes so the file exists and is not empty. The frame below comes from the shadow,
        // not from these bytes.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers a 4x4 frame at time 1 for this path, so cover extraction in the post screen
        // gets a bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        pick(add, "视频", video);
        // A picked video leaves a single cell, unlike photos, which keep a trailing add cell.
        AppHost.runUntil(add, 10_000, a -> ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount() == 1);

        AppHost.click(add, R.id.view_price);
        AppHost.clickDialog("收费");
        assertEquals("收费", ((TextView) add.findViewById(R.id.tv_price)).getText().toString());
        AppHost.type(add, R.id.et_content, "海边的浪");
        AppHost.click(add, R.id.tv_confirm);
        // Video and cover are both uploaded before the screen closes, so the wait bound is longer.
        AppHost.runUntil(add, 20_000, Activity::isFinishing);

        Store.Trend posted = store.trends.get(0);
        // Choosing the paid option in the price dialog posts price "1".
        assertEquals(List.of(me.userid, "海边的浪", "1"), List.of(posted.userid, posted.content, posted.price));
        assertTrue(posted.video);
        String base = AppHost.backend().url();
        // Slot 0 of the pair is the uploaded video and slot 1 its cover; the message shows the URL
        // on failure.
        assertTrue(posted.pictures.get(0)[0], posted.pictures.get(0)[0].startsWith(base + "/files/video/"));
        assertTrue(posted.pictures.get(0)[1], posted.pictures.get(0)[1].startsWith(base + "/files/image/"));
    }

    // ---- place picker --------------------------------------------------------------------------------------------

    @Test
    public void placePickerListsPlacesAroundTheLastFixAndItsChoiceIsPosted() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "选地点"));
        // Stores a last fix and its city, which the picker searches around.
        com.mm.framework.utils.AppSetUtil.setLocation(30.25, 120.16, "杭州");
        Activity add = AppHost.open(() -> RouterUtil.Dynamic.navAddDynamic(false));

        AppHost.click(add, R.id.tv_address);
        // The request intent is kept for receiveResult, and the picker is launched from the
        // application's next started intent.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity picker = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(picker instanceof TrendLocationActivity);
        RecyclerView places = picker.findViewById(R.id.recyclerView);
        // Rows 0 and 1 are fixed, so more than two items means the search around the fix has
        // answered.
        AppHost.runUntil(picker, 5_000, a -> places.getAdapter().getItemCount() > 2);
        // row 0 hides the place, row 1 is the last fix's city, then the search around it (keyword: the city)
        List<String> texts = AppHost.texts(picker);
        // The message prints every text on failure.
        assertTrue(texts.toString(), texts.containsAll(List.of("不显示位置", "杭州", "杭州公司企业1", "东北100米")));

        AppHost.type(picker, R.id.et_search, "西湖");
        ((TextView) picker.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHost.runUntil(picker, 5_000, a -> AppHost.texts(a).contains("西湖旅游景点2"));
        clickText(places, "西湖旅游景点2");
        // Tapping a place finishes the picker with it as the result.
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("西湖旅游景点2", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());

        // A post needs a picture (see the refused-post test), so one photo is picked before
        // confirming.
        pick(add, "照片", image(add, "c.png"));
        AppHost.type(add, R.id.et_content, "在湖边");
        AppHost.click(add, R.id.tv_confirm);
        AppHost.runUntil(add, 10_000, Activity::isFinishing);
        assertEquals("西湖旅游景点2", store.trends.get(0).address);
        assertEquals(me.userid, store.trends.get(0).userid);
    }

    // ---- provider ----------------------------------------------------------------------------------------------

    @Test
    public void providerGivesTheProfileTrendsFragmentAndRefreshesTheHallWhileInBackground() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "看资料"));
        Store.User her = store.addUser("", "", "2", "有动态");
        Store.User quiet = store.addUser("", "", "2", "没动态");
        trend(her, "资料页里的动态", "日常", 1);
        DynamicProvider provider = RouterUtil.Dynamic.getProvider();
        // The route must resolve to this module's provider, so refreshHall below reaches the hall.
        assertTrue(provider instanceof DynamicProviderImpl);

        FragmentActivity profile = profileTrends(her);
        // The profile's trends tab holds this module's fragment in its container.
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserInfoDynamicFragment);
        AppHost.runUntil(profile, 10_000, a -> AppHost.texts(a).contains("资料页里的动态"));
        Activity empty = profileTrends(quiet);
        // A user without posts gets the empty text.
        AppHost.runUntil(empty, 10_000, a -> AppHost.texts(a).contains("Ta还未发布任何东西哟！"));

        // the hall reloads on refreshHall while the app is in the background
        HomeActivity home = hall();
        // The first load has to finish, so a later post can only come from the reload.
        AppHost.runUntil(home, 10_000, a -> waterfall(a).getData().size() > 0);
        // the app goes to the background (Robolectric leaves its screens started; on a phone they are stopped)
        com.mm.framework.utils.Foreground.isAppBackground = true;
        trend(her, "后台时发的动态", "日常", 1);
        // The new post is already in the store, so a reload triggered here must include it.
        provider.refreshHall();
        AppHost.runUntil(home, 10_000, a -> waterfall(a).getData().stream().anyMatch(t -> "后台时发的动态".equals(t.title)));
    }

    // ---- error paths -------------------------------------------------------------------------------------------

    @Test
    public void postWithoutTextWithOnlyATopicOrWithoutPhotosIsRefusedBeforeUploading() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "空动态"));
        Activity add = AppHost.open(() -> RouterUtil.Dynamic.navAddDynamic(false));
        AppHost.runUntil(add, 10_000, a -> AppHost.texts(a).contains("旅行"));

        // The checks run in order: empty text, a topic tag alone, then text without photos. Each
        // gives its own toast and stops the post.
        AppHost.click(add, R.id.tv_confirm);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        clickText(add.findViewById(R.id.fl_topic), "旅行");
        AppHost.click(add, R.id.tv_confirm);
        assertEquals("不能仅发表话题，请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_content)).append("只有文字");
        AppHost.click(add, R.id.tv_confirm);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // 73 characters: the field keeps 72
        AppHost.type(add, R.id.et_content, "一".repeat(73));
        // The counter reads "length/72".
        assertEquals("72/72", ((TextView) add.findViewById(R.id.tv_length)).getText().toString());

        // After a short run the screen is still open, and the store holds no post by this user, so
        // nothing was posted.
        AppHost.run(add, 300);
        assertFalse(add.isFinishing());
        assertTrue(store.trends.stream().noneMatch(t -> t.userid.equals(me.userid)));
    }

    @Test
    public void bannedViewerGetsAnUndismissableNoticeInsteadOfTheFeed() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "被封禁"));
        // Set before home opens, so the first feed request already sees the ban.
        me.banned = true;
        HomeActivity home = hall();
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("您的账号因违规已被封禁，如有疑问请联系客服"));
        assertTrue(AppHost.texts(home).contains("联系客服"));
        // The feed stays empty behind the notice.
        assertTrue(waterfall(home).getData().isEmpty());
        // A back press on the dialog leaves it showing.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    /** Home as the login opens it (its route), on its hall tab. */
    private static HomeActivity hall() {
        // Opens home through the same route the login uses.
        HomeActivity home = (HomeActivity) AppHost.open(() -> RouterUtil.App.navMain(0, false));
        // The hall is the second entry of hrg. Idling runs the tab switch and the fragment
        // transactions it posts.
        home.hrg.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The user's profile screen (its route) on its trends tab. */
    private static FragmentActivity profileTrends(Store.User user) {
        FragmentActivity profile = (FragmentActivity) AppHost.open(() -> RouterUtil.Mine.navUserInfoDetail(user.userid));
        AppHost.click(profile, R.id.rb_dynamic);
        return profile;
    }

    /** The first fragment of the type (the index-th one), searching the activity's fragments and their children. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Index 0 gives the first match in depth-first order.
        return fragment(activity, type, 0);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        collectFragments(activity.getSupportFragmentManager().getFragments(), type, found);
        // Fewer matches than index+1 throws IndexOutOfBoundsException and fails the test.
        return found.get(index);
    }

    /**
     * Pre-order walk: a fragment is checked before its children, and child managers are searched
     * even under fragments of other types. This is how a waterfall nested inside the hall fragment
     * is found.
     */
    private static <T extends Fragment> void collectFragments(List<Fragment> fragments, Class<T> type, List<T> found) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
            collectFragments(fragment.getChildFragmentManager().getFragments(), type, found);
        }
    }

    private static com.mm.dynamic.adapter.TrendsWaterfallAdapter waterfall(Activity host) {
        // The first waterfall fragment is the recommend page of the hall.
        View page = fragment((FragmentActivity) host, TrendWaterfallFragment.class).getView();
        return (com.mm.dynamic.adapter.TrendsWaterfallAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static TabLayout tabs(Activity host) {
        // The hall's tab bar (recommend, nearby, follow).
        return fragment((FragmentActivity) host, HallFragment.class).getView().findViewById(R.id.tabLayout);
    }

    /** The person's answer to the permission request on screen. */
    private static void answerPermission(Activity activity, boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all set to the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The activity is called directly because Robolectric gives no answer to a request on its
        // own; idling then runs whatever the answer posts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File image(Activity activity, String name) throws Exception {
        // Files live in the activity's cache dir; reusing a name overwrites the earlier file.
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        return file;
    }

    /** Taps the empty media grid, chooses photos or video, and answers the picker with the files. */
    private static void pick(Activity add, String kind, File... files) {
        GridView grid = add.findViewById(R.id.gridview);
        // The last position is the add cell. In an empty grid the count is 1, so the position is
        // 0, which matches getChildAt(0).
        grid.performItemClick(grid.getChildAt(0), grid.getAdapter().getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog offers photos or video, chosen by its text.
        AppHost.clickDialog(kind);
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // Drains the application-level record of the same start, so later getNextStartedActivity
        // checks see only their own starts.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started screen must belong to the picture-selector library.
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File file : files) {
            LocalMedia item = new LocalMedia();
            // Both path and real path point at the file, whichever one the post screen reads.
            item.setPath(file.getPath());
            item.setRealPath(file.getPath());
            media.add(item);
        }
        // putIntentResult builds the result intent the library reads back, with RESULT_OK as a
        // completed pick.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A trend the backend holds, newest of all. */
    private static Store.Trend trend(Store.User author, String content, String topic, int pictures) {
        Store store = AppHost.backend().store();
        Store.Trend trend = new Store.Trend();
        trend.trendid = author.userid + "_t" + (++trendCount);
        trend.userid = author.userid;
        trend.content = content;
        trend.topic = topic;
        // Seconds, matching the numeric dateline the feed sorts by.
        trend.dateline = System.currentTimeMillis() / 1000;
        // One URL pair per picture. With two pictures, trend "u_t5" gets "/files/trend/u_t5_1.png"
        // and "_2.png" under the backend base.
        for (int i = 1; i <= pictures; i++) {
            String url = AppHost.backend().url() + "/files/trend/" + trend.trendid + "_" + i + ".png";
            // Both slots of the pair get the same URL. Video posts use slot 1 for the cover.
            trend.pictures.add(new String[]{url, url});
        }
        // Inserting at index 0 keeps the store newest first, which the hall's date-order check
        // relies on.
        store.trends.add(0, trend);
        return trend;
    }

    /** Logs the user in the way the app does after a login (IM included), from the login screen. */
    private static Store.User loggedIn(Store.User user) throws Exception {
        // Launches the app and waits for the login screen, so the after-login path runs where it
        // runs after a real login.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        AppHost.backend().store().login(user);
        // The fields the app reads from a login reply, built from the store user so the token and
        // user id match the backend.
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // Hands the bean to the login provider, which opens home as a real login does.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // Waits on the login screen until the IM reports a login.
        AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
        return user;
    }

    /** Taps the view showing the text inside the given view. */
    private static void clickText(View view, String text) {
        // The first TextView in depth-first order whose whole text equals the given text.
        View target = find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no view shows " + text, target);
        // Climbs to the nearest clickable ancestor, stopping at the given root. Text inside a chip
        // layout gives the chip container the tap.
        while (!target.isClickable() && target.getParent() instanceof View && target != view) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order depth-first search. Returns the first view that passes, or null when none does.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The predicate always answers false, so find visits every view. Visibility is checked on
        // each view alone, not on its ancestors.
        find(view, v -> {
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return out;
    }
}
