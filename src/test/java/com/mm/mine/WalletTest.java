/*
 * Robolectric tests that drive the wallet and certification screens against an in-process backend
 * store and check both the screens and what the store recorded. Each test first calls loggedIn for
 * a fresh user, seeds state on that user's mine record and on UserSession, then opens a screen by
 * route or intent. It drives the screen with AppHost clicks, typing and runUntil waits, and
 * asserts on toasts, visible texts and the store. The helpers at the end share the repeated steps:
 * income seeds earnings, cashScreen and chooseFirstAmount prepare a withdrawal, and pick answers
 * the picture picker with a one-file image. The session must be logged in and its request headers
 * refreshed before any screen makes a request.
 */
package com.mm.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.michat.AppHost;
import com.mm.mine.ui.activity.AddAliActivity;
import com.mm.mine.ui.activity.AddComeActivity;
import com.mm.mine.ui.activity.AddRealActivity;
import com.mm.mine.ui.activity.AddWechatActivity;
import com.mm.mine.ui.activity.AuthenticationCenterActivity;
import com.mm.mine.ui.activity.CashActivity;
import com.mm.mine.ui.activity.CashOutAuthActivity;
import com.mm.mine.ui.activity.CommitSuccessActivity;
import com.mm.mine.ui.activity.FaceAuthActivity;
import com.mm.mine.ui.activity.FaceAuthResultActivity;
import com.mm.mine.ui.activity.IncomeActivity;
import com.mm.stubs.server.MineState;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

