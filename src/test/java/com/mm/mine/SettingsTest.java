package com.mm.mine;

import static com.mm.mine.WalletTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mm.common.activity.WebActivity2;
import com.mm.framework.data.personal.RobotVerificationBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.MineProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.SPUtil;
import com.mm.michat.AppHost;
import com.mm.mine.service.MineProviderImpl;
import com.mm.mine.ui.activity.AboutActivity;
import com.mm.mine.ui.activity.AccountTypeActivity;
import com.mm.mine.ui.activity.CleanAppCacheActivity;
import com.mm.mine.ui.activity.CustomerDialog;
import com.mm.mine.ui.activity.FeedbackActivity;
import com.mm.mine.ui.activity.SayHiTipActivity;
import com.mm.mine.ui.activity.SetUserLabelActivity;
import com.mm.mine.ui.activity.SetUserPriceActivityNew;
import com.mm.mine.ui.activity.SettingXieyiActivity;
import com.mm.mine.ui.activity.SlidingVerificationActivity;
import com.mm.mine.ui.activity.SystemSettingActivity2;
import com.mm.mine.ui.activity.SystemSettingItemActivity;
import com.mm.mine.ui.activity.SystemSettingMessageActivity;
import com.mm.mine.ui.activity.ZhuxiaoActivity;
import com.mm.mine.ui.widget.captcha.PictureVertifyView;
import com.mm.stubs.server.Store;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Mine II, settings and the rest: settings hub, logout, notifications, prices, greetings, feedback, customer service,
 * slider verification, posters through MineProvider, labels, account and WeChat binding, agreements and cancellation,
 * clean cache, about and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // ---- settings hub, VIP-only switches, logout -----------------------------------------------------------------

    @Test
    public void settingsSwitchSavesOnTheBackendAVipOnlySwitchSendsToTheVipPageAndAPageRowOpensItsRows() throws Exception {
        // loggedIn returns the Store.User the backend keeps for this user, so the assertions below
        // read what the screen sent rather than what it shows.
        Store.User me = loggedIn("2");
        Activity settings = settings();
        // the third server row is below the fold
        find(settings.findViewById(R.id.easyrectclerview), RecyclerView.class).scrollToPosition(2);
        // Scrolling only requests layout, so running the activity for 100 ms lets the RecyclerView
        // bind the row. switchOf searches attached views only, so an unbound row would not be
        // found.
        AppHost.run(settings, 100);
        CompoundButton callVip = switchOf(settings, "只接会员来电");
        callVip.performClick();
        // Polls up to 10 s of simulated time until the backend flag flips, because the save goes
        // through an asynchronous request.
        AppHost.runUntil(settings, 10_000, a -> me.callVipOnly);

        find(settings.findViewById(R.id.easyrectclerview), RecyclerView.class).scrollToPosition(0);
        AppHost.run(settings, 100);
        CompoundButton hideVisit = switchOf(settings, "隐身访问");
        hideVisit.performClick();
        // A tap by a non-VIP user is refused: the switch is put back to unchecked and a membership
        // prompt appears instead of a save.
        assertFalse(hideVisit.isChecked());
        assertTrue(AppHost.texts(settings).contains("该功能需要开通会员才能使用"));
        AppHost.clickDialog("开通会员");
        // getNextStartedActivity pops the newest recorded start intent, here the one fired by the
        // prompt's button. Only the package prefix of its target is checked.
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(vip.getComponent().getClassName(), vip.getComponent().getClassName().startsWith("com.mm.pay."));
        // The backend value is still "0", which shows the refused tap sent nothing.
        assertEquals("0", me.mine.config.get("hide_visit"));

        // the fourth server row is a page: it opens a screen of its own rows
        find(settings.findViewById(R.id.easyrectclerview), RecyclerView.class).scrollToPosition(3);
        AppHost.run(settings, 100);
        clickText(settings, "隐私设置");
        // The activity AppHost.run returns is taken as the one now in front, so a navigation that
        // did not happen fails the instanceof check and prints the describe text.
        Activity privacy = AppHost.run(settings, 300);
        assertTrue(AppHost.describe(privacy), privacy instanceof SystemSettingItemActivity);
        assertTrue(AppHost.describe(privacy), AppHost.texts(privacy).contains("不在附近的人中显示"));
    }

    @Test
    public void logoutAsksFirstThenTheBackendDropsTheToken() throws Exception {
        Store.User me = loggedIn("1");
        Activity settings = settings();
        AppHost.click(settings, R.id.stv_exit);
        // The confirmation must appear before anything is sent. The token is cleared only after
        // the dialog's confirm button is tapped.
        assertTrue(AppHost.texts(settings).contains("确定要退出账号？"));
        AppHost.clickDialog("确定");
        AppHost.runUntil(settings, 10_000, a -> me.token.isEmpty());
    }

    @Test
    public void followNoticeSwitchIsStoredOnTheBackend() throws Exception {
        Store.User me = loggedIn("2");
        Activity settings = settings();
        // The message settings row opens a separate activity. Clicking sb_fllowerhint there should
        // store follow_disturb as "1" on the backend.
        AppHost.click(settings, R.id.stv_newmsg);
        Activity messages = AppHost.run(settings, 1000);
        assertTrue(messages instanceof SystemSettingMessageActivity);
        ((CompoundButton) messages.findViewById(R.id.sb_fllowerhint)).performClick();
        AppHost.runUntil(messages, 10_000, a -> "1".equals(me.mine.config.get("follow_disturb")));
    }

    @Test
    public void chatPriceNeedsTheCharmLevelOfTheOption() throws Exception {
        Store.User me = loggedIn("2");
        Activity price = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://mine/set_price", null));
        assertTrue(price instanceof SetUserPriceActivityNew);
        // the options come with the price list's reply
        AppHost.runUntil(price, 10_000, a -> org.robolectric.util.ReflectionHelpers.getField(price, "bean") != null);
        AppHost.click(price, R.id.stv_video_price);
        // Option index 1 needs a higher charm level than this user has. The screen refuses it with
        // a toast.
        pickOption(1);
        assertEquals("魅力等级未达到，无法设置", ShadowToast.getTextOfLatestToast());

        AppHost.click(price, R.id.stv_video_price);
        pickOption(0);
        // Option 0 is allowed. The success toast marks the reply, after which the backend holds 50
        // as the video price.
        AppHost.runUntil(price, 10_000, a -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, me.videoPrice);
    }

    @Test
    public void greetingIsAddedForReviewAndOnlyAnApprovedOneCanBeUsed() throws Exception {
        Store.User me = loggedIn("2");
        Activity hi = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SayHiTipActivity.class));
        AppHost.type(hi, R.id.et_content, "你好呀，交个朋友");
        AppHost.click(hi, R.id.tv_set);
        RecyclerView list = hi.findViewById(R.id.recyclerView);
        // The new greeting shows once the list reloads after the add request. The get(0) below
        // relies on it being this user's only greeting.
        AppHost.runUntil(hi, 10_000, a -> list.getChildCount() == 1);
        assertEquals("你好呀，交个朋友", me.mine.sayHis.get(0).content);
        list.getChildAt(0).performClick();
        // A greeting still under review cannot be made the default.
        assertEquals("不允许设置审核未通过招呼语！", ShadowToast.getTextOfLatestToast());

        // The test approves the greeting directly in the store, treating status "2" as approved.
        // It then restarts the screen so the list is fetched again with the new status.
        me.mine.sayHis.get(0).status = "2";
        hi = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SayHiTipActivity.class));
        RecyclerView approved = hi.findViewById(R.id.recyclerView);
        AppHost.runUntil(hi, 10_000, a -> approved.getChildCount() == 1);
        approved.getChildAt(0).performClick();
        AppHost.runUntil(hi, 10_000, a -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's default greeting id now equals the approved greeting's id.
        assertEquals(me.mine.sayHis.get(0).id, me.mine.sayHiDefault);
    }

    // ---- feedback, customer service ------------------------------------------------------------------------------

    @Test
    public void feedbackIsRequiredKeptWithin72BytesAndSent() throws Exception {
        Store.User me = loggedIn("1");
        Activity feedback = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://mine/feed_back", null));
        assertTrue(feedback instanceof FeedbackActivity);
        clickText(feedback, "提交");
        // Empty content is refused before any request.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // more than 72 GB18030 bytes at once: the whole insertion is dropped
        AppHost.type(feedback, R.id.et_content, "很".repeat(37));
        assertEquals("", ((TextView) feedback.findViewById(R.id.et_content)).getText().toString());
        AppHost.type(feedback, R.id.et_content, "很".repeat(36));
        assertTrue(AppHost.texts(feedback).contains("72/72"));
        // a selection of 34 characters deleted at once: all of it goes, and the counter follows
        ((EditText) feedback.findViewById(R.id.et_content)).getText().delete(0, 34);
        // Deleting 34 of 36 characters leaves 2 characters, which is 4 bytes, so the counter must
        // read 4/72 after a multi-character deletion.
        assertEquals("很很", ((TextView) feedback.findViewById(R.id.et_content)).getText().toString());
        assertTrue(AppHost.texts(feedback).contains("4/72"));
        AppHost.type(feedback, R.id.et_contact, "qq123");
        clickText(feedback, "提交");
        // The screen finishing marks a successful submit. The thank-you toast is checked
        // afterwards.
        AppHost.runUntil(feedback, 10_000, Activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The newest feedback entry in the store is read as userid, contact and content, in that
        // order.
        String[] sent = AppHost.backend().store().mine.feedbacks.get(AppHost.backend().store().mine.feedbacks.size() - 1);
        assertEquals(me.userid, sent[0]);
        assertEquals("qq123", sent[1]);
        assertEquals("很很", sent[2]);
    }

    @Test
    public void customerServiceMenuCopiesTheWechatIdAndOpensTheOnlineChat() throws Exception {
        loggedIn("1");
        Activity menu = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://kefu", null));
        assertTrue(menu instanceof CustomerDialog);
        // the layout already reads 在线客服: wait for the menu's reply
        AppHost.runUntil(menu, 10_000, a -> AppHost.texts(a).containsAll(List.of("在线客服", "微信客服：kefu_service")));
        // The copy button below is expected to put the bare id, without the label prefix, on the
        // clipboard.
        assertTrue(AppHost.texts(menu).containsAll(List.of("QQ客服", "微信客服：kefu_service")));
        AppHost.click(menu, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppHost.click(menu, R.id.tv_online);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The online button starts a screen in the chat package and closes the menu.
        assertTrue(chat.toString(), chat.getComponent().getClassName().startsWith("com.mm.chat."));
        assertTrue(menu.isFinishing());
    }

    // ---- slider verification ---------------------------------------------------------------------------------------

    @Test
    public void sliderOnTheGapPassesAndTheBackendCountsIt() throws Exception {
        Store.User me = loggedIn("1");
        Activity slider = sliderScreen();
        PictureVertifyView picture = find(slider, PictureVertifyView.class);
        // targetX is the private x of the gap. progressAt turns that pixel position into a seek
        // bar progress so the piece lands on the gap, within the tolerance set in sliderScreen.
        slide(slider, progressAt(picture, intField(picture, "targetX")));
        AppHost.runUntil(slider, 10_000, Activity::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        // The backend counts exactly one verification.
        assertEquals(1, me.mine.robotVerified);
    }

    @Test
    public void sliderMissedThreeTimesClosesWithoutVerifying() throws Exception {
        Store.User me = loggedIn("1");
        Activity slider = sliderScreen();
        assertTrue(AppHost.texts(slider).contains("请拖动滑块验证"));
        // The test treats progress 0 as a miss, and each miss shows the unlock-failed toast.
        slide(slider, 0);
        assertEquals("解锁失败", ShadowToast.getTextOfLatestToast());
        slide(slider, 0);
        slide(slider, 0);
        // The third miss reaches maxNumber 3 from the bean built in sliderScreen. The toast
        // changes, the screen finishes, and the backend count stays 0.
        assertEquals("连续滑动三次未成功，解锁失败", ShadowToast.getTextOfLatestToast());
        assertTrue(slider.isFinishing());
        assertEquals(0, me.mine.robotVerified);
    }

    // ---- posters through MineProvider, labels ----------------------------------------------------------------------

    @Test
    public void mineProviderShowsTheInvitePostersFromTheBackend() throws Exception {
        loggedIn("1");
        Activity host = settings();
        // ARouter resolves the provider interface to the mine module's implementation, and the
        // instanceof check pins that binding.
        MineProvider provider = ARouter.getInstance().navigation(MineProvider.class);
        assertTrue(provider instanceof MineProviderImpl);
        provider.showPosterQRDialog(host);
        // The dialog is captured at once, but its posters load afterwards. The test therefore
        // polls until the banner's pager has three pages.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.runUntil(host, 10_000, a -> posterCount(dialog) == 3);
        assertTrue(dialog.isShowing());

        provider.showQRDialog(host, AppHost.backend().url() + "/web/invite.html?userid=1$gender=1");
        // Showing a given invite URL opens a different, newly shown dialog instead of reusing the
        // poster dialog.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void labelsNeedOneAtMostFiveAndReturnJoined() throws Exception {
        // No login is done here; the label screen's result is read from its result code and
        // intent.
        Activity labels = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetUserLabelActivity.class));
        AppHost.click(labels, R.id.tv_right);
        assertEquals("请至少选择1个标签", ShadowToast.getTextOfLatestToast());
        // Six taps are made: the first five select a label and the sixth is refused with the limit
        // toast.
        for (String label : List.of("K歌", "驴友", "LOL", "吃货", "综艺", "追剧")) {
            clickText(labels, label);
        }
        assertEquals("最多选择5个标签", ShadowToast.getTextOfLatestToast());
        AppHost.click(labels, R.id.tv_right);
        // Result code 110 and the five labels joined by "|" in tap order are what the caller
        // receives.
        assertEquals(110, shadowOf(labels).getResultCode());
        assertEquals("K歌|驴友|LOL|吃货|综艺", shadowOf(labels).getResultIntent().getStringExtra("labeltext"));
    }

    // ---- account, agreements and cancellation, clean cache, about ----------------------------------------------------

    @Test
    public void accountShowsTheMaskedPhoneAndBindingWechatIsRecordedOnTheBackend() throws Exception {
        Store.User me = loggedIn("1");
        Activity account = from(settings(), R.id.stv_account);
        assertTrue(AppHost.describe(account), account instanceof AccountTypeActivity);
        // The mask keeps the first three characters and everything from index 7 on. For example,
        // an 11-digit 12345678901 becomes 123****8901.
        String masked = me.mobile.substring(0, 3) + "****" + me.mobile.substring(7);
        assertTrue(AppHost.texts(account).containsAll(List.of(masked, "未绑定")));

        // the user agrees in WeChat
        UMShareAPI.authorizeNext(Map.of("openid", "wx-openid-" + me.userid, "accessToken", "wx-token", "name", "微信昵称"));
        AppHost.click(account, R.id.stv_wx);
        AppHost.runUntil(account, 10_000, a -> AppHost.texts(a).contains("已绑定"));
        assertEquals("绑定微信成功!", ShadowToast.getTextOfLatestToast());
        // The openid stored on the backend is the one from the queued authorization.
        assertEquals("wx-openid-" + me.userid, me.mine.wxOpenid);
    }

    @Test
    public void agreementRowOpensThePrivacyPolicyInTheWebScreen() throws Exception {
        loggedIn("1");
        // as the splash leaves it: the init param's agreement address
        String policy = AppHost.backend().store().initParam.getAsJsonObject("config").get("protocol_url").getAsString();
        // The web screen's url extra is compared with this value below, so the preference is
        // written before the settings screen opens.
        new SPUtil("sys_setting").put("protocol_url", policy);
        Activity security = from(settings(), R.id.stv_xieyi);
        assertTrue(AppHost.describe(security), security instanceof SettingXieyiActivity);
        AppHost.click(security, R.id.stv_secretagreement);
        Activity web = AppHost.run(security, 300);
        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        // The web screen receives the address as its url extra.
        assertEquals(policy, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void cancellationCountsDownThenTheBackendCancelsTheAccount() throws Exception {
        Store.User me = loggedIn("1");
        Activity security = from(settings(), R.id.stv_xieyi);
        AppHost.click(security, R.id.stv_cancellation);
        Activity destroy = AppHost.run(security, 300);
        assertTrue(AppHost.describe(destroy), destroy instanceof ZhuxiaoActivity);
        TextView button = destroy.findViewById(R.id.bt);
        // The button starts disabled for a countdown. The wait allows up to 20 s of simulated time
        // for it to become enabled.
        assertFalse(button.isEnabled());
        AppHost.runUntil(destroy, 20_000, a -> button.isEnabled());

        AppHost.click(destroy, R.id.bt);
        // The first click only moves the screen to the submit step and relabels the button.
        assertEquals("提交申请注销", button.getText().toString());
        AppHost.click(destroy, R.id.bt);
        // The second click asks for confirmation. After confirming, the backend marks the account
        // cancelled and empties the token.
        AppHost.clickDialog("确定");
        AppHost.runUntil(destroy, 10_000, a -> me.mine.cancelled);
        assertEquals("", me.token);
    }

    @Test
    public void cleaningTheAppCacheEmptiesTheCacheFolder() throws Exception {
        loggedIn("1");
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "img/head.jpg");
        cached.getParentFile().mkdirs();
        // A 2048-byte file makes the cache size 2.0KB, which the screen must show.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        Activity clean = from(settings(), R.id.stv_cleanappspace);
        assertTrue(AppHost.describe(clean), clean instanceof CleanAppCacheActivity);
        assertTrue(AppHost.texts(clean).contains("2.0KB"));

        AppHost.click(clean, R.id.cleanappcache);
        assertEquals("应用缓存清除成功~", ShadowToast.getTextOfLatestToast());
        // Cleaning empties the cache folder entirely, including the img subfolder, and the size
        // label no longer shows 2.0KB.
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().listFiles().length);
        assertFalse(AppHost.texts(clean).contains("2.0KB"));
    }

    @Test
    public void aboutCheckShowsTheUpdateDialogWhenTheBackendOffersANewerVersion() throws Exception {
        loggedIn("1");
        AboutActivity about = about();
        // the check shows the offer the screen was sent on opening
        AppHost.runUntil(about, 10_000, a -> org.robolectric.util.ReflectionHelpers.getField(about, "upgrade") != null);
        about.findViewById(R.id.stv_checkversion).performClick();
        AppHost.run(about, 300);
        androidx.fragment.app.DialogFragment update = (androidx.fragment.app.DialogFragment)
                about.getSupportFragmentManager().findFragmentByTag("BaseCenterDialog");
        assertTrue(update != null && update.getDialog().isShowing());
        // Its title carries the version from the store's offer.
        assertTrue(AppHost.texts(about).contains("发现新版本 " + AppHost.backend().store().upgrade.get("version").getAsString()));
    }

    @Test
    public void aboutCheckSaysUpToDateWhenTheBackendOffersNothingNewer() throws Exception {
        loggedIn("1");
        // Edits the store's upgrade offer in place to a version that is not newer. The finally
        // block sets it back to 1.1 so later readers of the offer see the value they expect.
        JsonObject offered = AppHost.backend().store().upgrade;
        offered.addProperty("version", "1.0");
        try {
            AboutActivity about = about();
            about.findViewById(R.id.stv_checkversion).performClick();
            AppHost.run(about, 300);
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
            // No update dialog fragment is added.
            assertTrue(about.getSupportFragmentManager().findFragmentByTag("BaseCenterDialog") == null);
        } finally {
            offered.addProperty("version", "1.1");
        }
    }

    // ---- helpers --------------------------------------------------------------------------------------------------

    /** Taps the settings row and returns the screen it opens. */
    private static Activity from(Activity settings, int row) throws Exception {
        AppHost.click(settings, row);
        // Running 300 ms lets the start intent be processed. The returned activity is the screen
        // now in front.
        return AppHost.run(settings, 300);
    }

    /** The about screen from its settings row, once it has asked the backend for an update. */
    private static AboutActivity about() throws Exception {
        Activity about = from(settings(), R.id.stv_about);
        assertTrue(AppHost.describe(about), about instanceof AboutActivity);
        // The extra second of run time gives the screen's update request a chance to complete
        // before callers click.
        return (AboutActivity) AppHost.run(about, 1000);
    }

    private static Activity settings() throws Exception {
        Activity settings = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://mine/system_setting", null));
        assertTrue(settings instanceof SystemSettingActivity2);
        return AppHost.runUntil(settings, 10_000, a -> AppHost.texts(a).contains("隐身访问"));
    }

    /** The switch on the settings row with the name. */
    private static CompoundButton switchOf(Activity activity, String name) {
        // Collects every sb_switchbutton in the window. For each one it climbs the parents to the
        // first view that holds a tv_buttoname label, taken as the row. The first row whose label
        // equals name wins.
        List<View> switches = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), R.id.sb_switchbutton, switches);
        for (View view : switches) {
            View row = view;
            // Precondition: each switch has an ancestor containing the label. The climb has no
            // stop at the root.
            while (row.findViewById(R.id.tv_buttoname) == null) {
                row = (View) row.getParent();
            }
            if (name.equals(((TextView) row.findViewById(R.id.tv_buttoname)).getText().toString())) {
                return (CompoundButton) view;
            }
        }
        throw new AssertionError("no switch " + name);
    }

    /**
     * A pre-order walk that appends every view with the id, the starting view included.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** Turns the option wheel of the picker in front to the index and confirms. */
    private static void pickOption(int index) {
        ((android.widget.NumberPicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                cn.qqtheme.framework.widget.WheelView.class)).setValue(index);
        // The value is set directly on the wheel without scrolling, and then the dialog's confirm
        // button is tapped.
        AppHost.clickDialog("确定");
    }

    static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns true at the first text match in pre-order, so only one view is tapped even if the
     * text appears twice.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // the tap lands on the nearest view that listens (a label chip is a layout around its text)
            View target = view;
            // Climbs to the nearest ancestor with a click listener. If none has one, it stops at
            // the top view and taps that.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Activity sliderScreen() {
        // maxNumber 3 gives the three tries the missed-slide test counts, and the hint is the text
        // that test expects on screen.
        RobotVerificationBean data = GsonUtil.fromJson(
                "{\"maxNumber\":3,\"tolerance\":10,\"maxTime\":60,\"hint\":\"请拖动滑块验证\"}", RobotVerificationBean.class);
        Activity slider = AppHost.open(() -> RouterUtil.Mine.navSlidingVerification(data));
        assertTrue(slider instanceof SlidingVerificationActivity);
        return slider;
    }

    /** A drag of the slider to the progress and release. */
    private static void slide(Activity slider, int progress) {
        SeekBar bar = find(slider, SeekBar.class);
        // The bar's listener is called the way a touch drag would call it: start, progress change,
        // stop. The idle then runs what the release posted.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The slider progress that puts the piece at x (where a person sees the gap). */
    private static int progressAt(PictureVertifyView picture, int x) throws Exception {
        SeekBar bar = find((View) picture.getParent(), SeekBar.class);
        // travel is how far the piece can move: the picture width minus blockSize. For example,
        // width 300 and block 60 give travel 240; with max 100 and x 120, the progress is
        // round(120*100/240) = 50.
        int travel = picture.getWidth() - intField(picture, "blockSize");
        return (int) Math.round((double) x * bar.getMax() / travel);
    }

    private static int intField(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(target);
    }

    private static int posterCount(Dialog dialog) {
        // Returns 0 while the banner or its pager is not yet in the dialog, so the caller can poll
        // before the posters arrive. Otherwise it returns the adapter's page count.
        com.stx.xhb.androidx.XBanner banner = find(dialog.getWindow().getDecorView(), com.stx.xhb.androidx.XBanner.class);
        androidx.viewpager.widget.ViewPager pager = banner == null ? null : find(banner, androidx.viewpager.widget.ViewPager.class);
        return pager == null ? 0 : pager.getAdapter().getCount();
    }
}
