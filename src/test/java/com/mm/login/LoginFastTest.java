/*
 * Drives the fast-login screen through AppHost under Robolectric and checks the results in the
 * backend Store, UserSession, toasts and dialogs. Each test either launches the app from its
 * launcher, so the first-run consent dialog appears, or opens the screen by route after
 * openAfterConsent has stored the consent. Before a tap, tick, grantPhoneState and
 * UMShareAPI.authorizeNext set up the agreement box, the phone permission and the WeChat
 * authorization. Tests that change the Store's initParam or the queued authorization put them
 * back, because AppHost.backend keeps one Store for the whole JVM.
 */
package com.mm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.AppSetUtil;
import com.mm.login.ui.activity.LoginCodeActivity;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.login.ui.activity.RegisterActivity;
import com.mm.login.ui.activity.SetSexActivity;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fast-login screen: the consent gate on first run, one-click phone login (unavailable here, so it falls back to
 * code login) and WeChat login through the backend's third-party login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFastTest {
    /**
     * The toast shown when a login button is tapped while the agreement box is unticked; it is
     * compared exactly.
     */
    private static final String UNTICKED = "请先阅读并同意《用户协议》和《隐私政策》";

    @Test
    public void freshInstallAsksForConsentThenRegisterOpensTheRegisterScreen() throws Exception {
        // runUntil allows up to 10 s of app time for the splash to hand over to the login screen,
        // and throws an AssertionError otherwise; texts also reads the showing dialog, which is
        // where the consent title appears.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        assertTrue(AppHost.texts(login).contains("用户协议和隐私政策"));

        // The agree button both stores the consent flag and closes the dialog.
        AppHost.clickDialog("同意");

        assertTrue(AppSetUtil.getAgreeUserAgreement());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the init param leaves the box to the user (isSelectAgreement 0)
        assertFalse(agreement(login).isChecked());

        // AppHost.run creates each activity the app starts, so the register screen is in front
        // within 500 ms of app time.
        AppHost.click(login, R.id.tv_register);
        assertTrue(AppHost.run(login, 500) instanceof RegisterActivity);
    }

    @Test
    public void consentDialogRefusedClosesTheScreenOrTicksTheBoxWhenTheServerSaysSo() throws Exception {
        // Opened by route with no stored consent, so the consent dialog still shows; refusing it
        // finishes the screen and stores nothing.
        Activity login = AppHost.open(RouterUtil.Login::navToLoginFastActivity);
        AppHost.clickDialog("不同意");
        assertTrue(login.isFinishing());
        assertFalse(AppSetUtil.getAgreeUserAgreement());

        Store store = AppHost.backend().store();
        // The init params the app reads at start now carry isSelectAgreement 1, so agreeing also
        // ticks the box.
        store.initParam.addProperty("isSelectAgreement", 1);
        try {
            login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
            AppHost.clickDialog("同意");
            assertTrue(agreement(login).isChecked());
        } finally {
            // Both the Store property and the static Config flag go back, so later tests start
            // with the box left to the user.
            store.initParam.addProperty("isSelectAgreement", 0);
            Config.isSelectAgreement = false;
        }
    }

    @Test
    public void loginButtonsDoNothingUntilTheAgreementIsTicked() throws Exception {
        Activity login = openAfterConsent();
        grantPhoneState();
        // An authorization is queued on purpose: if a tap slipped past the gate, the Store would
        // gain a user for this openid, which the userByThird check below would catch.
        UMShareAPI.authorizeNext(wechatUser("openid-unticked", "未勾选"));

        AppHost.click(login, R.id.tv_confirm);
        assertEquals(UNTICKED, ShadowToast.getTextOfLatestToast());
        AppHost.click(login, R.id.tv_wechat);
        // One toast per tap, so a count of 2 shows the WeChat tap was gated as well.
        assertEquals(2, ShadowToast.shownToastCount());

        // After 1 s of app time the same activity is still in front, so no screen was started.
        assertTrue(AppHost.run(login, 1_000) == login);
        assertFalse(login.isFinishing());
        assertNull(AppHost.backend().store().userByThird("wx", "openid-unticked"));
        // Clears the queued authorization so it cannot reach a later test.
        UMShareAPI.authorizeNext(null);
    }

    @Test
    public void oneClickLoginIsUnavailableSoTheUserGoesOnToCodeLogin() throws Exception {
        Activity login = openAfterConsent();
        grantPhoneState();
        tick(login);

        // One-click login fails here, so the screen toasts and moves on to code login; the empty
        // user id shows no session was saved.
        AppHost.click(login, R.id.tv_confirm);

        Activity front = AppHost.run(login, 500);
        assertTrue(AppHost.describe(front), front instanceof LoginCodeActivity);
        assertEquals("一键登录不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSession.getUserid());
    }

    @Test
    public void oneClickThroughYiDunAlsoFallsBackToCodeLogin() throws Exception {
        // Mode 1 selects the other one-click provider; it falls back the same way, but its toast
        // text differs.
        AppSetUtil.setFastLoginMode(1);
        Activity login = openAfterConsent();
        grantPhoneState();
        tick(login);

        AppHost.click(login, R.id.tv_confirm);

        assertTrue(AppHost.run(login, 500) instanceof LoginCodeActivity);
        assertEquals("由于运营商问题暂不支持该方式登录，一键登录不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPhonePermissionOneClickExplainsFirstAndGoesOnWhenRefused() throws Exception {
        Activity login = openAfterConsent();
        // The phone permission is not granted here, so the screen first shows an explanatory
        // dialog whose settings button asks the system for it.
        tick(login);

        AppHost.click(login, R.id.tv_confirm);
        assertTrue(AppHost.texts(login).contains("设置提示"));
        AppHost.clickDialog("设置");

        // the system asks for the permission and the user refuses
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the request but never answers it, so the test sends the denial
        // itself, with the request code it recorded.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(AppHost.run(login, 500) instanceof LoginCodeActivity);
    }

    @Test
    public void wechatLoginOfANewUserRegistersItAndOpensProfileSetUp() throws Exception {
        Activity login = openAfterConsent();
        tick(login);
        UMShareAPI.authorizeNext(wechatUser("openid-new", "微信新人"));

        // The third-party login goes through the backend, so up to 10 s is allowed; an unknown
        // openid gets a new user with sex "0" and the WeChat name as nickname.
        AppHost.click(login, R.id.tv_wechat);
        Activity front = AppHost.runUntil(login, 10_000, a -> a instanceof SetSexActivity);

        Store.User user = AppHost.backend().store().userByThird("wx", "openid-new");
        assertNotNull(user);
        assertEquals("0", user.sex);
        assertEquals("微信新人", user.nickname);
        assertEquals(user.userid, UserSession.getUserid());
        // a WeChat login is remembered as account type 1 for the next start
        assertEquals(1, UserSession.getAccountType());
        assertTrue(login.isFinishing());
        assertFalse(front.isFinishing());
    }

    @Test
    public void wechatLoginOfABannedUserShowsTheEmbargoDialog() throws Exception {
        Store store = AppHost.backend().store();
        // The user is tied to the WeChat openid directly in the Store, so the backend's
        // third-party lookup finds it and reports it as banned.
        Store.User banned = store.addUser("", "", "1", "被封用户");
        banned.thirdType = "wx";
        banned.openid = "openid-banned";
        banned.banned = true;
        Activity login = openAfterConsent();
        tick(login);
        UMShareAPI.authorizeNext(wechatUser("openid-banned", "被封用户"));

        AppHost.click(login, R.id.tv_wechat);
        // Waits for the embargo dialog, found by its contact button.
        AppHost.runUntil(login, 10_000, a -> AppHost.texts(a).contains("联系客服"));

        List<String> texts = AppHost.texts(login);
        assertTrue(texts.toString(), texts.contains("您的账号已被禁用，如有疑问请联系客服"));
        AppHost.clickDialog("联系客服");
        // The contact button needs an app that Robolectric lacks, so it only toasts, and the user
        // stays logged out.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", UserSession.getUserid());
    }

    @Test
    public void wechatAuthorizationFailureIsToastedAndTheUserStays() throws Exception {
        Activity login = openAfterConsent();
        tick(login);

        // Nothing is queued with authorizeNext, so the authorization fails; the failure is toasted
        // and any dialog shown for the attempt is closed.
        AppHost.click(login, R.id.tv_wechat);

        assertEquals("微信授权失败：登录不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHost.run(login, 500) == login);
    }

    /** The fast-login screen as a later start shows it, once the user has agreed before. */
    private static Activity openAfterConsent() {
        // With consent already stored, the route opens the screen without the consent dialog.
        AppSetUtil.setAgreeUserAgreement(true);
        return AppHost.open(RouterUtil.Login::navToLoginFastActivity);
    }

    private static void grantPhoneState() {
        // Granted on the Application's shadow, so the one-click path skips its permission
        // explanation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static CheckBox agreement(Activity activity) {
        // The agreement checkbox is the first child of agreement_view; the casts fail if that
        // layout changes.
        return (CheckBox) ((LinearLayout) activity.findViewById(R.id.agreement_view)).getChildAt(0);
    }

    private static void tick(Activity activity) {
        // performClick toggles the box, so calling it twice would untick it.
        agreement(activity).performClick();
    }

    /** What the WeChat app hands back when the user authorizes the sign-in. */
    private static Map<String, String> wechatUser(String openid, String name) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        // The unionid and token are built from the openid, so each openid gives distinct values,
        // e.g. "openid-new" gives "union-openid-new" and "wx-token-openid-new".
        data.put("unionid", "union-" + openid);
        data.put("accessToken", "wx-token-" + openid);
        data.put("name", name);
        data.put("iconurl", "https://wx.example/head/" + openid + ".png");
        data.put("city", "杭州");
        return data;
    }
}