/** Mine II, money and certifications: income, withdrawal, cash records, Alipay, withdrawal face check, certifications. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Base64 image bytes that pick writes to a cache file and returns as the picked, cropped and
     * compressed picture.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    // ---- income, withdraw, cash records ---------------------------------------------------------------------------

    @Test
    public void incomeLeadsToAWithdrawalTheBackendRecordsAndTheRecordsList() throws Exception {
        Store.User me = loggedIn("2");
        income(me, 6000);
        // Certification is set to "3" both in the store and in the session, so the server side and
        // the client-side commit check both pass.
        me.mine.certified = "3";
        // With an Alipay account already stored, the commit submits at once; the bind-first path
        // is tested separately.
        me.mine.alipayAccount = "ali@example.com";
        me.mine.alipayName = "张三";
        UserSession.setIs_Certified("3");

        Activity income = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://mine/income", null));
        assertTrue(income instanceof IncomeActivity);
        // The income data arrives asynchronously, so the test waits for the page text before
        // checking the seeded amount.
        AppHost.runUntil(income, 10_000, a -> AppHost.texts(a).contains("收益说明"));
        assertTrue(AppHost.texts(income).contains("6000"));

        AppHost.click(income, R.id.tv_cash);
        // runUntil returns the activity that matched the predicate, here the withdrawal screen the
        // click started.
        Activity cash = AppHost.runUntil(income, 10_000, a -> a instanceof CashActivity && AppHost.texts(a).contains("提现说明"));
        chooseFirstAmount(cash);
        AppHost.click(cash, R.id.tv_commit);
        AppHost.runUntil(cash, 10_000, a -> a instanceof CommitSuccessActivity);
        assertEquals(1, me.mine.cashes.size());
        // The record carries the seeded Alipay account, so the withdrawal used the stored binding.
        assertEquals("ali@example.com", me.mine.cashes.get(0).account);

        AppHost.click(cash, R.id.tv_record);
        Activity records = AppHost.runUntil(cash, 10_000, a -> AppHost.texts(a).contains("提现中…"));
        // The first grid amount shows as "提现10元" in the title and "-1000" as the amount, and its
        // state is still pending.
        assertTrue(AppHost.texts(records).containsAll(java.util.List.of("提现10元", "-1000")));
    }

    @Test
    public void withdrawalAsksForRealNameFirstAndWaitsWhileItIsReviewed() throws Exception {
        Store.User me = loggedIn("2");
        income(me, 6000);
        // A state of "0" must stop the commit with the real-name prompt, and its dialog button
        // must open the real-name screen.
        UserSession.setIs_Certified("0");
        Activity cash = cashScreen();
        AppHost.click(cash, R.id.tv_commit);
        assertTrue(AppHost.texts(cash).contains("提现需要先进行实名认证"));
        AppHost.clickDialog("去认证");
        assertTrue(AppHost.run(cash, 200) instanceof AddRealActivity);

        // A state of "1" shows the under-review toast instead of the prompt.
        UserSession.setIs_Certified("1");
        AppHost.click(cash, R.id.tv_commit);
        assertEquals("实名认证审核中", ShadowToast.getTextOfLatestToast());

        // Once the state is "3", validation moves on to the amount. None was chosen, so no
        // withdrawal is recorded.
        UserSession.setIs_Certified("3");
        AppHost.click(cash, R.id.tv_commit);
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        assertTrue(me.mine.cashes.isEmpty());
    }

    // ---- bind Alipay ------------------------------------------------------------------------------------------------

    @Test
    public void withdrawalWithoutAlipayBindsItThenSubmitsWithTheNewAccount() throws Exception {
        Store.User me = loggedIn("2");
        income(me, 6000);
        // The user is certified but has no Alipay account, so the commit opens the bind popup
        // instead of submitting.
        me.mine.certified = "3";
        UserSession.setIs_Certified("3");
        Activity cash = cashScreen();
        chooseFirstAmount(cash);
        AppHost.click(cash, R.id.tv_commit);
        // popupView reaches the popup's content by reflection, because the popup is a window and
        // not part of the activity's view tree.
        popupView(cash).findViewById(R.id.tv_msg).performClick();
        Intent bind = shadowOf(cash).getNextStartedActivityForResult().intent;
        // The application's started-activity queue is popped too, so later queue checks do not see
        // this start.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity ali = AppHost.start(bind);
        assertTrue(ali instanceof AddAliActivity);

        AppHost.type(ali, R.id.et_number, "13912345678");
        AppHost.type(ali, R.id.et_name, "李四");
        AppHost.click(ali, R.id.tv_bind);
        // The bind screen finishes itself only after the backend accepted the binding.
        AppHost.runUntil(ali, 10_000, Activity::isFinishing);
        // the account goes as the account and the name as the name (not as SMS code / phone)
        assertEquals("13912345678", me.mine.alipayAccount);
        assertEquals("李四", me.mine.alipayName);
        assertEquals("13912345678", UserSession.getAlipayAccount());

        // The bind screen's result is fed back to the withdrawal screen, which then submits with
        // the new account.
        shadowOf(cash).receiveResult(bind, shadowOf(ali).getResultCode(), shadowOf(ali).getResultIntent());
        AppHost.runUntil(cash, 10_000, a -> a instanceof CommitSuccessActivity);
        assertEquals("13912345678", me.mine.cashes.get(0).account);
    }

    @Test
    public void bindingAlipayWithoutANameIsRefusedAndTheScreenStays() throws Exception {
        Store.User me = loggedIn("1");
        Activity ali = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddAliActivity.class));
        AppHost.type(ali, R.id.et_number, "13912345678");
        AppHost.click(ali, R.id.tv_bind);
        // A missing name is refused with a toast before any request is made, and the screen is not
        // finished.
        AppHost.runUntil(ali, 10_000, a -> "请填写支付宝账号和姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ali.isFinishing());
        assertEquals("", me.mine.alipayAccount);
    }

    // ---- withdrawal face check from a web page ------------------------------------------------------------------

    @Test
    public void withdrawalFaceCheckUploadsThePhotoToTheAddressTheWebPageGave() throws Exception {
        Store.User me = loggedIn("2");
        // A plain set-up Activity is the caller passed to navToCashOutAuth.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        Activity check = AppHost.open(() -> RouterUtil.Mine.navToCashOutAuth(web, 7,
                AppHost.backend().url() + "/web/cashout_auth.php", ""));
        assertTrue(check instanceof CashOutAuthActivity);
        // The captured photo is uploaded to the address handed in, which is the backend's
        // cashout_auth page.
        pick(check, R.id.btn);
        AppHost.runUntil(check, 10_000, Activity::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The store keeps a link to the uploaded photo, which shows that the upload reached the
        // backend.
        assertTrue(me.mine.verifyPhoto.startsWith("http"));
    }

    // ---- certifications -------------------------------------------------------------------------------------------

    @Test
    public void realNameCertificationSendsNameNumberAndBothCardPhotos() throws Exception {
        Store.User me = loggedIn("2");
        Activity real = AppHost.open(RouterUtil.Mine::navtoAddRealActivity);
        // Validation checks the ID photos before the text fields: with nothing filled in, the
        // photo toast comes first.
        AppHost.click(real, R.id.tv_commit);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        pick(real, R.id.iv_card1);
        pick(real, R.id.iv_card2);
        // both photos uploaded
        AppHost.runUntil(real, 10_000, a -> org.robolectric.util.ReflectionHelpers.getField(real, "face_img") != null
                && org.robolectric.util.ReflectionHelpers.getField(real, "emblem_img") != null);
        // Both photos are now present, so the commit fails on the empty name and number instead.
        AppHost.click(real, R.id.tv_commit);
        assertEquals("请填写实名认证信息", ShadowToast.getTextOfLatestToast());

        AppHost.type(real, R.id.et_name, "王五");
        AppHost.type(real, R.id.et_number, "11010119900101123X");
        AppHost.click(real, R.id.tv_commit);
        // After a successful submit the session's state becomes "1" (under review), matching the
        // store.
        AppHost.runUntil(real, 10_000, a -> "1".equals(UserSession.getIs_Certified()));
        assertEquals("1", me.mine.certified);
        assertEquals("王五", me.mine.realName);
    }

    @Test
    public void faceCertificationUploadsTheCameraPhotoAndShowsUnderReview() throws Exception {
        Store.User me = loggedIn("2");
        Activity face = AppHost.open(() -> RouterUtil.Mine.navToFaceAuthActivity(RuntimeEnvironment.getApplication()));
        assertTrue(face instanceof FaceAuthActivity);
        // Confirming without a photo is refused before any upload.
        AppHost.click(face, R.id.tv_confirm);
        assertEquals("请先拍摄本人照片", ShadowToast.getTextOfLatestToast());
        pick(face, R.id.view_head);
        AppHost.click(face, R.id.tv_confirm);
        Activity result = AppHost.runUntil(face, 10_000, a -> a instanceof FaceAuthResultActivity);
        // The store marks face verification as "1", and the result page shows the under-review
        // text.
        assertEquals("1", me.mine.verify);
        assertTrue(AppHost.texts(result).contains("审核中，请耐心等待"));

        // under review: opening face certification again shows the result page at once
        Activity again = AppHost.open(() -> RouterUtil.Mine.navToFaceAuthActivity(RuntimeEnvironment.getApplication()));
        assertTrue(AppHost.run(again, 200) instanceof FaceAuthResultActivity);
    }

    @Test
    public void authenticationCentreListsTheStatesAndOpensAnUncertifiedOne() throws Exception {
        Store.User me = loggedIn("2");
        // Setting verify to "1" puts the first row, real-person, under review.
        me.mine.verify = "1";
        Activity centre = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://mine/authentication_center", null));
        assertTrue(centre instanceof AuthenticationCenterActivity);
        // The matchmaker row's text shows that the list has been filled from the backend.
        AppHost.runUntil(centre, 10_000, a -> AppHost.texts(a).contains("红娘认证"));
        assertTrue(AppHost.texts(centre).containsAll(java.util.List.of("真人认证", "实名认证", "微信认证")));

        // Rows are reached by position: child 0 is the real-person row and child 1 the real-name
        // row.
        androidx.recyclerview.widget.RecyclerView list = centre.findViewById(R.id.recyclerView);
        // the real-person row is under review: no action
        drainStarted();
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        // drainStarted emptied the queue first, so a null here means the click started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.getChildAt(1).findViewById(R.id.tv_state).performClick();
        assertTrue(AppHost.run(centre, 200) instanceof AddRealActivity);
    }

    @Test
    public void matchmakerApplicationNeedsAllThreePhotosThenWaitsForReview() throws Exception {
        Store.User me = loggedIn("2");
        Activity come = AppHost.open(() -> PaseJsonData.parseWebViewTag("in://matchmaker_apply", null));
        assertTrue(come instanceof AddComeActivity);
        // With no photos, the first missing picture the screen reports is the ID back side.
        AppHost.click(come, R.id.commit);
        assertEquals("请上传您的身份证反面照片！", ShadowToast.getTextOfLatestToast());
        pick(come, R.id.iv_image);
        pick(come, R.id.iv_id_f);
        pick(come, R.id.iv_id_b);
        AppHost.click(come, R.id.commit);
        AppHost.runUntil(come, 10_000, a -> "上传成功等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        // The store records the matchmaker application as "1" once all three photos were sent.
        assertEquals("1", me.mine.matchmaker);
    }

    @Test
    public void wechatCertificationUploadsThePictureAndIsUnderReview() throws Exception {
        Store.User me = loggedIn("2");
        Activity wechat = AppHost.open(() -> RouterUtil.Mine.navToAddWxActivity(""));
        assertTrue(wechat instanceof AddWechatActivity);
        AppHost.click(wechat, R.id.tv_commit);
        AppHost.runUntil(wechat, 10_000, a -> "请上传微信图片".equals(ShadowToast.getTextOfLatestToast()));
        pick(wechat, R.id.iv_add);
        // the picture uploaded
        AppHost.runUntil(wechat, 10_000, a -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(wechat, "enable"));
        AppHost.click(wechat, R.id.tv_commit);
        AppHost.runUntil(wechat, 10_000, Activity::isFinishing);
        // The store's WeChat status is "0" after the submit.
        assertEquals("0", me.mine.wxStatus);
    }

    // ---- helpers --------------------------------------------------------------------------------------------------

    /** A new user of the sex, logged in as an earlier phone login leaves the session. */
    static Store.User loggedIn(String sex) {
        Store store = AppHost.backend().store();
        // The number is "139" plus an 8-digit value. 10000000 + (int)(r·89999999) always lies in
        // 10000000..99999998, so each user gets an 11-digit, most likely unused, phone.
        Store.User user = store.addUser("139" + (10000000 + (int) (Math.random() * 89999999)), "", sex, "用户" + sex);
        store.login(user);
        // The session is filled from the same fields a login response carries, so screens see this
        // user as logged in.
        UserSession.setLogin(GsonUtil.fromJson("{\"userid\":\"" + user.userid + "\",\"token\":\"" + user.token
                + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex + "\",\"nickname\":\"" + user.nickname
                + "\"}", LoginUserInfoBean.LoginUserDataBean.class));
        UserSession.setAccountType(0);
        // as the login does: the request headers carry the new token
        com.mm.framework.service.HttpServiceManager.getInstance().updateHttpHeaders();
        return user;
    }

    /**
     * Pops every pending start so that the next queue check sees only starts made after this call.
     */
    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // an earlier screen's late navigation
        }
    }

    /**
     * Adds one income entry of the given number to the user's mine state; dateline is in seconds
     * since the epoch.
     */
    private static void income(Store.User me, int number) {
        MineState.Income income = new MineState.Income();
        income.type = "2";
        income.number = number;
        income.description = "礼物收益";
        income.dateline = System.currentTimeMillis() / 1000;
        me.mine.incomes.add(income);
    }

    /**
     * Opens the withdrawal screen directly and returns it once its explanation text shows that its
     * data has loaded.
     */
    private static Activity cashScreen() throws Exception {
        Activity cash = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CashActivity.class));
        return AppHost.runUntil(cash, 10_000, a -> AppHost.texts(a).contains("提现说明"));
    }

    /**
     * Clicks position 0 of the amount grid. The grid must already be laid out, or getChildAt(0)
     * returns null.
     */
    private static void chooseFirstAmount(Activity cash) {
        GridView grid = cash.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
    }

    /**
     * The popup must already have been shown: if customPopWindow is still null, pop.getClass()
     * throws, and a renamed field throws NoSuchFieldException.
     */
    private static View popupView(Activity activity) throws Exception {
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("customPopWindow");
        field.setAccessible(true);
        Object pop = field.get(activity);
        java.lang.reflect.Field content = pop.getClass().getDeclaredField("mContentView");
        content.setAccessible(true);
        return (View) content.get(pop);
    }

    /** Taps the view that opens the picture picker (or camera) and answers with a cropped, compressed image. */
    static void pick(Activity activity, int id) throws Exception {
        // the picker ignores a second open within 800 ms of the last (its clock is the process's, fresh per test)
        java.lang.reflect.Field last = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Resetting the static click time to 0 makes the next open count as the first, whatever
        // the earlier tests did.
        last.set(null, 0L);
        AppHost.click(activity, id);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Pops the matching entry from the application's queue as well, so drainStarted and null
        // checks stay accurate.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // nanoTime in the name keeps each picked file distinct, even for several picks in one
        // test.
        File image = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        // The path, cut path and compress path all point to the same file, so the screen finds the
        // image whichever of them it reads.
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCut(true);
        media.setCutPath(image.getPath());
        media.setCompressed(true);
        media.setCompressPath(image.getPath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Runs the screen for 300 ms so it handles the result and starts its upload before the
        // caller continues.
        AppHost.run(activity, 300);
    }
}
