package com.mm.mine;

import static com.mm.mine.SettingsTest.clickText;
import static com.mm.mine.WalletTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.MineProvider;
import com.mm.framework.utils.PaseJsonData;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.mine.ui.activity.AccostSetActivity;
import com.mm.mine.ui.activity.AddAccostVoiceActivity;
import com.mm.mine.ui.activity.MyPhotoAccostActivity;
import com.mm.mine.ui.activity.SetAccostVoiceActivity;
import com.mm.stubs.server.MineState;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Mine II, accost: the set-up menu, adding an accost voice, the accost voice list, the accost photo and their prompts. */
@RunWith(RobolectricTestRunner.class)
public class AccostTest {

    // ---- accost set-up, voices, photo -------------------------------------------------------------------------------

    @Test
    public void accostPromptOpensTheSetUpMenuTheMyTabFilledAndARowOpensItsScreen() throws Exception {
        loggedIn("2");
        Activity home = AppHost.open(() -> RouterUtil.App.navMain(0, false));
        assertTrue(home instanceof HomeActivity);
        ViewGroup tabs = home.findViewById(R.id.hrg);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // Opening the My tab is what fills the accost menu in UserSession, and the dialog below
        // reads it from there, so the test waits until it is not empty.
        AppHost.runUntil(home, 10_000, a -> !UserSession.getAccostSettingMenu().isEmpty());

        ARouter.getInstance().navigation(MineProvider.class).showAccostDialog(home);
        AppHost.clickDialog("去设置");
        // A short run lets the dialog's navigation take effect; AppHost.run returns the new front
        // activity, here the set-up menu.
        Activity menu = AppHost.run(home, 200);
        assertTrue(menu instanceof AccostSetActivity);
        // With nothing stored, the menu shows "0条" for voices and "未设置" for the photo.
        assertTrue(AppHost.texts(menu).containsAll(List.of("搭讪语音", "0条", "搭讪照片", "未设置")));
        clickText(menu, "搭讪语音");
        assertTrue(AppHost.run(menu, 200) instanceof SetAccostVoiceActivity);
    }

    @Test
    public void addedAccostVoiceIsUploadedAndStoredOnTheServer() throws Exception {
        Store.User me = loggedIn("2");
        // Granted before the list opens, since the add screen below records audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity voices = voiceList();
        AppHost.click(voices, R.id.tv_add);
        Activity add = AppHost.run(voices, 500);
        assertTrue(add instanceof AddAccostVoiceActivity);
        add.findViewById(R.id.ll_save).performClick();
        assertEquals("请先录制语音!", ShadowToast.getTextOfLatestToast());

        View button = ((com.mm.mine.ui.widget.RecordVoiceView) add.findViewById(R.id.iv_voice_play)).getVoiceButton();
        // no recording during a call
        CallConfig.callState = CallConfig.CallState.Calling;
        try {
            button.performClick();
            AppHost.run(add, 100);
            assertEquals("正在通话中，无法使用录音功能!", ShadowToast.getTextOfLatestToast());
        } finally {
            CallConfig.callState = CallConfig.CallState.Leave;
        }
        // The first tap starts the take and the second stops it, 6 000 ms later; the store check
        // below expects a duration of at least 5, so the run has to stay longer than that.
        button.performClick();
        AppHost.run(add, 6_000);
        button.performClick();
        // The save button becomes visible only after a take exists.
        AppHost.runUntil(add, 5_000, a -> a.findViewById(R.id.ll_save).getVisibility() == View.VISIBLE);
        AppHost.click(add, R.id.ll_save);
        AppHost.runUntil(add, 10_000, a -> AppHost.texts(a).contains("提交成功"));
        AppHost.clickDialog("确定");
        assertTrue(add.isFinishing());

        assertEquals(1, me.mine.accostVoices.size());
        MineState.AccostVoice voice = me.mine.accostVoices.get(0);
        assertTrue(voice.remark, voice.remark.startsWith("搭讪语音_"));
        assertTrue(Integer.parseInt(voice.duration) >= 5);
        byte[] file = AppHost.backend().store().file(voice.url.substring(AppHost.backend().url().length()));
        assertEquals("RIFF", new String(file, 0, 4));
    }

