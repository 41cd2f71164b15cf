package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.GsonUtil;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivityKt;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the manifest's Application, the launcher (splash), the init param from the backend, then the screen the
 * saved session decides.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsTheSplashCountdownThenTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiChatApplication);
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivityKt);

        AppHost.runUntil(splash, 20_000, a -> AppHost.texts(a).contains("跳过 3"));
        // the init param the backend sent was applied
        assertEquals(AppHost.backend().store().initParam.get("freeMaxCallTime").getAsInt(), Config.freeMaxCallTime);

        // With no session saved, the end of the countdown hands over to the login screen, and the
        // splash is expected to finish itself rather than stay behind it.
        Activity front = AppHost.runUntil(splash, 10_000, a -> a instanceof LoginFastActivity);
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.describe(front), AppHost.texts(front).contains("验证码登录"));
    }

    @Test
    public void withoutNetworkTheSplashOffersToReconnect() throws Exception {
        // Stopping the backend before launch makes the init request fail, which is the path that
        // shows the reconnect dialog.
        AppHost.stopBackend();
        Activity splash = AppHost.launch();
        AppHost.runUntil(splash, 10_000, a -> AppHost.texts(a).contains("重新连接"));
        assertTrue(AppHost.texts(splash).contains("无法连接网络，请检查您的网络设置稍后尝试"));

        // The backend has to be up again before the dialog button is tapped, since the retry goes
        // straight to it.
        AppHost.restartBackend();
        AppHost.clickDialog("重新连接");
        AppHost.runUntil(splash, 10_000, a -> a instanceof LoginFastActivity);
    }

    @Test
    public void savedSessionLogsInAgainWithItsTokenAndLogsIntoIm() throws Exception {
        Store.User user = AppHost.backend().store().userByMobile("13800000002");
        AppHost.backend().store().login(user);
        String savedToken = user.token;
        saveSession(user, savedToken);

        Activity splash = AppHost.launch();
        // The test waits on the IM login as the end of the session re-login, and the token
        // assertions below depend on that exchange having been answered.
        AppHost.runUntil(splash, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());

        // the backend issued a new token, which the session keeps for the next start
        assertNotEquals(savedToken, user.token);
        // The session's password slot holds the token, so the next start would send the newly
        // issued one.
        assertEquals(user.token, UserSession.getPassword());
        // sex "1": the splash goes on to the home screen
        AppHost.runUntil(splash, 10_000, a -> a instanceof HomeActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedSessionWhoseTokenTheBackendRefusesGoesToTheLoginScreen() throws Exception {
        Store.User user = AppHost.backend().store().userByMobile("13800000002");
        // "stale" is a token the store never issued, so the backend refuses the re-login.
        saveSession(user, "stale");

        AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the session holds an empty user id.
        assertEquals("", UserSession.getUserid());
    }

    /** What an earlier phone login left behind: account type 0, the user, its mobile and the token as password. */
    private static void saveSession(Store.User user, String token) {
        // Parsed with Gson from a JSON string so the bean carries the fields a phone login
        // returns; sex comes from the store user, and it decides the screen after the splash.
        UserSession.setLogin(GsonUtil.fromJson("{\"userid\":\"" + user.userid + "\",\"token\":\"" + token
                + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex + "\"}",
                LoginUserInfoBean.LoginUserDataBean.class));
        UserSession.setAccountType(0);
    }
}
