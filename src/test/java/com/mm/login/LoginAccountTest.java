/*
 * Drives the login module's account screens end to end under Robolectric. Each screen is opened
 * through the app's router, then the test checks toasts, views, the client session and the backend
 * store's user record. Most tests first call loggedIn, which launches the app to the fast-login
 * screen, records the login in the store and passes a parsed login reply to
 * LoginProvider.loginSuccess, so the session, HTTP headers and IM login exist before the screen
 * under test opens. The helpers build the forced-logout bean and read back the nickname field and
 * the SMS code the backend recorded.
 */
package com.mm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginOutAppBean;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.login.ui.activity.BindPhoneActivity;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.login.ui.activity.LoginOutDialogActivity;
import com.mm.login.ui.activity.SetInformationManActivity;
import com.mm.login.ui.activity.SetSexActivity;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.michat.app.ui.activity.SplashActivityKt;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

/**
 * The logged-in account's login-module screens: binding a phone, completing the profile after sign-up, the
 * server-forced logout dialog, and the login provider other modules call.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {

    /** A 1x1 PNG, as the picker would leave a cropped and compressed avatar. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * JUnit runs this before every test, so an IM login left by an earlier test cannot make an
     * isLoginTencentIM assertion pass or fail.
     */
    @Before
    public void freshProcess() {
        // a new process has no IM login; the IM stand-in is a JVM-wide singleton
        V2TIMManager.getInstance().logout(null);
    }

    // ---- bind phone --------------------------------------------------------------------------------------------

    @Test
    public void bindPhoneWithSmsCodeSetsTheMobileInSessionAndAtTheBackend() throws Exception {
        // The user starts with an empty mobile, so the final assertions can only pass if binding
        // changed both the store record and the session from "".
        Store.User user = loggedIn(AppHost.backend().store().addUser("", "", "1", "无号"));
        Activity bind = AppHost.open(RouterUtil.Login::navBindPhone);
        assertTrue(bind instanceof BindPhoneActivity);
        // the one-click stand-in fails: the code panel shows
        assertEquals(View.VISIBLE, bind.findViewById(R.id.view_code).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.view_change).getVisibility());

        AppHost.type(bind, R.id.et_phone, "13912345678");
        AppHost.click(bind, R.id.btn_get_code);
        // The code is read from the store rather than from the screen, and only after the request
        // from btn_get_code has reached the backend.
        String code = awaitSmsCode(bind, "13912345678");
        AppHost.type(bind, R.id.et_code, code);
        AppHost.click(bind, R.id.tv_register);

        // A successful bind finishes the screen; the wait is bounded, so a bind that never
        // completes fails the test instead of hanging it.
        AppHost.runUntil(bind, 10_000, Activity::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        // Checking the session and the store record shows that the number was both saved on the
        // client and sent to the backend.
        assertEquals("13912345678", UserSession.getMobile());
        assertEquals("13912345678", user.mobile);
    }

    @Test
    public void bindPhoneChecksTheNumberBeforeSendingAndShowsTheBackendRefusal() throws Exception {
        Store.User user = loggedIn(AppHost.backend().store().addUser("", "", "1", "无号"));
        Activity bind = AppHost.open(RouterUtil.Login::navBindPhone);

        // The checks run in a fixed order: empty, then length, then format. "1391234" has 7 digits
        // and fails on length, while "23912345678" has 11 digits but fails the format check
        // because of its leading 2.
        AppHost.click(bind, R.id.btn_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        AppHost.type(bind, R.id.et_phone, "1391234");
        AppHost.click(bind, R.id.btn_get_code);
        assertEquals("手机号码长度不对", ShadowToast.getTextOfLatestToast());
        AppHost.type(bind, R.id.et_phone, "23912345678");
        AppHost.click(bind, R.id.btn_get_code);
        assertEquals("您输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The looper runs 500 ms so a request would have time to reach the store; the missing code
        // shows the format check stopped it before sending.
        AppHost.run(bind, 500);
        assertNull(AppHost.backend().store().smsCode("23912345678"));

        // binding needs both fields
        AppHost.type(bind, R.id.et_phone, "");
        // With the phone cleared, the empty-phone check fires before the code is looked at.
        AppHost.click(bind, R.id.tv_register);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type(bind, R.id.et_phone, "13912345679");
        // The number is now present but et_code is still empty, so the code check is reached.
        AppHost.click(bind, R.id.tv_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // a code that was never sent: the backend refuses, the screen stays and nothing is bound
        AppHost.type(bind, R.id.et_code, "000000");
        AppHost.click(bind, R.id.tv_register);
        // The refusal comes from the backend, so the test waits for its message instead of reading
        // the toast at once.
        AppHost.runUntil(bind, 10_000, a -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // The mobile stays as addUser created it, showing that no partial bind was stored.
        assertEquals("", user.mobile);
        assertEquals("", UserSession.getMobile());
    }

    // ---- complete profile -----------------------------------------------------------------------------------

    @Test
    public void newManPicksAnAvatarAndSavesHisProfileThenHomeOpens() throws Exception {
        // The store is kept in a local because the end of the test reads the uploaded file back
        // from it.
        Store store = AppHost.backend().store();
        // Sex "0" and an empty nickname give an account with no profile yet, like the one the
        // code-login test gets for a new mobile.
        Store.User user = loggedIn(store.addUser("13911110001", "", "0", ""));
        Activity sex = AppHost.open(() -> RouterUtil.Login.navToQuickSetUserInfo(false));
        assertTrue(sex instanceof SetSexActivity);

        AppHost.click(sex, R.id.view_boy);
        AppHost.click(sex, R.id.tv_confirm);
        // The confirm tap finishes the sex screen, and the activity that run returns afterwards is
        // the profile form.
        Activity form = AppHost.run(sex, 100);
        assertTrue(sex.isFinishing());
        // describe(form) is the failure message, so a wrong screen is named in the report.
        assertTrue(AppHost.describe(form), form instanceof SetInformationManActivity);
        // the backend's random nickname is filled in
        form = AppHost.runUntil(form, 10_000, a -> nickname(a).length() > 0);
        String nickname = nickname(form);
        // The test accepts only these five names as the backend's random pick; the actual nickname
        // is the failure message.
        assertTrue(nickname, Arrays.asList("清风徐来", "星河漫步", "橘子汽水", "山间小路", "晚风").contains(nickname));

        // the avatar picker returns a cropped, compressed image
        AppHost.click(form, R.id.iv_head);
        // The intent is kept because receiveResult below must be given the same intent to match
        // the pending request.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // the picker's screen is in front; it answers below as it would after crop and compression
        assertEquals(picker, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Only the package prefix is checked, so any picker screen from that library passes.
        assertTrue(picker.getComponent().getClassName(), picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        File image = new File(form.getCacheDir(), "avatar.png");
        // The image is written to the form's cache directory so that the path handed back in
        // LocalMedia points at a real file for the upload to read.
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        // The original, cut and compressed paths all point at the same file and both flags are
        // set, so whichever path the form reads, it uploads these exact bytes.
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCut(true);
        media.setCutPath(image.getPath());
        media.setCompressed(true);
        media.setCompressPath(image.getPath());
        // putIntentResult packs the list into a result intent the way the picker library does, and
        // receiveResult delivers it to the form's onActivityResult.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // rl_add_icon_finish becoming visible is the sign that the form has taken the returned
        // avatar.
        form = AppHost.runUntil(form, 10_000, a -> a.findViewById(R.id.rl_add_icon_finish).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.tv_comfirm).performClick();
        // Submitting a complete profile leads to HomeActivity; the wait ends only when it is in
        // front.
        AppHost.runUntil(form, 10_000, a -> a instanceof HomeActivity);
        assertTrue(form.isFinishing());
        assertEquals("资料已经提交", ShadowToast.getTextOfLatestToast());
        // the backend keeps the upload and the profile points at it
        assertEquals("1", user.sex);
        assertEquals(nickname, user.nickname);
        // headpho is a full URL. Removing the backend URL's length leaves the server path; for
        // example, the URL plus "/files/a.png" leaves "/files/a.png".
        String path = user.headpho.substring(AppHost.backend().url().length());
        assertTrue(user.headpho, path.startsWith("/files/"));
        // The stored file must match the decoded image byte for byte, which shows that the upload
        // was not altered.
        assertTrue(Arrays.equals(Base64.getDecoder().decode(PNG), store.file(path)));
        assertEquals("1", UserSession.getUserSex());
        // The session keeps the same full URL that the backend saved.
        assertEquals(user.headpho, UserSession.getSelfHeadpho());
    }

    @Test
    public void sexMustBeChosenAndTheChoiceIsDeclaredFinal() throws Exception {
        // A fresh account (sex "0") so the sex screen opens.
        loggedIn(AppHost.backend().store().addUser("13911110002", "", "0", ""));
        Activity sex = AppHost.open(() -> RouterUtil.Login.navToQuickSetUserInfo(false));

        // Confirming without a choice only toasts; the screen must stay open.
        AppHost.click(sex, R.id.tv_confirm);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertFalse(sex.isFinishing());
        // Picking a sex toasts a warning that it is final, and the selection marks swap so that
        // only the girl mark shows.
        AppHost.click(sex, R.id.view_girl);
        assertEquals("性别提交后不可更改", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sex.findViewById(R.id.view_girl_select).getVisibility());
        assertEquals(View.GONE, sex.findViewById(R.id.view_boy_select).getVisibility());
    }

    @Test
    public void profileWithoutNicknameIsNotSent() throws Exception {
        Store.User user = loggedIn(AppHost.backend().store().addUser("13911110003", "", "0", ""));
        Activity sex = AppHost.open(() -> RouterUtil.Login.navToQuickSetUserInfo(false));
        AppHost.click(sex, R.id.view_boy);
        AppHost.click(sex, R.id.tv_confirm);
        // The wait covers both the screen change and the random nickname arriving, so the blank
        // typed below is not overwritten by a late fill.
        Activity form = AppHost.runUntil(sex, 10_000, a -> a instanceof SetInformationManActivity && nickname(a).length() > 0);

        // Two spaces count as no nickname, as the toast shows.
        AppHost.type(form, R.id.et_nickname, "  ");
        AppHost.click(form, R.id.tv_skip);
        assertEquals("请填写您的昵称", ShadowToast.getTextOfLatestToast());
        // The 500 ms run gives any request time to land; sex still "0" in the store shows that
        // nothing was sent.
        AppHost.run(form, 500);
        assertFalse(form.isFinishing());
        assertEquals("0", user.sex);
    }

    // ---- forced logout / restart dialog ---------------------------------------------------------------------

    @Test
    public void typeOneShowsTheMessageAndConfirmGoesToTheLoginScreen() throws Exception {
        // A seed user from the store, looked up by mobile.
        loggedIn(AppHost.backend().store().userByMobile("13800000002"));
        // bean(type, clearData, cancel, content): type 1 with clearData 1, not cancellable.
        Activity dialog = AppHost.open(() -> RouterUtil.Login.navLoginOutDialog(bean(1, 1, false, "您的账号在其他设备登录")));
        assertTrue(dialog instanceof LoginOutDialogActivity);
        // texts collects the dialog's visible strings; the message must appear among them.
        assertTrue(AppHost.texts(dialog).contains("您的账号在其他设备登录"));

        // tv_right is the confirm button; for type 1 it clears the session, logs out of IM and
        // opens LoginFastActivity.
        AppHost.click(dialog, R.id.tv_right);
        AppHost.runUntil(dialog, 5_000, a -> a instanceof LoginFastActivity);
        assertTrue(dialog.isFinishing());
        assertEquals("", UserSession.getUserid());
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());
    }

    @Test
    public void typeFourToastsAndGoesToTheLoginScreenWithoutATap() throws Exception {
        loggedIn(AppHost.backend().store().userByMobile("13800000002"));
        // Type 4 acts as soon as the dialog opens: the content becomes a toast and the login
        // screen follows without any click.
        Activity dialog = AppHost.open(() -> RouterUtil.Login.navLoginOutDialog(bean(4, 0, false, "账号已被封禁")));

        assertEquals("账号已被封禁", ShadowToast.getTextOfLatestToast());
        AppHost.runUntil(dialog, 5_000, a -> a instanceof LoginFastActivity);
        assertTrue(dialog.isFinishing());
        assertEquals("", UserSession.getUserid());
    }

    @Test
    public void typeTwoRestartsFromTheLauncherAndClearDataDecidesWhetherTheSessionSurvives() throws Exception {
        Store.User user = loggedIn(AppHost.backend().store().userByMobile("13800000002"));
        // Type 2 with clearData 0 restarts from the splash with the REBOOT extra and leaves the
        // session in place.
        Activity keep = AppHost.open(() -> RouterUtil.Login.navLoginOutDialog(bean(2, 0, false, "版本更新，请重启")));
        AppHost.click(keep, R.id.tv_right);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The restart intent names the splash activity directly.
        assertEquals(SplashActivityKt.class.getName(), restart.getComponent().getClassName());
        assertEquals("reboot", restart.getStringExtra("REBOOT"));
        assertEquals(user.userid, UserSession.getUserid());

        // The same type with clearData 1 also restarts but clears the session. The first restart
        // intent was already consumed above, so the next one read is this dialog's.
        Activity clear = AppHost.open(() -> RouterUtil.Login.navLoginOutDialog(bean(2, 1, false, "版本更新，请重启")));
        AppHost.click(clear, R.id.tv_right);
        assertEquals("reboot", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("REBOOT"));
        assertEquals("", UserSession.getUserid());
    }

    @Test
    public void typeThreeClearsTheSessionAndKillsTheProcess() throws Exception {
        loggedIn(AppHost.backend().store().userByMobile("13800000002"));
        Activity dialog = AppHost.open(() -> RouterUtil.Login.navLoginOutDialog(bean(3, 3, false, "请重新打开应用")));
        AppHost.click(dialog, R.id.tv_right);
        // ShadowProcess records the kill instead of ending the JVM, so the test can check it and
        // go on.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals("", UserSession.getUserid());
    }

    @Test
    public void aCancellableNoticeClosesOnCancelAndKeepsTheSession() throws Exception {
        Store.User user = loggedIn(AppHost.backend().store().userByMobile("13800000002"));
        // cancel true makes tv_left a cancel button that only closes the dialog.
        Activity dialog = AppHost.open(() -> RouterUtil.Login.navLoginOutDialog(bean(1, 1, true, "是否退出登录")));
        AppHost.click(dialog, R.id.tv_left);
        assertTrue(dialog.isFinishing());
        assertEquals(user.userid, UserSession.getUserid());
    }

    // ---- login provider -------------------------------------------------------------------------------------

    @Test
    public void providerLoginSetsSessionHeadersAndImAndLogoutUndoesThem() throws Exception {
        Store.User user = AppHost.backend().store().userByMobile("13800000001");
        loggedIn(user);
        assertEquals(user.userid, UserSession.getUserid());
        // The token travels in the X-API-TOKEN header of later HTTP requests.
        assertEquals(user.token, HttpServiceManager.getInstance().getHttpHeaders().get("X-API-TOKEN"));
        assertTrue(TecentIMService.getInstance().isLoginTencentIM());

        // loginOut on the provider undoes the login and brings LoginFastActivity to the front,
        // which open returns.
        Activity front = AppHost.open(() -> ARouter.getInstance().navigation(LoginProvider.class).loginOut());
        assertTrue(front instanceof LoginFastActivity);
        assertEquals("", UserSession.getUserid());
        assertFalse(TecentIMService.getInstance().isLoginTencentIM());
    }

    @Test
    public void providerSmsCodeReachesTheBackendAndReportsItsRefusal() throws Exception {
        // The app is launched to the fast-login screen, whose activity then drives the waits
        // below.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        LoginProvider provider = ARouter.getInstance().navigation(LoginProvider.class);
        // A one-element array lets the anonymous callback store the message, since captured locals
        // must be effectively final.
        String[] failure = new String[1];
        ReqCallback<String> callback = new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String msg) {
                failure[0] = msg;
            }
        };
        // A valid number. Success is shown by the code recorded in the store, so onSuccess does
        // nothing.
        provider.getSmsCode("13922223333", callback);
        awaitSmsCode(login, "13922223333");

        // "1392222" has only 7 digits; the refusal arrives through onFail and is waited for.
        provider.getSmsCode("1392222", callback);
        AppHost.runUntil(login, 10_000, a -> failure[0] != null);
        assertEquals("手机号码格式不正确", failure[0]);
    }

    // ---- helpers --------------------------------------------------------------------------------------------

    /**
     * Logs the user in as the app does: the app has started (splash, init param) and reached the login screen, the
     * backend issues a token, and the login reply's user goes to the login provider.
     */
    private static Store.User loggedIn(Store.User user) throws Exception {
        // Launching runs the splash and its init-param load up to the login screen.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        AppHost.backend().store().login(user);
        // The reply's fields copy the store user; imSdkAppId, isExamine and beauty are fixed
        // values.
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // The provider gets the parsed bean in the same way a real login reply would hand it over.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // The 200 ms run lets work posted by loginSuccess finish before the test uses the session.
        AppHost.run(login, 200);
        return user;
    }

    private static String nickname(Activity form) {
        // Returns "" while the field is empty, which the length checks rely on.
        return ((TextView) form.findViewById(R.id.et_nickname)).getText().toString();
    }

    private static String awaitSmsCode(Activity activity, String mobile) throws Exception {
        // Polls until the backend has recorded a code for this mobile, then reads it again to
        // return it.
        AppHost.runUntil(activity, 10_000, a -> AppHost.backend().store().smsCode(mobile) != null);
        return AppHost.backend().store().smsCode(mobile);
    }

    /** The LOGIN_OUT IM message's data, parsed as the chat module parses it. */
    private static LoginOutAppBean bean(int type, int clearData, boolean cancel, String content) {
        // The content is placed in the JSON unescaped, and the cancel flag goes under the key
        // "cancle".
        return GsonUtil.fromJson("{\"content\":\"" + content + "\",\"type\":" + type + ",\"clearData\":" + clearData
                + ",\"cancle\":" + cancel + "}", LoginOutAppBean.class);
    }
}