    @Test
    public void accostVoiceListSelectsAndDeletesOnTheServer() throws Exception {
        Store.User me = loggedIn("2");
        MineState.AccostVoice first = voice(me, "早上好");
        MineState.AccostVoice second = voice(me, "晚上好");
        Activity voices = voiceList();
        RecyclerView list = voices.findViewById(R.id.recyclerView);
        // Both planted voices are rows once the list has loaded; "6s" comes from the duration that
        // voice() stores.
        AppHost.runUntil(voices, 10_000, a -> list.getChildCount() == 2);
        assertTrue(AppHost.texts(voices).containsAll(List.of("早上好", "晚上好", "6s")));

        clickText(voices, "早上好");
        // Selecting is a server call, so the test waits on the store's flag, and the other voice
        // must not be selected along with it.
        AppHost.runUntil(voices, 10_000, a -> first.selected);
        assertFalse(second.selected);

        // Delete is offered on a long press; afterwards one row is left, and the store keeps only
        // the first voice.
        row(voices, "晚上好").performLongClick();
        AppHost.clickDialog("删除");
        AppHost.runUntil(voices, 10_000, a -> list.getChildCount() == 1);
        assertEquals(List.of(first), me.mine.accostVoices);
    }

    @Test
    public void accostPhotoPromptOpensThePickerOfVerifiedPhotosAndTheChosenOneIsSet() throws Exception {
        Store.User me = loggedIn("2");
        // One verified ("1") and one unverified ("0") photo are stored; the picker is expected to
        // list only the verified one, hence the wait for a single grid item.
        Store.Photo verified = photo(me, "1");
        photo(me, "0");
        // A plain Activity is enough as host for the provider's photo dialog and the picker it
        // starts.
        Activity host = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ARouter.getInstance().navigation(MineProvider.class).showAccostPhotoDialog(host);
        AppHost.clickDialog("去选择");
        Activity picker = AppHost.run(host, 200);
        assertTrue(picker instanceof MyPhotoAccostActivity);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        AppHost.runUntil(picker, 10_000, a -> grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        // Choosing the photo sets it both on the server and in the local session, and both are
        // compared with the verified photo's url.
        AppHost.runUntil(picker, 10_000, a -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(verified.url, me.mine.accostPhoto);
        assertEquals(verified.url, UserSession.getAccostPhoto());
    }

    // ---- helpers --------------------------------------------------------------------------------------------------

    /** The accost voice list as its set-up menu row opens it, with the server's list shown. */
    private static Activity voiceList() throws Exception {
        Activity voices = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://mine/set_accost_voice", null));
        assertTrue(voices instanceof SetAccostVoiceActivity);
        return AppHost.run(voices, 500);
    }

    private static MineState.AccostVoice voice(Store.User me, String remark) {
        MineState.AccostVoice voice = new MineState.AccostVoice();
        voice.id = me.userid + "_" + me.mine.accostVoices.size();
        voice.url = AppHost.backend().url() + "/files/voice/" + voice.id + ".wav";
        voice.duration = "6";
        voice.remark = remark;
        me.mine.accostVoices.add(voice);
        return voice;
    }

    private static Store.Photo photo(Store.User me, String verify) {
        Store.Photo photo = new Store.Photo();
        // The verify value is part of the id, so two photos of one user with different states get
        // distinct ids, while two with the same state get the same id.
        photo.id = me.userid + "_" + verify;
        photo.url = AppHost.backend().url() + "/files/photo/" + photo.id + ".png";
        photo.verify = verify;
        me.photos.add(photo);
        return photo;
    }

    /** The list row (the item view of its RecyclerView) that shows the text. */
    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches on each row's remark text view; only the rows currently laid out are
            // searched, and no match fails the test.
            if (text.equals(((android.widget.TextView) row.findViewById(R.id.tv_remark)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
