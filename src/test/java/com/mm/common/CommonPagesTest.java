/*
 * Robolectric tests for the common module's screens. Most screens are opened through
 * RouterUtil.Common routes with AppHost.open, and the tips dialog is started directly with
 * AppHost.start. Each test checks the visible texts, view visibility, the URL a WebView last
 * loaded (through its Robolectric shadow) and which screen is in front after a button, which
 * AppHost.run returns. Page and image URLs point at the in-process backend's address from
 * AppHost.backend().url().
 */
package com.mm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.mm.common.activity.BaseVideoActivity;
import com.mm.common.activity.CommonSystemDialog;
import com.mm.common.activity.PreviewImageActivity;
import com.mm.common.activity.TaskWebActivity;
import com.mm.common.activity.WebActivity2;
import com.mm.common.dialog.CustomTipsDialog;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.router.RouterUtil;
import com.mm.michat.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The common module's pages: the task web page, image preview, video player, the server's system dialog, the custom
 * tips dialog and the permission explanation dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPagesTest {

    @Test
    public void taskWebPageLoadsItsUrlWithTheApiHeadersUnderItsTitle() throws Exception {
        // opened by the posts tab's feed page, a fragment
        Fragment trends = new Fragment();
        // navTaskWeb takes a Fragment, so a bare one is committed with commitNow into a set-up
        // FragmentActivity, which attaches it before the route runs.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(trends, null).commitNow();
        String url = AppHost.backend().url() + "/task/index.html";

        Activity page = AppHost.open(() -> RouterUtil.Common.navTaskWeb(trends, "任务", url, 601));

        assertTrue(AppHost.describe(page), page instanceof TaskWebActivity);
        assertTrue(AppHost.texts(page).contains("任务"));
        // The Robolectric WebView shadow records the last URL and extra headers passed to loadUrl.
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(shadowOf(web(page)).getLastAdditionalHttpHeaders().containsKey("X-API-UA"));
        // left open: a web page calls the Pay provider when it is destroyed
    }

    @Test
    public void previewPagesThroughTheImagesWithItsCounterAndBackCloses() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(img("a"), img("b"), img("c")));
        Activity preview = AppHost.open(() -> RouterUtil.Common.navPreViewImage(images));

        assertTrue(AppHost.describe(preview), preview instanceof PreviewImageActivity);
        // The counter is the 1-based position over the image count.
        assertTrue(AppHost.describe(preview), AppHost.texts(preview).contains("1/3"));
        // no "judge" extra: screenshots are blocked
        assertTrue((preview.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        RecyclerView pager = preview.findViewById(R.id.recyclerView);
        // Position 2 is zero-based, so it is the third image and the counter reads "3/3".
        pager.scrollToPosition(2);
        AppHost.run(preview, 200);
        assertTrue(AppHost.describe(preview), AppHost.texts(preview).contains("3/3"));

        AppHost.click(preview, R.id.iv_topback);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewOfNoImagesSaysSoAndCloses() {
        // An empty list gets a toast and the page finishes at once.
        Activity preview = AppHost.open(() -> RouterUtil.Common.navPreViewImage(new ArrayList<>()));

        assertEquals("预览照片数据不能为空~", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void videoPlaysItsUrlAndHidesTheCoverTapPausesAndTheBackControlCloses() throws Exception {
        String url = AppHost.backend().url() + "/video/1.mp4";
        Activity player = AppHost.open(() -> RouterUtil.Common.navBaseVideoActivity(url, img("cover")));
        // Runs 200 ms so playback has started and the cover is hidden before the checks.
        AppHost.run(player, 200);

        VideoView<?> video = player.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.cover).getVisibility());

        // Tapping the video pauses it, and record_preview is shown while paused.
        video.performClick();
        AppHost.run(player, 200);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.record_preview).getVisibility());

        AppHost.click(player, R.id.ib_topback);
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoWithoutUrlReportsTheProblem() throws Exception {
        // An empty URL leaves the player stopped and shows the error toast.
        Activity player = AppHost.open(() -> RouterUtil.Common.navBaseVideoActivity("", img("cover")));
        AppHost.run(player, 200);

        assertFalse(((VideoView<?>) player.findViewById(R.id.video_view)).isPlaying());
        assertEquals("出了点小问题，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemDialogShowsTheServersMessageAndItsWebButtonOpensThePage() throws Exception {
        String page = AppHost.backend().url() + "/activity/1.html";
        String json = "{\"nickname\":\"小助手\",\"text\":\"您有一份奖励待领取\",\"headphoto\":\"" + img("head")
                + "\",\"botton\":[{\"name\":\"去领取\",\"url\":\"web://" + page + "\"},{\"name\":\"知道了\",\"url\":\"\"}]}";
        Activity dialog = AppHost.open(() -> RouterUtil.Common.navSystemDialog(json));

        assertTrue(AppHost.describe(dialog), dialog instanceof CommonSystemDialog);
        List<String> texts = AppHost.texts(dialog);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小助手", "您有一份奖励待领取", "去领取", "知道了")));
        // the buttons are the way out
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());

        // btn_1 finishes the dialog and starts WebActivity2 on the page address without the
        // prefix.
        AppHost.click(dialog, R.id.btn_1);
        assertTrue(dialog.isFinishing());
        Activity web = AppHost.run(dialog, 200);
        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        assertEquals(page, shadowOf(web(web)).getLastLoadedUrl());
    }

    @Test
    public void systemDialogButtonWithoutUrlOnlyClosesAndWithoutButtonsTheCloseIconDoes() throws Exception {
        // The second button has no url key at all, so an empty url and a missing one are both
        // covered.
        Activity twoButtons = AppHost.open(() -> RouterUtil.Common.navSystemDialog(
                "{\"text\":\"维护通知\",\"botton\":[{\"name\":\"好\",\"url\":\"\"},{\"name\":\"知道了\"}]}"));
        // no nickname, no head photo: both hidden
        assertEquals(View.GONE, twoButtons.findViewById(R.id.txt_nikename).getVisibility());
        assertEquals(View.GONE, twoButtons.findViewById(R.id.iv_headpho).getVisibility());
        AppHost.click(twoButtons, R.id.btn_2);
        assertTrue(twoButtons.isFinishing());
        // getNextStartedActivity is null, so the button started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With an empty button array, the close icon is shown instead.
        Activity noButtons = AppHost.open(() -> RouterUtil.Common.navSystemDialog(
                "{\"nickname\":\"系统\",\"text\":\"已为您发放奖励\",\"botton\":[]}"));
        assertTrue(AppHost.texts(noButtons).containsAll(Arrays.asList("系统", "已为您发放奖励")));
        assertEquals(View.VISIBLE, noButtons.findViewById(R.id.iv_close).getVisibility());
        AppHost.click(noButtons, R.id.iv_close);
        assertTrue(noButtons.isFinishing());
    }

    @Test
    public void customTipsShowsTitleContentAndTwoButtonsConfirmOpensTheLinkCancelCloses() throws Exception {
        String link = AppHost.backend().url() + "/banner.png";
        // Type 1 with the backend link passed as the image extra; confirm opens that link.
        Activity tips = tips("1", link);
        List<String> texts = AppHost.texts(tips);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新人礼包", "注册即送 100 金币", "取消", "确定")));
        assertEquals(View.GONE, tips.findViewById(R.id.iv_close).getVisibility());

        AppHost.click(tips, R.id.tv_commit);
        assertTrue(tips.isFinishing());
        Activity web = AppHost.run(tips, 200);
        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        assertEquals(link, shadowOf(web(web)).getLastLoadedUrl());

        // A second instance is opened for the cancel path because the first one has finished.
        Activity again = tips("1", link);
        AppHost.click(again, R.id.tv_commit1);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void customTipsOtherLayoutsShowTheirTextsAndClose() throws Exception {
        // type 2: no cancel button, the close icon instead
        Activity two = tips("2", img("x"));
        assertEquals(View.GONE, two.findViewById(R.id.tv_commit1).getVisibility());
        AppHost.click(two, R.id.iv_close);
        assertTrue(two.isFinishing());

        // type 4: content as the heading, title below it, and "立即查看"
        Activity four = tips("4", img("x"));
        List<String> texts = AppHost.texts(four);
        // The whole text list is compared in order, so any extra visible text in the type 4 layout
        // fails this check.
        assertEquals(Arrays.asList("注册即送 100 金币", "新人礼包", "立即查看"), texts);
        AppHost.click(four, R.id.ll_close06);
        assertTrue(four.isFinishing());

        // type 3: the picture with its title and a confirm button
        Activity three = tips("3", img("x"));
        assertTrue(AppHost.texts(three).containsAll(Arrays.asList("新人礼包", "确定")));
        // Unlike type 1, type 3 shows its close icon.
        assertEquals(View.VISIBLE, three.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void permissionDialogExplainsAndEachButtonClosesItAndAnswers() {
        // A plain Activity is enough to show the dialog on.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // Both dialogs append to one list, so it records the order of the answers.
        PermissionDialog dialog = permissionDialog(screen, answers);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog's texts are read through the host screen.
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("“遇颜”需要您授予权限", REMIND, "拒绝", "去授权")));
        AppHost.clickDialog("去授权");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("grant"), answers);

        PermissionDialog second = permissionDialog(screen, answers);
        second.show();
        AppHost.clickDialog("拒绝");
        assertFalse(second.isShowing());
        assertEquals(Arrays.asList("grant", "deny"), answers);
    }

    /**
     * REMIND both builds the dialog and is asserted on, so the two stay in step.
     */
    private static final String REMIND = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";

    /** Built the way the call screens build it. */
    private static PermissionDialog permissionDialog(Activity screen, List<String> answers) {
        // Each setter returns the dialog, so the listeners chain onto the constructor.
        return new PermissionDialog(screen).setPermissionTitle("“遇颜”需要您授予权限").setPermissionContent(REMIND)
                .setOnPermissionGrantClickListener(v -> answers.add("grant"))
                .setOnPermissionDenyClickListener(v -> answers.add("deny"));
    }

    /** Nothing in the app starts the tips dialog: it is started with the extras it reads. */
    private static Activity tips(String type, String image) {
        // The backend is brought up before the start; every other test reaches it first through
        // url() or img.
        AppHost.backend();
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CustomTipsDialog.class)
                .putExtra("type", type).putExtra("title", "新人礼包").putExtra("content", "注册即送 100 金币")
                .putExtra("image", image));
    }

    /**
     * TaskWebActivity and WebActivity2 both hold their WebView under R.id.webview.
     */
    private static WebView web(Activity page) {
        return page.findViewById(R.id.webview);
    }

    /**
     * Image URLs point under the backend's /img/ path as name.png.
     */
    private static String img(String name) {
        return AppHost.backend().url() + "/img/" + name + ".png";
    }
}
