/*
 * Drives the app's trend screens under Robolectric against an in-process backend: each test seeds
 * `AppHost.backend().store()` with users, trends, comments, photos or a story, acts on the real
 * activities, and then checks both what the screens show and what the store recorded. A test first
 * calls `loggedIn`, which reaches the login screen and runs `session` so the backend login, the
 * app's login success and the IM login all complete, and then builds trends with `trend` or
 * `video`. Screens are opened by router calls or by `openDetail`, which fetches the trend over
 * HTTP before navigating. View lookups all go through the recursive `find`, on which `row`,
 * `commentRow`, `picture`, `texts`, `input` and `clickText` are built.
 */
package com.mm.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonObject;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.util.TecentIMService;
import com.mm.dynamic.ui.activity.DynamicDetailActivity;
import com.mm.dynamic.ui.activity.DynamicNoticeActivity;
import com.mm.dynamic.ui.activity.PhotoPreViewActivity;
import com.mm.dynamic.ui.activity.PhotoPreViewActivity2;
import com.mm.dynamic.ui.activity.TrendStoryActivity;
import com.mm.dynamic.ui.activity.TrendVideoListActivity;
import com.mm.dynamic.ui.activity.VideoPlayer3;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * One trend and what is done with it: the detail screen with its comment tree, like, greet and gift from a list,
 * photo and video viewing, trend notices delivered through IM, the report dialog, and the story detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendDetailTest {
    /**
     * Appended to every trend id made by `trend()`; it is static and only ever incremented, so ids
     * stay distinct across all tests run in one JVM even when the same author posts several
     * trends.
     */
    private static int trendCount;

    /**
     * Runs before each test, so an IM login left by an earlier test cannot make the
     * `isLoginTencentIM` wait in `session` pass before the new user is really logged in.
     */
    @Before
    public void freshProcess() {
        // a new process: no IM login (the IM stand-in is JVM-wide)
        V2TIMManager.getInstance().logout(null);
    }

    // ---- detail and comments -----------------------------------------------------------------------------------

    @Test
    public void detailShowsTheCommentTreeAndTakesCommentsRepliesPraiseAndTheOwnersDelete() throws Exception {
        Store store = AppHost.backend().store();
        // `loggedIn` returns the user it was given, so the login and the assignment happen in one
        // step.
        Store.User me = loggedIn(store.addUser("", "", "1", "评论者"));
        Store.User her = store.addUser("", "", "2", "楼主姐");
        Store.User other = store.addUser("", "", "1", "路人甲");
        Store.Trend trend = trend(her, "山顶的云海", 1);
        // A top-level comment from a third user; the next line passes its id as the parent, which
        // turns that comment into a reply from the author.
        Store.TrendComment first = store.addComment(trend.comments, other.userid, "", "太壮观了");
        store.addComment(trend.comments, her.userid, first.id, "凌晨四点爬上去的");

        // `openDetail` returns only once the trend text is on screen, but comments load
        // separately, so the next line waits for the first comment as well.
        Activity detail = openDetail(trend);
        AppHost.runUntil(detail, 10_000, a -> AppHost.texts(a).contains("太壮观了"));
        assertTrue(AppHost.texts(detail).containsAll(List.of("山顶的云海", "楼主姐", "展开更多回复")));
        // Replies start collapsed: the author's reply is not visible until the expand control on
        // its parent row is clicked.
        assertFalse(AppHost.texts(detail).contains("凌晨四点爬上去的"));
        // `commentRow` throws if no visible row holds the text, so this step also checks that the
        // first comment is listed.
        clickText(commentRow(detail, "太壮观了"), "展开更多回复");
        // Gives the main looper 100 ms so the expanded reply row is bound before it is searched
        // for.
        AppHost.run(detail, 100);
        // The expanded reply carries the owner tag and the collapse control, which shows that the
        // reply came from the trend's author.
        assertTrue(texts(commentRow(detail, "凌晨四点爬上去的")).containsAll(List.of("楼主", "收起评论")));

        // a comment on the trend, then a reply to the first comment
        clickText(detail.getWindow().getDecorView(), "说点什么吧...");
        // Nothing is selected yet, so this is a comment on the trend itself and its parentid stays
        // empty, as the check further down confirms.
        send("我也想去");
        AppHost.runUntil(detail, 10_000, a -> "评论成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        // Clicking a comment's content area switches the same input dialog to reply mode, and the
        // hint then names that comment's author.
        commentRow(detail, "太壮观了").findViewById(R.id.ll_content).performClick();
        assertEquals("回复：路人甲", input().getHint().toString());
        send("求路线");
        // Four comments are the two seeded ones, the trend comment and this reply; indexes 2 and 3
        // below rely on the store appending them in the order they were sent.
        AppHost.runUntil(detail, 10_000, a -> trend.comments.size() == 4);
        assertEquals(List.of(me.userid, "", "我也想去"), List.of(trend.comments.get(2).userid, trend.comments.get(2).parentid, trend.comments.get(2).content));
        assertEquals(List.of(first.id, "求路线"), List.of(trend.comments.get(3).parentid, trend.comments.get(3).content));

        // `layout_evaluationok` praises the comment, and the store records the praise under the
        // viewer's user id.
        commentRow(detail, "太壮观了").findViewById(R.id.layout_evaluationok).performClick();
        AppHost.runUntil(detail, 10_000, a -> first.praises.contains(me.userid));
        // the count goes up once the reply is in
        AppHost.runUntil(detail, 10_000, a -> texts(commentRow(detail, "太壮观了")).contains("1"));
        // The praise count is shown as a bare "1" in the comment row once the refresh has run.
        assertTrue(texts(commentRow(detail, "太壮观了")).contains("1"));

        // the owner deletes a trend of their own
        Store.Trend mine = trend(me, "发错了", 1);
        Activity own = openDetail(mine);
        AppHost.click(own, R.id.iv_more);
        // Delete opens a second confirmation dialog, so two dialog clicks are needed.
        AppHost.clickDialog("删除");
        assertTrue(AppHost.texts(own).contains("确定删除这条动态吗？"));
        AppHost.clickDialog("确定");
        // The screen finishes only after the backend confirms; the store lookup then returns null
        // for the removed id.
        AppHost.runUntil(own, 10_000, Activity::isFinishing);
        assertNull(store.trend(mine.trendid));
    }

    // ---- like, greet, gift -------------------------------------------------------------------------------------

    @Test
    public void likeGreetingAndGiftFromATrendRowReachTheAuthor() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "点赞男"));
        // The gift check waits for the balance to reach 90, so sending the first gift in the list
        // must charge exactly 10 coins from these 100.
        me.goldcoin = 100;
        Store.User her = store.addUser("", "", "2", "被赞女");
        Store.Trend trend = trend(her, "新做的发型", 1);
        // Opens the author's own trend list; `row` finds entries in its `recyclerView`.
        Activity page = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(her.userid));
        AppHost.runUntil(page, 10_000, a -> row(a, "新做的发型") != null);

        row(page, "新做的发型").findViewById(R.id.dcb_zan).performClick();
        AppHost.runUntil(page, 10_000, a -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(trend.likes.contains(me.userid));
        // `dcb_zan` is both the like button and its counter, so its text turns into the like
        // count.
        assertEquals("1", ((TextView) row(page, "新做的发型").findViewById(R.id.dcb_zan)).getText().toString());

        // The first tap on `rl_new_click` greets the author; once the store lists her in
        // `me.greeted`, the same button opens the chat instead.
        row(page, "新做的发型").findViewById(R.id.rl_new_click).performClick();
        AppHost.runUntil(page, 10_000, a -> "搭讪成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.greeted.contains(her.userid));
        // greeted: the same button opens the chat
        row(page, "新做的发型").findViewById(R.id.rl_new_click).performClick();
        // `AppHost.run` returns the activity in front after running, which is how the switch to
        // the chat screen is detected.
        assertTrue(AppHost.run(page, 200) instanceof ChatActivity);

        // The gift panel is a popup window, not a dialog, so it is reached through `popup()` and
        // the window manager's view list rather than through `ShadowDialog`.
        row(page, "新做的发型").findViewById(R.id.dcb_gift).performClick();
        // the panel opens with the gift list's reply
        AppHost.runUntil(page, 10_000, a -> find(popup(page), v -> v instanceof GridView && ((GridView) v).getChildCount() > 0) != null);
        GridView gifts = (GridView) find(popup(page), v -> v instanceof GridView);
        // `performItemClick` selects the first gift and passes the adapter's own id for position
        // 0.
        gifts.performItemClick(gifts.getChildAt(0), 0, gifts.getAdapter().getItemId(0));
        // The send button's id comes from the gift module's `R` class, not this module's.
        find(popup(page), v -> v.getId() == com.example.gift.R.id.tv_send_gift).performClick();
        AppHost.runUntil(page, 10_000, a -> me.goldcoin == 90);
        // The newest gift record is the last in the list; its scene is "message" even though the
        // gift was sent from a trend row.
        Store.GiftRecord record = store.giftRecords().get(store.giftRecords().size() - 1);
        assertEquals(List.of(me.userid, her.userid, "message"), List.of(record.from, record.to, record.scene));
    }

    // ---- photo and video viewing -------------------------------------------------------------------------------

    @Test
    public void tappedPhotoOpensThePreviewAtItAndTheAlbumPreviewPagesTheAlbum() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "看照片"));
        Store.User her = store.addUser("", "", "2", "三张图");
        // Three pictures, so tapping index 1 should open the preview at "2/3": the position is
        // shown 1-based over the total.
        trend(her, "三张风景", 3);
        Activity page = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(her.userid));
        AppHost.runUntil(page, 10_000, a -> row(a, "三张风景") != null);

        ViewGroup nine = row(page, "三张风景").findViewById(R.id.nine);
        // `picture` counts only clickable views in tree order, so index 1 is the second tile on
        // the assumption that the grid's tiles are its only clickable descendants.
        picture(nine, 1).performClick();
        Activity preview = AppHost.run(page, 200);
        assertTrue(AppHost.describe(preview), preview instanceof PhotoPreViewActivity);
        assertTrue(AppHost.texts(preview).contains("2/3"));

        // the album preview: a tap on the second photo of one's own album
        for (int i = 1; i <= 2; i++) {
            Store.Photo photo = new Store.Photo();
            photo.id = "album_" + i;
            photo.url = AppHost.backend().url() + "/files/photo/album_" + i + ".png";
            me.photos.add(photo);
        }
        Activity album = AppHost.open(RouterUtil.Mine::navMyPhoto);
        // `EasyRecyclerView` wraps a `RecyclerView`, and the rows are counted on the inner one.
        RecyclerView grid = ((EasyRecyclerView) album.findViewById(R.id.easyrecyclerview)).getRecyclerView();
        // Two children means both seeded photos are bound.
        AppHost.runUntil(album, 10_000, a -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Activity albumPreview = AppHost.run(album, 200);
        assertTrue(AppHost.describe(albumPreview), albumPreview instanceof PhotoPreViewActivity2);
        // Tapping the second of two photos opens the album preview at "2/2".
        assertTrue(AppHost.texts(albumPreview).contains("2/2"));
    }

    @Test
    public void othersVideoPlaysInTheVideoListAndOwnVideoInThePlayerWithTheProfile() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "看视频"));
        Store.User her = store.addUser("", "", "2", "拍视频");
        // `video()` stores a single media/cover pair, so the row's grid shows one tile, at index
        // 0.
        video(her, "海浪声");
        Activity page = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(her.userid));
        AppHost.runUntil(page, 10_000, a -> row(a, "海浪声") != null);

        picture(row(page, "海浪声").findViewById(R.id.nine), 0).performClick();
        Activity list = AppHost.run(page, 200);
        // Another user's video opens the video list screen; the same tap on one's own video opens
        // `VideoPlayer3`, as the second half checks.
        assertTrue(AppHost.describe(list), list instanceof TrendVideoListActivity);
        assertTrue(AppHost.texts(list).containsAll(List.of("拍视频", "海浪声")));
        VideoView<?> player = list.findViewById(R.id.video_view);
        assertTrue(player.isPlaying());

        // own video: the player with the owner's profile from the backend
        video(me, "我的视频");
        Activity own = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(me.userid));
        AppHost.runUntil(own, 10_000, a -> row(a, "我的视频") != null);
        picture(row(own, "我的视频").findViewById(R.id.nine), 0).performClick();
        Activity video = AppHost.run(own, 200);
        assertTrue(AppHost.describe(video), video instanceof VideoPlayer3);
        // The player fetches the owner's profile from the backend, so the viewer's own nickname
        // shows up once that reply has been handled.
        AppHost.runUntil(video, 10_000, a -> AppHost.texts(a).contains("看视频"));
        assertTrue(((VideoView<?>) video.findViewById(R.id.video_view)).isPlaying());
        AppHost.run(video, 100);
        // After a further 100 ms of playback the cover view is hidden.
        assertEquals(View.GONE, video.findViewById(R.id.cover).getVisibility());
    }

    // ---- trend notices -----------------------------------------------------------------------------------------

    @Test
    public void likesAndCommentsReachTheAuthorAsNoticesThatOpenTheTrend() throws Exception {
        Store store = AppHost.backend().store();
        Store.User fan = loggedIn(store.addUser("", "", "1", "热心粉丝"));
        Store.User her = store.addUser("", "", "2", "收通知");
        Store.Trend trend = trend(her, "被点赞的动态", 1);
        Activity detail = openDetail(trend);
        // The detail screen also has a `recyclerView` holding the trend as a row, so `row` works
        // here just as on the user lists.
        AppHost.runUntil(detail, 10_000, a -> row(a, "被点赞的动态") != null);
        row(detail, "被点赞的动态").findViewById(R.id.dcb_zan).performClick();
        clickText(detail.getWindow().getDecorView(), "说点什么吧...");
        send("拍得真好");
        // Waits until both the like and the comment have reached the store, because the notices
        // are derived from them.
        AppHost.runUntil(detail, 10_000, a -> trend.comments.size() == 1 && trend.likes.size() == 1);

        // the author's phone: IM delivers what the server sent her
        V2TIMManager.getInstance().logout(null);
        session(her, detail);
        // `imPosts` holds what the server sent over IM; each `dynamic_notice` for the author is
        // replayed as a custom message whose bytes are a JSON object with `type` and `data`,
        // received from the sender's id.
        for (Store.ImPost post : store.imPosts()) {
            if (post.to.equals(her.userid) && post.type.equals("dynamic_notice")) {
                JsonObject desc = new JsonObject();
                desc.addProperty("type", post.type);
                desc.addProperty("data", post.data);
                V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager()
                        .createCustomMessage(desc.toString().getBytes("UTF-8")), post.from, null);
            }
        }
        // Gives the app 300 ms to handle the replayed messages before the notice list is opened.
        AppHost.run(detail, 300);

        Activity notices = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Dynamic.DYNAMIC_NOTICE).navigation());
        assertTrue(notices instanceof DynamicNoticeActivity);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // Two rows: one for the comment and one for the like.
        AppHost.runUntil(notices, 10_000, a -> list.getChildCount() == 2);
        // the comment and the like, each from the fan
        View comment = row(notices, "拍得真好");
        assertTrue(texts(comment).contains(fan.nickname));
        // The like is whichever of the two children is not the comment row.
        View like = list.getChildAt(list.getChildAt(0) == comment ? 1 : 0);
        // The first visible text of the like row is the fan's nickname.
        assertEquals(List.of(fan.nickname), texts(like).subList(0, 1));

        comment.performClick();
        // The predicate sees whichever activity is in front, so this waits for the detail to open
        // and returns it.
        Activity opened = AppHost.runUntil(notices, 10_000, a -> a instanceof DynamicDetailActivity);
        AppHost.runUntil(opened, 10_000, a -> AppHost.texts(a).contains("拍得真好"));
        assertTrue(AppHost.texts(opened).contains("被点赞的动态"));

        // a long press deletes one notice
        like.performLongClick();
        AppHost.clickDialog("删除");
        AppHost.run(notices, 100);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // ---- report dialog, story ----------------------------------------------------------------------------------

    @Test
    public void reportFromTheDetailMenuSendsTheChosenReasonForThatTrend() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "举报人"));
        Store.User her = store.addUser("", "", "2", "被举报");
        Store.Trend trend = trend(her, "广告动态", 1);
        Activity detail = openDetail(trend);

        AppHost.click(detail, R.id.iv_more);
        // For another user's trend the menu has no delete entry; the owner's menu has no report
        // entry, which the delete-failure test checks.
        assertFalse(AppHost.texts(detail).contains("删除"));
        AppHost.clickDialog("举报");
        assertTrue(AppHost.texts(detail).containsAll(List.of("骚扰谩骂", "垃圾广告", "其他", "提交")));
        Dialog report = ShadowDialog.getLatestDialog();
        // Submit is not clickable until a reason is picked; choosing `laji` enables it.
        assertFalse(report.findViewById(R.id.commit).isClickable());
        report.findViewById(R.id.laji).performClick();
        assertTrue(report.findViewById(R.id.commit).isClickable());
        AppHost.clickDialog("提交");
        AppHost.runUntil(detail, 10_000, a -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        // The newest accusation is the last one stored; type "2", the trend id as `dataid`, and
        // the chosen reason's label as `mode`.
        Store.Accusation accusation = store.accusations().get(store.accusations().size() - 1);
        assertEquals(List.of(me.userid, her.userid, "2", trend.trendid, "垃圾广告"),
                List.of(accusation.from, accusation.to, accusation.type, accusation.dataid, accusation.mode));
    }

    @Test
    public void storyShowsItsTextTakesABlessingAndAComment() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "读故事"));
        // The story comes from the store's content, so the title and text asserted below must
        // match what the store returns.
        Store.Story story = store.story("1");
        // the app reaches the story only through its link
        Activity page = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://dynamic/trend_story?id=" + story.id, null));
        assertTrue(page instanceof TrendStoryActivity);
        AppHost.runUntil(page, 10_000, a -> AppHost.texts(a).contains("一封写给未来的信"));
        assertTrue(AppHost.texts(page).contains("晚风"));
        assertTrue(((TextView) page.findViewById(R.id.tv_content)).getText().toString().contains("愿你走过的路都有花开。"));

        // `ll_zan` blesses the story; a second tap shows the backend's refusal message as a toast.
        AppHost.click(page, R.id.ll_zan);
        AppHost.runUntil(page, 10_000, a -> "祝福成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(story.blessings.contains(me.userid));
        // blessing twice is refused with the backend's reason
        AppHost.click(page, R.id.ll_zan);
        AppHost.runUntil(page, 10_000, a -> "已经祝福过了".equals(ShadowToast.getTextOfLatestToast()));

        // `tv_comment` opens the same kind of input dialog that `send` fills in.
        AppHost.click(page, R.id.tv_comment);
        send("看哭了");
        AppHost.runUntil(page, 10_000, a -> AppHost.texts(a).contains("看哭了"));
        assertEquals(me.userid, story.comments.get(story.comments.size() - 1).userid);
    }

    // ---- error paths -------------------------------------------------------------------------------------------

    @Test
    public void deletingAnOwnTrendTheBackendNoLongerHasFailsAndTheScreenStays() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "删不掉"));
        Store.Trend mine = trend(me, "已在别处删除", 1);
        Activity detail = openDetail(mine);
        // Removed after the screen loaded, so the screen still shows the trend but the backend's
        // delete call fails.
        store.trends.remove(mine);

        AppHost.click(detail, R.id.iv_more);
        assertFalse(AppHost.texts(detail).contains("举报"));
        AppHost.clickDialog("删除");
        AppHost.clickDialog("确定");
        // On failure a toast is shown and the activity is not finished.
        AppHost.runUntil(detail, 10_000, a -> "删除动态失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void secondLikeSendsNothingAndRefusedLikeOrGreetingShowTheBackendsReason() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "连点"));
        Store.User her = store.addUser("", "", "2", "拉黑了他");
        Store.User gone = store.addUser("", "", "2", "删了动态");
        Store.Trend trend = trend(gone, "点两次", 1);
        Activity page = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(gone.userid));
        AppHost.runUntil(page, 10_000, a -> row(a, "点两次") != null);

        row(page, "点两次").findViewById(R.id.dcb_zan).performClick();
        AppHost.runUntil(page, 10_000, a -> trend.likes.contains(me.userid));
        // Runs 2,500 ms so the first like's toast has come and gone, then resets toasts, so a null
        // latest toast means the second tap produced no response at all.
        AppHost.run(page, 2_500);
        ShadowToast.reset();
        row(page, "点两次").findViewById(R.id.dcb_zan).performClick();
        AppHost.run(page, 500);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The counter stays at "1" after the second tap.
        assertEquals("1", ((TextView) row(page, "点两次").findViewById(R.id.dcb_zan)).getText().toString());

        // a trend deleted while it was shown
        Store.Trend liked = trend(gone, "会被删的动态", 1);
        Activity detail = openDetail(liked);
        // The trend is removed after its detail is shown; liking it then gets the backend's
        // "deleted" message.
        store.trends.remove(liked);
        row(detail, "会被删的动态").findViewById(R.id.dcb_zan).performClick();
        AppHost.runUntil(detail, 10_000, a -> "动态已删除".equals(ShadowToast.getTextOfLatestToast()));

        // greeting someone who blocked the viewer after the list was shown
        trend(her, "拉黑前的动态", 1);
        Activity hers = AppHost.open(() -> RouterUtil.Dynamic.navUserDynamic(her.userid));
        AppHost.runUntil(hers, 10_000, a -> row(a, "拉黑前的动态") != null);
        // The block is added after the list is shown, so the screen still offers the greeting and
        // only the backend refuses it; `greeted` stays unchanged.
        her.blacks.add(me.userid);
        row(hers, "拉黑前的动态").findViewById(R.id.rl_new_click).performClick();
        AppHost.runUntil(hers, 10_000, a -> "对方已将你拉黑，消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me.greeted.contains(her.userid));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "空评论"));
        Store.Trend trend = trend(store.addUser("", "", "2", "没人评"), "等评论", 1);
        Activity detail = openDetail(trend);

        clickText(detail.getWindow().getDecorView(), "说点什么吧...");
        // Whitespace-only text: after the send click the dialog stays open and no comment is
        // stored.
        input().setText("   ");
        AppHost.clickDialog("发送");
        AppHost.run(detail, 300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(trend.comments.isEmpty());
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    /** Opens the detail the way the notice list does: the trend from the backend, then its route. */
    private static Activity openDetail(Store.Trend trend) throws Exception {
        // A one-element array lets the anonymous callback hand the result back to this method.
        TrendsModel[] model = new TrendsModel[1];
        HttpServiceManager.getInstance().getTrendsDetail(trend.trendid, new ReqCallback<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel data) {
                model[0] = data;
            }

            @Override
            public void onFail(int code, String msg) {
                // Any failure to fetch the trend fails the test with the backend's message.
                throw new AssertionError(msg);
            }
        });
        // Steps the app's loop until the callback has filled the array, at most 200 steps.
        for (int i = 0; i < 200 && model[0] == null; i++) {
            AppHost.step();
        }
        // Navigates with the fetched model, as the notice list does, and checks that the detail
        // activity opened.
        Activity detail = AppHost.open(() -> RouterUtil.Dynamic.navDetail(model[0]));
        assertTrue(detail instanceof DynamicDetailActivity);
        return AppHost.runUntil(detail, 10_000, a -> AppHost.texts(a).contains(trend.content));
    }

    private static Store.Trend trend(Store.User author, String content, int pictures) {
        Store.Trend trend = new Store.Trend();
        // The id is the author id, "_d" and the counter, so for author id 12 and counter 3 it is
        // "12_d3".
        trend.trendid = author.userid + "_d" + (++trendCount);
        trend.userid = author.userid;
        trend.content = content;
        // The timestamp is in seconds, not milliseconds.
        trend.dateline = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= pictures; i++) {
            String url = AppHost.backend().url() + "/files/trend/" + trend.trendid + "_" + i + ".png";
            // Each picture is a two-element array holding the same URL twice; `video()` uses the
            // same pair shape for the media and its cover.
            trend.pictures.add(new String[]{url, url});
        }
        // Inserted at index 0, so the newest trend comes first in the store's list.
        AppHost.backend().store().trends.add(0, trend);
        return trend;
    }

    private static Store.Trend video(Store.User author, String content) {
        // Created with no pictures and then given exactly one pair: the `.mp4` and a `_cover.png`
        // under the backend's video path.
        Store.Trend trend = trend(author, content, 0);
        trend.video = true;
        String base = AppHost.backend().url() + "/files/video/" + trend.trendid;
        trend.pictures.add(new String[]{base + ".mp4", base + "_cover.png"});
        return trend;
    }

    /** Logs the user in the way the app does after a login (IM included), from the login screen. */
    private static Store.User loggedIn(Store.User user) throws Exception {
        // `AppHost.launch` starts the app, and the wait lasts until the fast-login screen is in
        // front; `session` then logs in from there.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        return session(user, login);
    }

    private static Store.User session(Store.User user, Activity current) throws Exception {
        // The store learns of the login first, so the backend accepts this user's token once the
        // app starts using it.
        AppHost.backend().store().login(user);
        // Builds the login bean from JSON filled with the user's id, token, phone, sex, nickname
        // and usersig, the same shape the login reply carries.
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // `LoginProvider.loginSuccess` runs the app's own post-login steps, including the IM login
        // waited on next.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // `current` only supplies the looper to run on; the wait ends once the IM service reports
        // a login.
        AppHost.runUntil(current, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
        return user;
    }

    /** The text field of the comment dialog in front. */
    private static EditText input() {
        // The first `EditText` anywhere in the latest dialog's window.
        return (EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText);
    }

    /** Types into the comment dialog and sends. */
    private static void send(String text) {
        input().setText(text);
        AppHost.clickDialog("发送");
    }

    /** The trend list row showing the text, or null. */
    private static View row(Activity activity, String text) {
        // The user trend list, the detail screen and the notice list all use `R.id.recyclerView`,
        // so this one helper serves all three.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // `texts` holds only visible, non-empty text, trimmed, so a row matches only if it
            // shows the exact string.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View commentRow(Activity detail, String text) {
        RecyclerView list = detail.findViewById(R.id.commentList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Unlike `row`, a missing comment fails at once with the text it was looking for.
        throw new AssertionError("no comment " + text);
    }

    /** The index-th picture of a row's picture grid. */
    private static View picture(ViewGroup nine, int index) {
        List<View> items = new ArrayList<>();
        // The predicate always returns false, so `find` visits the whole tree and each clickable
        // view is collected in depth-first order.
        find(nine, v -> {
            if (v.hasOnClickListeners()) {
                items.add(v);
            }
            return false;
        });
        return items.get(index);
    }

    /** The popup window in front of the activity (the gift panel). */
    private static View popup(Activity activity) {
        // The window manager's list ends with the most recently added window, which here is the
        // gift popup.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    private static void clickText(View view, String text) {
        View target = find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no view shows " + text, target);
        target.performClick();
        // Idles the main looper so work posted by the click runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first pre-order search: a view is tested before its children, and the first match
     * wins.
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

    /**
     * Collects the trimmed text of every visible, non-empty `TextView` under the view, in tree
     * order; `contains` and `subList` checks elsewhere rely on this order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        find(view, v -> {
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString().trim());
            }
            return false;
        });
        return out;
    }
}
