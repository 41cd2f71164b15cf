package com.mm.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.mine.ui.activity.DenialListActivity;
import com.mm.mine.ui.activity.FriendFansFollowActivity;
import com.mm.mine.ui.activity.HeadPhoPreviewActivity;
import com.mm.mine.ui.activity.MyPhotoActivity;
import com.mm.mine.ui.activity.SetNicknameActivity;
import com.mm.mine.ui.activity.SetUserInfoActivity;
import com.mm.mine.ui.activity.SetVoiceActivity;
import com.mm.mine.ui.activity.UserGiftWallActivity;
import com.mm.mine.ui.activity.UserInfoDetailActivity;
import com.mm.mine.ui.activity.UserInfoDetailNewActivity;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Mine I: the My tab, a user's profile and what it offers (follow, block, memo, report, share, greet, call, chat, add
 * friend, WeChat, free video card, gift wall, head-photo preview), my profile editor, voice intro, album and the
 * friends / follows / fans lists, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ProfileTest {
    /**
     * The permissions granted together just before the call tap in greetThenCallFromTheProfile:
     * phone state, camera, audio and storage, plus the three Bluetooth ones.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * Base64 of an image; the editor and album tests decode it into the cache directory and put
     * that path into the picker result.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Before
    public void freshProcess() throws Exception {
        // Logs out of IM, so isLoginTencentIM, which loggedIn waits on, turns true only for this
        // test's own login.
        V2TIMManager.getInstance().logout(null);
        // The conversation-ready flag and the call state are static and may be left set by an
        // earlier test.
        ChatConfig.isConvasationPrepare = false;
        CallConfig.callState = CallConfig.CallState.Leave;
        // Nulling EventBus's static default instance makes the next getDefault build a new bus,
        // which drops subscribers registered by activities of earlier tests.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // a debounced tap of an earlier test re-enables taps on a looper this test no longer runs
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Sets ButterKnife's static debounce flag back to true directly; while it is false, every
        // ButterKnife click listener ignores taps.
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    // ---- My tab -------------------------------------------------------------------------------------------------

    @Test
    public void myTabShowsMySummaryAndTheServersMenusAndGatesTheMatchmakerMenu() throws Exception {
        Store.User me = store().addUser("", "", "2", "我的页");
        loggedIn(me);
        Activity home = AppHost.open(() -> RouterUtil.App.navMain(0, false));
        assertTrue(home instanceof HomeActivity);
        ViewGroup tabs = home.findViewById(R.id.hrg);
        // The My tab is the last child of the tab group; selecting it loads the summary the wait
        // below looks for.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).containsAll(List.of("我的页", "ID:" + me.userid, "粉丝", "红娘认证")));

        // without a passed real-person check the matchmaker row only explains why
        clickRow(home.getWindow().getDecorView(), "红娘认证");
        // A fresh user has passed no real-person check, so the row shows this toast and then opens
        // the face check screen.
        assertEquals("必须先通过真人认证才能进行红娘认证！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.run(home, 300) instanceof com.mm.mine.ui.activity.FaceAuthActivity);
        // the summary opens my own profile
        AppHost.click(home, R.id.view_info);
        Activity profile = AppHost.runUntil(home, 10_000, a -> a instanceof UserInfoDetailNewActivity);
        // The profile counts as loaded once it shows either the edit label or the user's own
        // nickname.
        AppHost.runUntil(profile, 10_000, a -> AppHost.texts(a).contains("编辑资料") || AppHost.texts(a).contains("我的页"));
        // On one's own profile the edit bar shows and the bottom action bar is gone; the test of
        // another user's profile checks the reverse.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.view_bottom).getVisibility());
    }

    // ---- profile ------------------------------------------------------------------------------------------------

    @Test
    public void anothersProfileShowsHerDataAndBottomBarAndCountsMeAsVisitor() throws Exception {
        Store.User me = store().addUser("", "", "1", "来访者");
        Store.User her = store().addUser("", "", "2", "被看的");
        her.memotext = "今天也要开心";
        loggedIn(me);
        // profile() waits until her nickname shows, so her data, and the visit it records, are in
        // place by then.
        Activity profile = profile(her);
        assertTrue(AppHost.texts(profile).contains("个性签名:今天也要开心"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.view_bottom).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_edit).getVisibility());
        // Opening her profile records me as the first entry of her visitor list in the store.
        assertEquals(me.userid, her.visitors.get(0));

        // the older profile screen, by its route, shows the same user
        Activity old = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Mine.OLDUSERINFODETAIL)
                .withString("id", her.userid).navigation());
        // The older route takes the user id as the string extra "id".
        assertTrue(old instanceof UserInfoDetailActivity);
        AppHost.runUntil(old, 10_000, a -> AppHost.texts(a).contains("被看的"));
    }

    // ---- follow, block, memo, report, share ---------------------------------------------------------------------

    @Test
    public void followThenUnfollowFromTheProfile() throws Exception {
        Store.User me = store().addUser("", "", "1", "关注者");
        Store.User her = store().addUser("", "", "2", "被关注");
        loggedIn(me);
        Activity profile = profile(her);
        AppHost.click(profile, R.id.tv_follow);
        // Following is a server call, so the test waits for its toast before it checks the store
        // and the button label.
        AppHost.runUntil(profile, 10_000, a -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.follows.contains(her.userid));
        assertEquals("已关注", ((TextView) profile.findViewById(R.id.tv_follow)).getText().toString());

        AppHost.click(profile, R.id.tv_follow);
        // A second tap unfollows; here the wait is on the store rather than on a toast.
        AppHost.runUntil(profile, 10_000, a -> !me.follows.contains(her.userid));
        assertEquals("关注", ((TextView) profile.findViewById(R.id.tv_follow)).getText().toString());
    }

    @Test
    public void blockFromTheProfileAndUnblockFromTheBlacklist() throws Exception {
        Store.User me = store().addUser("", "", "1", "拉黑者");
        Store.User her = store().addUser("", "", "2", "被拉黑");
        loggedIn(me);
        Activity profile = profile(her);
        // The toolbar's right icon opens the more menu, whose items are picked by their text.
        AppHost.click(profile, R.id.iv_toolbar_right);
        AppHost.clickDialog("拉入黑名单");
        AppHost.runUntil(profile, 10_000, a -> "拉黑成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.blacks.contains(her.userid));

        // The blacklist is reached from system settings through its denial row.
        Activity settings = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Mine.SYSTEM_SETTING).navigation());
        AppHost.click(settings, R.id.stv_denial);
        Activity list = AppHost.runUntil(settings, 10_000, a -> a instanceof DenialListActivity);
        AppHost.runUntil(list, 10_000, a -> AppHost.texts(a).contains("被拉黑"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The only blocked user is the first row, and its button cancels the block.
        rows.getChildAt(0).findViewById(R.id.tv_btn).performClick();
        AppHost.runUntil(list, 10_000, a -> "已取消~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me.blacks.contains(her.userid));
        assertFalse(AppHost.texts(list).contains("被拉黑"));
    }

    @Test
    public void memoNameAndReportFromTheMoreMenu() throws Exception {
        Store.User me = store().addUser("", "", "1", "备注者");
        Store.User her = store().addUser("", "", "2", "被备注");
        loggedIn(me);
        Activity profile = profile(her);
        AppHost.click(profile, R.id.iv_toolbar_right);
        AppHost.clickDialog("设置备注");
        // The short run lets the memo input dialog show, so ShadowDialog's latest dialog is that
        // input and not the menu.
        AppHost.run(profile, 100);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_memoname)).setText("小美");
        dialog.findViewById(R.id.rb_commit).performClick();
        AppHost.runUntil(profile, 10_000, a -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The memo name is stored in my own MineState, keyed by her user id.
        assertEquals("小美", me.mine.memoNames.get(her.userid));

        AppHost.click(profile, R.id.iv_toolbar_right);
        AppHost.clickDialog("举报");
        Activity report = AppHost.run(profile, 200);
        assertTrue(report instanceof com.mm.live.ui.activity.LiveReportActivity);
        // The report screen belongs to the live module and receives the reported user's id as the
        // "id" extra.
        assertEquals(her.userid, report.getIntent().getStringExtra("id"));
    }

    // ---- greet, call, chat, add friend, WeChat, free card ------------------------------------------------------

    @Test
    public void greetThenCallFromTheProfile() throws Exception {
        Store.User me = store().addUser("", "", "1", "打招呼");
        Store.User her = store().addUser("", "", "2", "被招呼");
        me.goldcoin = 10_000;
        loggedIn(me);
        Activity profile = profile(her);
        AppHost.click(profile, R.id.tv_dashan);
        // After a greeting, the same button's label changes to "电话", which is the sign that the
        // greet request was answered.
        AppHost.runUntil(profile, 10_000, a -> "电话".equals(((TextView) a.findViewById(R.id.tv_dashan)).getText().toString()));
        assertTrue(me.greeted.contains(her.userid));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // Counting the records first lets the test pick out the one this tap adds, even if the
        // store already holds others.
        int records = store().callRecords.size();
        try {
            AppHost.click(profile, R.id.view_bottom_right);
            AppHost.runUntil(profile, 10_000, a -> store().callRecords.size() > records);
            Store.CallRecord call = store().callRecords.get(records);
            // The new record must name me as caller, her as friend, with isvideo "1".
            assertEquals(List.of(me.userid, her.userid, "1"), List.of(call.userid, call.friendid, call.isvideo));
        } finally {
            // releaseCallData runs even when an assertion fails, so the next test starts with no
            // call data.
            CallConfig.releaseCallData();
        }
    }

    @Test
    public void chatWechatAndFreeVideoCardFromTheProfile() throws Exception {
        Store.User me = store().addUser("", "", "1", "要微信");
        me.height = "175";
        Store.User her = store().addUser("", "", "2", "有微信");
        her.wxAccount = "wx_her";
        loggedIn(me);
        // Set before the profile opens; the profile then shows the card view, which the wait below
        // checks.
        CallConfig.receiveNewVideoCard = true;
        Activity profile = profile(her);

        // the free video card
        AppHost.runUntil(profile, 5_000, a -> a.findViewById(R.id.new_card).getVisibility() == View.VISIBLE);
        ((com.mm.mine.ui.widget.ReceiveNewCardView) profile.findViewById(R.id.new_card)).getReceive().performClick();
        // Receiving the card is answered by the server, which marks the card received and counts
        // one video card; "立即使用" appears in the follow-up dialog, and "再看看" closes it.
        AppHost.runUntil(profile, 10_000, a -> AppHost.texts(a).contains("立即使用"));
        assertTrue(me.freeCardReceived);
        assertEquals(1, me.videoCards);
        AppHost.clickDialog("再看看");

        // the WeChat row asks the backend and shows its answer in a dialog of its own
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickRowValue(profile, "点击查看");
        // Comparing with the dialog remembered before the tap tells the new WeChat dialog apart
        // from the card dialog that was just closed.
        AppHost.runUntil(profile, 10_000, a -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        AppHost.click(profile, R.id.view_bottom_left);
        // The bottom bar's left button opens the chat screen after a 300 ms run, with no server
        // wait.
        assertTrue(AppHost.run(profile, 300) instanceof ChatActivity);
    }

    // ---- gift wall ----------------------------------------------------------------------------------------------

    @Test
    public void giftWallSectionCountsLitGiftsAndOpensTheFullWall() throws Exception {
        Store.User me = store().addUser("", "", "1", "送礼人");
        Store.User her = store().addUser("", "", "2", "收礼人");
        Store.GiftRecord record = new Store.GiftRecord();
        record.from = me.userid;
        record.to = her.userid;
        // One gift from the store's catalogue, sent from me to her, so her profile should count
        // one lit gift out of the catalogue's size.
        record.giftId = store().gifts.get(0).id;
        record.count = 1;
        record.coins = 10;
        record.scene = "message";
        store().addGiftRecord(record, 10);
        loggedIn(me);
        Activity profile = profile(her);
        // For a catalogue of N gifts the label reads "已点亮1/N", and the full wall repeats it.
        String lit = "已点亮1/" + store().gifts.size();
        AppHost.runUntil(profile, 10_000, a -> AppHost.texts(a).contains(lit));
        AppHost.click(profile, R.id.view_gift_wall_title);
        Activity wall = AppHost.run(profile, 300);
        assertTrue(wall instanceof UserGiftWallActivity);
        assertTrue(AppHost.texts(wall).containsAll(List.of(lit, "收礼人", store().gifts.get(0).name)));
    }

    // ---- edit my profile ----------------------------------------------------------------------------------------

    @Test
    public void editMyProfileNicknameHeadPhotoAndSave() throws Exception {
        Store.User me = store().addUser("", "", "2", "旧名字");
        // the last choice of each list (blood type O, education "other")
        me.mine.blood = 4;
        me.mine.edu = 7;
        // a profile that comes without a verify state still fills the screen
        me.mine.verify = null;
        loggedIn(me);
        Activity editor = AppHost.open(() -> RouterUtil.Mine.navSetUserInfo(true));
        assertTrue(editor instanceof SetUserInfoActivity);
        AppHost.runUntil(editor, 10_000, a -> AppHost.texts(a).contains("旧名字"));
        assertEquals("0型", ((TextView) editor.findViewById(R.id.stv_blood)).getText().toString());
        assertEquals("其他", ((TextView) editor.findViewById(R.id.stv_edu)).getText().toString());

        AppHost.click(editor, R.id.layout_nickname);
        Activity nick = AppHost.run(editor, 200);
        assertTrue(nick instanceof SetNicknameActivity);
        AppHost.type(nick, R.id.et_input, "新名字");
        clickText(nick.getWindow().getDecorView(), "保存");
        // Robolectric does not route the nickname screen's result back by itself, so the test
        // hands that result intent to the editor with request code 101.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 101,
                shadowOf(nick).getResultIntent());
        assertTrue(AppHost.texts(editor).contains("新名字"));

        // head photo: the picker answers with a cropped, compressed image which is uploaded at once
        File image = new File(editor.getCacheDir(), "head.png");
        // The decoded image gives the picker result a real file; both the original and the
        // compress path point at it.
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCompressed(true);
        media.setCompressPath(image.getPath());
        AppHost.click(editor, R.id.rl_change_pho);
        // Tapping the head photo first shows a confirm dialog, and its confirm button starts the
        // picker for a result.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // PictureSelector.putIntentResult builds the result intent the library's picker returns,
        // holding the one LocalMedia.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // the head photo uploaded
        AppHost.runUntil(editor, 10_000, a -> String.valueOf(org.robolectric.util.ReflectionHelpers
                .<com.mm.framework.data.personal.PersonalInfo>getField(editor, "personalInfo").headpho).startsWith(AppHost.backend().url()));

        clickText(editor.getWindow().getDecorView(), "保存");
        // Save finishes the editor only after the server has answered, and the toast, the store's
        // nickname, the result code and headpho are then checked.
        AppHost.runUntil(editor, 10_000, Activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", me.nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(me.headpho, me.headpho.startsWith(AppHost.backend().url() + "/files/"));
    }

    // ---- voice intro --------------------------------------------------------------------------------------------

    @Test
    public void recordAndSaveMyVoiceIntro() throws Exception {
        Store.User me = store().addUser("", "", "2", "录语音");
        loggedIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // navSetVoice takes no arguments, so its method reference serves as the open action.
        Activity voice = AppHost.open(RouterUtil.Mine::navSetVoice);
        assertTrue(voice instanceof SetVoiceActivity);
        // A 500 ms run lets the screen finish loading before the record button is looked up.
        AppHost.run(voice, 500);
        View button = ((com.mm.mine.ui.widget.RecordVoiceView) voice.findViewById(R.id.iv_voice_play)).getVoiceButton();
        button.performClick();
        // The take lasts 6 000 ms, so the stored memotime is at least 5.
        AppHost.run(voice, 6_000);
        button.performClick();
        AppHost.runUntil(voice, 5_000, a -> a.findViewById(R.id.ll_save).getVisibility() == View.VISIBLE);
        AppHost.click(voice, R.id.ll_save);
        AppHost.runUntil(voice, 10_000, a -> AppHost.texts(a).contains("保存成功"));
        assertTrue(me.mine.memosound, me.mine.memosound.endsWith(".wav"));
        // The store marks the saved intro with status "1", and its file must again begin with the
        // WAV "RIFF" header.
        assertEquals("1", me.mine.memosoundStatus);
        assertTrue(Integer.parseInt(me.mine.memotime) >= 5);
        byte[] file = store().file(me.mine.memosound.substring(AppHost.backend().url().length()));
        assertEquals("RIFF", new String(file, 0, 4));
    }

    // ---- album, head-photo preview and like ---------------------------------------------------------------------

    @Test
    public void addAPhotoToMyAlbum() throws Exception {
        Store.User me = store().addUser("", "", "2", "传相册");
        loggedIn(me);
        Activity album = AppHost.open(RouterUtil.Mine::navMyPhoto);
        assertTrue(album instanceof MyPhotoActivity);
        AppHost.click(album, R.id.tv_add);
        // The add button starts the picker for a result; its intent is taken here so the answer
        // can be fed back to it.
        Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
        File image = new File(album.getCacheDir(), "album.png");
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCompressed(true);
        media.setCompressPath(image.getPath());
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // First the store gets the photo, and then the album's list shows at least one item.
        AppHost.runUntil(album, 10_000, a -> me.photos.size() == 1);
        AppHost.runUntil(album, 10_000, a -> ((com.mm.framework.widget.easyrecyclerview.EasyRecyclerView)
                a.findViewById(R.id.easyrecyclerview)).getRecyclerView().getChildCount() >= 1);
    }

    @Test
    public void headPhotoPreviewLikesOnce() throws Exception {
        Store.User me = store().addUser("", "", "1", "点赞者");
        Store.User her = store().addUser("", "", "2", "被点赞");
        loggedIn(me);
        // A list with one head photo, so the preview's counter reads "1/1".
        ArrayList<String> heads = new ArrayList<>(List.of(her.headpho));
        // The like count passed in is "4", and the screen shows it; a successful like raises it to
        // "5".
        Activity preview = AppHost.open(() -> RouterUtil.Mine.navToHeadphoPreviewActivity(heads, 0, "2", her.userid, "4", "3"));
        assertTrue(preview instanceof HeadPhoPreviewActivity);
        assertTrue(AppHost.texts(preview).containsAll(List.of("1/1", "4")));
        AppHost.click(preview, R.id.ll_zan);
        // Stops on either the raised count or any toast, so a refused like fails at the assertion
        // below, with the toast as its message, instead of timing out.
        AppHost.runUntil(preview, 10_000, a -> AppHost.texts(a).contains("5") || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.texts(preview).contains("5"));
        // The store records who liked her head photo, and this same list is what makes a second
        // like be refused.
        assertTrue(her.mine.praisedBy.contains(me.userid));
    }

    // ---- friends, follows, fans ---------------------------------------------------------------------------------

    @Test
    public void followsAndFansListsFollowBack() throws Exception {
        Store.User me = store().addUser("", "", "1", "有粉丝");
        Store.User fan = store().addUser("", "", "2", "我的粉丝");
        Store.User idol = store().addUser("", "", "2", "我关注的");
        fan.follows.add(me.userid);
        me.follows.add(idol.userid);
        loggedIn(me);
        Activity lists = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Mine.FRIEND_FANS_FOLLOW)
                .withInt("index", 2).navigation());
        assertTrue(lists instanceof FriendFansFollowActivity);
        AppHost.runUntil(lists, 10_000, a -> AppHost.texts(a).containsAll(List.of("我的粉丝", "回关")));
        clickText(lists.getWindow().getDecorView(), "回关");
        AppHost.runUntil(lists, 10_000, a -> me.follows.contains(fan.userid));
        // Following back makes the relation mutual, and the row's label becomes "互关".
        AppHost.runUntil(lists, 5_000, a -> AppHost.texts(a).contains("互关"));
    }

    // ---- error paths --------------------------------------------------------------------------------------------

    @Test
    public void refusedRequestsLeaveTheScreenAsItWas() throws Exception {
        Store.User me = store().addUser("", "", "1", "出错的");
        Store.User her = store().addUser("", "", "2", "点过赞");
        her.mine.praisedBy.add(me.userid);
        loggedIn(me);

        // an unknown user: the profile closes with the server's message
        Activity gone = AppHost.open(() -> RouterUtil.Mine.navUserInfoDetail("999999999"));
        // A user id the store does not hold makes the profile finish itself.
        AppHost.runUntil(gone, 10_000, Activity::isFinishing);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // a second like is refused: the count stays and the server's reason shows
        Activity preview = AppHost.open(() -> RouterUtil.Mine.navToHeadphoPreviewActivity(
                new ArrayList<>(List.of(her.headpho)), 0, "2", her.userid, "1", "3"));
        AppHost.click(preview, R.id.ll_zan);
        AppHost.runUntil(preview, 10_000, a -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // The count passed in, "1", stays on screen after the refusal.
        assertTrue(AppHost.texts(preview).contains("1"));

        // saving the voice intro without a take
        Activity voice = AppHost.open(RouterUtil.Mine::navSetVoice);
        // A 300 ms run lets the screen load before save is tapped with no take recorded.
        AppHost.run(voice, 300);
        voice.findViewById(R.id.ll_save).performClick();
        assertEquals("请先录制语音!", ShadowToast.getTextOfLatestToast());
    }

    // ---- profile-completion prompt, level-up popup ---------------------------------------------------------------

    @Test
    public void incompleteProfilePromptsOnTheMyTabOpensTheEditorAndWaits24Hours() throws Exception {
        Store.User me = store().addUser("", "", "2", "没填完");
        loggedIn(me);
        // A new user's profile is incomplete, so the completion prompt is up as soon as the My tab
        // shows the summary.
        Activity home = myTab(me);
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof com.mm.mine.ui.widget.OrganizingDataDialog && prompt.isShowing());
        AppHost.clickDialog("去完善");
        assertTrue(AppHost.run(home, 300) instanceof SetUserInfoActivity);
        // Choosing "去完善" opens the editor and closes the prompt.
        assertFalse(prompt.isShowing());

        // back on the My tab the same day: fresh data, still incomplete, but no second prompt
        me.nickname = "还没填完";
        ViewGroup tabs = home.findViewById(R.id.hrg);
        // Switching to the first tab and back reloads the summary, and the changed nickname shows
        // that fresh data arrived.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("还没填完"));
        // The latest dialog is still the old, closed prompt, so no new prompt was created on the
        // second visit.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
    }

    @Test
    public void levelUpShowsTheGifPopupAndTheServerRecordsIt() throws Exception {
        Store.User me = store().addUser("", "", "1", "升级了");
        // A birthday and a memo text complete the profile, so the completion prompt stays away
        // while the level-up popup is checked.
        me.birthday = "1995-05-05";
        me.memotext = "资料齐全";
        Store.User her = store().addUser("", "", "2", "收礼的");
        Store.GiftRecord record = new Store.GiftRecord();
        record.from = me.userid;
        record.to = her.userid;
        record.giftId = store().gifts.get(0).id;
        record.count = 1;
        record.coins = 600;
        record.scene = "message";
        // The 600-coin gift from me is what the test relies on to lift me to a new level, which
        // the store records as shown (2) once the popup has gone up.
        store().addGiftRecord(record, 600);
        loggedIn(me);
        Activity home = myTab(me);
        AppHost.runUntil(home, 10_000, a -> me.mine.levelShown == 2);
        // the popup goes up, and its button shows once the GIF has loaded
        AppHost.runUntil(home, 10_000, a -> {
            // The popup is a PopupWindow, found through the application's shadow rather than
            // through ShadowDialog.
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && "我知道了".equals(((TextView) popup.getContentView()
                    .findViewById(R.id.tv_confirm)).getText().toString());
        });
        // a complete profile is not prompted
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.mm.mine.ui.widget.OrganizingDataDialog);
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static Store store() {
        return AppHost.backend().store();
    }

    /** Logs the user in the way the app does after a login (IM included). */
    private static Activity loggedIn(Store.User user) throws Exception {
        // Waiting for the login screen first lets the start sequence run; then the store logs the
        // user in, which sets the token and usersig the bean carries.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        store().login(user);
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // loginSuccess goes on asynchronously, so the helper returns only once IM reports a login,
        // a flag that freshProcess made sure starts false.
        return AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
    }

    /** Opens the home screen on the My tab and waits for the backend's summary. */
    private static Activity myTab(Store.User me) throws Exception {
        Activity home = AppHost.open(() -> RouterUtil.App.navMain(0, false));
        ViewGroup tabs = home.findViewById(R.id.hrg);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // The "ID:" line with the user's id appears only once the backend's summary is shown.
        return AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("ID:" + me.userid));
    }

    /** Opens the user's profile by its route and waits for the backend's data. */
    private static Activity profile(Store.User user) throws Exception {
        Activity profile = AppHost.open(() -> RouterUtil.Mine.navUserInfoDetail(user.userid));
        assertTrue(profile instanceof UserInfoDetailNewActivity);
        // Waiting on the nickname means the profile's request has been answered.
        return AppHost.runUntil(profile, 10_000, a -> AppHost.texts(a).contains(user.nickname));
    }

    /** Taps the list row (the item view of its RecyclerView) that shows the text. */
    private static void clickRow(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text view up to the direct child of a RecyclerView, the item
        // view that is tapped; if the text is not found, find returns null and this loop throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling the main looper runs whatever the tap posted, such as a toast or an activity
        // start, before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the value view showing the text (the info rows listen on the value). */
    private static void clickRowValue(Activity activity, String text) {
        // The found text view itself is tapped, not its row.
        find(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void clickText(View root, String text) {
        find(root, text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search in child order that returns the first visible TextView whose trimmed
     * text equals the given text exactly, or null if none does. For example, a view showing " 回关 "
     * matches "回关", but "回关了" does not.
     */
    private static View find(View view, String text) {
        // The check comes before the text test, so a hidden parent keeps all of its children out
        // of the search, however they are set.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
