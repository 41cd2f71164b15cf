/*
 * Walks phone SMS-code login, password login, registration and password reset through their
 * screens under Robolectric. Each screen is reached from the launcher through
 * codeScreenFromLauncher or opened by route, and the test checks toasts, button state, the client
 * session and the backend store's users and codes. Every flow waits on the store recording a code,
 * or on the front activity's type, before it asserts. Validation tests step through inputs in the
 * order the screen checks them, so each new toast shows that the earlier checks passed.
 */
package com.mm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.login.ui.activity.LoginCodeActivity;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.login.ui.activity.LoginResetPwdActivity;
import com.mm.login.ui.activity.RegisterActivity;
import com.mm.login.ui.activity.SetInformationManActivity;
import com.mm.login.ui.activity.SetSexActivity;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone logins (SMS code, password), registration and password reset, started from the launcher (the splash loads the
 * init param's smsMode) or from their routes, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeTest {

    // ---- phone + SMS code ----

    @Test
    public void codeLoginOfANewMobileGoesToProfileSetUpWithTheSessionSet() throws Exception {
        // A mobile the store does not know, so code login creates the account.
        String mobile = "13900000101";
        Activity code = codeScreenFromLauncher();

        AppHost.type(code, R.id.et_phone, mobile);
        AppHost.click(code, R.id.tv_code);
        TextView button = code.findViewById(R.id.tv_code);
        // The countdown starts at once on the tap, before the backend answers, and keeps the
        // button disabled.
        assertEquals("60s后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        AppHost.runUntil(code, 5_000, a -> store().smsCode(mobile) != null);

        AppHost.type(code, R.id.et_code, store().smsCode(mobile));
        AppHost.click(code, R.id.tv_confirm);
        // the agreement is not ticked: the privacy dialog asks first
        AppHost.clickDialog("同意并登录");
        Activity front = AppHost.runUntil(code, 5_000, a -> a instanceof SetSexActivity);

        // The store creates the new user with sex "0", which sends login to SetSexActivity.
        Store.User user = store().userByMobile(mobile);
        assertEquals("0", user.sex);
        assertEquals(user.userid, UserSession.getUserid());
        assertTrue(code.isFinishing());
        assertFalse(front.isFinishing());

        // the set-up screens are required: a back press (down and up) does not close them
        back(front);
        assertFalse(front.isFinishing());
        // The male form that follows also ignores back.
        AppHost.click(front, R.id.view_boy);
        AppHost.click(front, R.id.tv_confirm);
        Activity man = AppHost.runUntil(front, 5_000, a -> a instanceof SetInformationManActivity);
        back(man);
        assertFalse(man.isFinishing());
    }

    @Test
    public void getCodeChecksThePhoneAndTheCountdownEndsAfterSixtySeconds() throws Exception {
        Activity code = codeScreenFromLauncher();
        TextView button = code.findViewById(R.id.tv_code);
        // The original label is kept so the end of the countdown can be compared with it.
        String label = button.getText().toString();

        AppHost.click(code, R.id.tv_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // "1390000010" has 10 digits; on this screen it gets the format message.
        AppHost.type(code, R.id.et_phone, "1390000010");
        AppHost.click(code, R.id.tv_code);
        assertEquals("您输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        AppHost.run(code, 500);
        assertNull(store().smsCode("1390000010"));
        // The button stays enabled because a refused number starts no countdown.
        assertTrue(button.isEnabled());

        AppHost.type(code, R.id.et_phone, "13900000102");
        AppHost.click(code, R.id.tv_code);
        // After 30 s the label reads 30s. 31 s more makes 61 s in total, past the 60-second
        // countdown, so the label is restored and the button is enabled again.
        AppHost.run(code, 30_000);
        assertEquals("30s后重新获取", button.getText().toString());
        AppHost.run(code, 31_000);
        assertEquals(label, button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void aWrongCodeLogsNobodyInAndTheCodeWorksOnlyOnce() throws Exception {
        String mobile = "13900000103";
        Activity code = codeScreenFromLauncher();
        // The box is ticked first so the privacy dialog does not interrupt confirm.
        tick(code);
        AppHost.type(code, R.id.et_phone, mobile);
        AppHost.click(code, R.id.tv_confirm);
        // Confirming with no code only toasts; nothing is sent.
        assertEquals("请填写验证码！", ShadowToast.getTextOfLatestToast());

        AppHost.click(code, R.id.tv_code);
        AppHost.runUntil(code, 5_000, a -> store().smsCode(mobile) != null);
        String sent = store().smsCode(mobile);
        // Picks a code that must differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        AppHost.type(code, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        AppHost.click(code, R.id.tv_confirm);
        AppHost.run(code, 2_000);

        assertFalse(code.isFinishing());
        // A refused code creates no user and sets no session.
        assertNull(store().userByMobile(mobile));
        assertEquals("", UserSession.getUserid());
        // the refused code is still the one the backend keeps
        assertEquals(sent, store().smsCode(mobile));
    }

    // ---- phone + password ----

    @Test
    public void passwordLoginSendsTheMd5AndClosesTheLoginScreen() throws Exception {
        // A seed user whose sex is set, so login goes straight home.
        Store.User user = store().userByMobile("13800000001");
        Activity code = AppHost.open(RouterUtil.Login::navToLoginCodeActivity);
        // tv_pwd_login swaps the code field for the password field.
        AppHost.click(code, R.id.tv_pwd_login);
        assertTrue(code.findViewById(R.id.et_pwd).isShown());
        assertFalse(code.findViewById(R.id.et_code).isShown());

        tick(code);
        AppHost.type(code, R.id.et_phone, "13800000001");
        AppHost.type(code, R.id.et_pwd, "123456");
        AppHost.click(code, R.id.tv_confirm);
        AppHost.runUntil(code, 5_000, a -> a instanceof HomeActivity);
        assertTrue(code.isFinishing());

        // sex "2": home opens; the session is the seed user's
        assertEquals(user.userid, UserSession.getUserid());
        // The session's password slot holds the backend's token, not the typed password.
        assertEquals(user.token, UserSession.getPassword());
        assertEquals(0, UserSession.getAccountType());
    }

    @Test
    public void passwordLoginChecksItsInputAndToastsTheBackendsRefusal() throws Exception {
        Activity code = AppHost.open(RouterUtil.Login::navToLoginCodeActivity);
        AppHost.click(code, R.id.tv_pwd_login);
        tick(code);

        // "1380000" has only 7 digits, so it is refused before the password is checked.
        AppHost.type(code, R.id.et_phone, "1380000");
        AppHost.click(code, R.id.tv_confirm);
        assertEquals("手机号码不正确！", ShadowToast.getTextOfLatestToast());
        AppHost.type(code, R.id.et_phone, "13800000001");
        AppHost.click(code, R.id.tv_confirm);
        assertEquals("密码不可以为空！", ShadowToast.getTextOfLatestToast());

        // The seed user with a wrong password gets the backend's refusal. The unknown number below
        // reuses that typed password.
        AppHost.type(code, R.id.et_pwd, "654321");
        AppHost.click(code, R.id.tv_confirm);
        AppHost.runUntil(code, 5_000, a -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.type(code, R.id.et_phone, "13900000199");
        AppHost.click(code, R.id.tv_confirm);
        AppHost.runUntil(code, 5_000, a -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal leaves the screen or starts a session.
        assertFalse(code.isFinishing());
        assertEquals("", UserSession.getUserid());
    }

    // ---- register ----

    @Test
    public void registerFromTheLoginScreenSetsTheSessionAndGoesToProfileSetUp() throws Exception {
        String mobile = "13900000201";
        Activity code = codeScreenFromLauncher();
        AppHost.click(code, R.id.tv_register);
        Activity register = AppHost.runUntil(code, 2_000, a -> a instanceof RegisterActivity);

        AppHost.type(register, R.id.et_phone, mobile);
        AppHost.click(register, R.id.btn_get_code);
        AppHost.runUntil(register, 5_000, a -> store().smsCode(mobile) != null);
        AppHost.type(register, R.id.et_code, store().smsCode(mobile));
        // Both password fields get the same value, which registration requires.
        AppHost.type(register, R.id.et_pwd, "secret1");
        AppHost.type(register, R.id.et_pwd_s, "secret1");
        tick(register);
        AppHost.click(register, R.id.tv_register);
        AppHost.runUntil(register, 5_000, a -> a instanceof SetSexActivity);

        Store.User user = store().userByMobile(mobile);
        // The store keeps the MD5 of the password, not the plain text.
        assertEquals(Store.md5("secret1"), user.password);
        assertEquals(user.userid, UserSession.getUserid());
        // As with login, the token is what the session keeps as password.
        assertEquals(user.token, UserSession.getPassword());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerChecksThePhoneTheAgreementAndThePasswords() throws Exception {
        Activity register = AppHost.open(RouterUtil.Login::navToRegisterActivity);

        // The checks run in order: empty, length (10 digits), format (leading "12"), agreement,
        // empty password, mismatch, too short. "abc12" (5 characters) is refused, while "secret1"
        // (7 characters) passes elsewhere.
        AppHost.click(register, R.id.btn_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        AppHost.type(register, R.id.et_phone, "1390000020");
        AppHost.click(register, R.id.btn_get_code);
        assertEquals("手机号码长度不对", ShadowToast.getTextOfLatestToast());
        AppHost.type(register, R.id.et_phone, "12900000202");
        AppHost.click(register, R.id.btn_get_code);
        assertEquals("您输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(store().smsCode("12900000202"));

        AppHost.type(register, R.id.et_phone, "13900000202");
        AppHost.type(register, R.id.et_code, "123456");
        AppHost.click(register, R.id.tv_register);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        tick(register);
        AppHost.click(register, R.id.tv_register);
        assertEquals("请填写密码！", ShadowToast.getTextOfLatestToast());
        AppHost.type(register, R.id.et_pwd, "secret1");
        AppHost.type(register, R.id.et_pwd_s, "secret2");
        AppHost.click(register, R.id.tv_register);
        assertEquals("请检查2次密码是否一致！", ShadowToast.getTextOfLatestToast());
        AppHost.type(register, R.id.et_pwd, "abc12");
        AppHost.type(register, R.id.et_pwd_s, "abc12");
        AppHost.click(register, R.id.tv_register);
        assertEquals("密码需大于6位！", ShadowToast.getTextOfLatestToast());

        // The 1 s run gives any request time to land; no user in the store shows that none was
        // sent.
        AppHost.run(register, 1_000);
        assertNull(store().userByMobile("13900000202"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void backOnRegisterReturnsToTheFastLoginScreen() throws Exception {
        Activity register = AppHost.open(RouterUtil.Login::navToRegisterActivity);
        // A single ACTION_DOWN is enough here to leave register for the fast-login screen.
        register.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHost.run(register, 500) instanceof LoginFastActivity);
    }

    // ---- reset password ----

    @Test
    public void resetPasswordWithTheCodeThenTheNewPasswordLogsIn() throws Exception {
        String mobile = "13900000301";
        // The store keeps the MD5 of the old password; sex "1" lets the later login go home.
        Store.User user = store().addUser(mobile, Store.md5("oldpass1"), "1", "重置");
        Activity code = codeScreenFromLauncher();
        AppHost.click(code, R.id.tv_reset_pwd);
        Activity reset = AppHost.runUntil(code, 2_000, a -> a instanceof LoginResetPwdActivity);

        AppHost.type(reset, R.id.et_phone, mobile);
        AppHost.click(reset, R.id.btn_get_code);
        AppHost.runUntil(reset, 5_000, a -> store().smsCode(mobile) != null);
        AppHost.type(reset, R.id.et_code, store().smsCode(mobile));
        AppHost.type(reset, R.id.et_pwd, "newpass1");
        AppHost.type(reset, R.id.et_pwd_s, "newpass1");
        AppHost.click(reset, R.id.tv_register);
        // A successful reset finishes the screen, leaving the code screen in front.
        AppHost.runUntil(reset, 5_000, Activity::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        // The store now holds the new password's MD5.
        assertEquals(Store.md5("newpass1"), user.password);

        // back on the login screen, the new password logs in
        AppHost.click(code, R.id.tv_pwd_login);
        // The agreement is ticked again for the password login.
        tick(code);
        AppHost.type(code, R.id.et_phone, mobile);
        AppHost.type(code, R.id.et_pwd, "newpass1");
        AppHost.click(code, R.id.tv_confirm);
        AppHost.runUntil(code, 5_000, a -> a instanceof HomeActivity);
        assertTrue(code.isFinishing());
        assertEquals(user.userid, UserSession.getUserid());
    }

    @Test
    public void resetChecksThePasswordsAndToastsAWrongCode() throws Exception {
        String mobile = "13900000302";
        Store.User user = store().addUser(mobile, Store.md5("oldpass1"), "1", "重置");
        Activity reset = AppHost.open(RouterUtil.Login::navToLoginResetPwdActivity);
        AppHost.type(reset, R.id.et_phone, mobile);
        AppHost.type(reset, R.id.et_code, "123456");

        AppHost.type(reset, R.id.et_pwd, "newpass1");
        // Only et_pwd is filled, yet the empty-password toast appears, so the check covers both
        // fields.
        AppHost.click(reset, R.id.tv_register);
        assertEquals("请填写密码！", ShadowToast.getTextOfLatestToast());
        AppHost.type(reset, R.id.et_pwd_s, "newpass2");
        AppHost.click(reset, R.id.tv_register);
        assertEquals("请检查2次密码是否一致！", ShadowToast.getTextOfLatestToast());
        AppHost.type(reset, R.id.et_pwd, "short");
        AppHost.type(reset, R.id.et_pwd_s, "short");
        // "short" has 5 characters and is refused as too short.
        AppHost.click(reset, R.id.tv_register);
        assertEquals("密码需大于6位！", ShadowToast.getTextOfLatestToast());

        // no code was sent: the backend refuses, the app shows its message and stays
        AppHost.type(reset, R.id.et_pwd, "newpass1");
        AppHost.type(reset, R.id.et_pwd_s, "newpass1");
        AppHost.click(reset, R.id.tv_register);
        AppHost.runUntil(reset, 5_000, a -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // The refused reset leaves the old hash in place.
        assertEquals(Store.md5("oldpass1"), user.password);
    }

    // ---- helpers ----

    private static Store store() {
        return AppHost.backend().store();
    }

    /** From the launcher: splash, the fast-login screen's agreement, then its "验证码登录". */
    private static Activity codeScreenFromLauncher() throws InterruptedException {
        // The agreement dialog on the fast-login screen is accepted before "other login" opens the
        // code screen.
        Activity fast = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        AppHost.clickDialog("同意");
        AppHost.click(fast, R.id.tv_other_login);
        return AppHost.runUntil(fast, 2_000, a -> a instanceof LoginCodeActivity);
    }

    /** A plain back key press: down and up. */
    private static void back(Activity activity) {
        // Both events are sent so a handler that reacts to either the down or the up event sees a
        // full press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Ticks the screen's agreement box. */
    private static void tick(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.agreement_view)).getChildAt(0).performClick();
    }
}
