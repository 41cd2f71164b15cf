/*
 * Robolectric tests drive the app through AppHost against a local backend whose Store holds the
 * offered upgrade JSON and records every attribution report. The upgrade tests reach a screen
 * first, either home through a saved session or the fast-login screen. They then call
 * CommonProvider.updateApp, or let home prompt by itself, tap dialog views by id and idle the main
 * looper so the click handlers run. The download is exercised by building DownloadService2 from
 * the intent the dialog started. Tests that change the shared upgrade JSON, the static channel or
 * the backend routes put them back in finally blocks, so the next test again sees the version 1.1
 * offer.
 */
package com.mm.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.mm.common.dialog.InstallDialog;
import com.mm.extension.util.QudaoUtil;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CommonProvider;
import com.mm.framework.service.DownloadService2;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.GsonUtil;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The common module: the upgrade offered in the init param (update dialog, download service, install screen), channel
 * attribution after consent, and the common provider through which callers reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndAttributionTest {

    // ---------------------------------------------------------------- update, download, install

    @Test
    public void upgradeFromTheInitParamDownloadsOverWifiAndOpensTheInstallScreen() throws Exception {
        // The store is shared backend state; its upgrade JSON is what the init param offers, so
        // both the dialog text and the downloaded bytes are checked against it.
        Store store = AppHost.backend().store();
        // Wifi and storage are set before home opens, so a tap on rb_up goes straight to the
        // download without the mobile-data confirmation or the permission explanation that the
        // next test reaches.
        onWifi();
        grantStorage();
        // home offers the init param's upgrade by itself
        FragmentActivity front = home();
        // upgradeDialog finds the dialog by its fragment tag, and texts collects every TextView
        // string in its view tree.
        assertTrue(texts(upgradeDialog(front)).contains(store.upgrade.get("message").getAsString()));

        tap(upgradeDialog(front), R.id.rb_up);
        // Robolectric only records started services and does not run them, so the recorded intent
        // is taken here and the service is built by hand below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService2.class.getName(), started.getComponent().getClassName());

        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, which performs the download from the local backend.
        ServiceController<DownloadService2> service = Robolectric.buildService(DownloadService2.class, started)
                .create().startCommand(0, 1);
        // runUntil keeps the app running for up to 10 seconds until the front activity is the
        // install screen.
        Activity install = AppHost.runUntil(front, 10_000, a -> a instanceof InstallDialog);

        assertTrue(AppHost.texts(install).contains("发现新版本 1.1"));
        // The "name" extra carries the downloaded file's path; matching its bytes against the
        // store's file for the URL's path shows the whole package arrived unchanged.
        File apk = new File(install.getIntent().getStringExtra("name"));
        assertArrayEquals(store.file(URI.create(store.upgrade.get("url").getAsString()).getPath()),
                Files.readAllBytes(apk.toPath()));
        // The service stops itself once the file is written, so no start id is left pending.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // the install button hands the package to the system installer
        AppHost.click(install, R.id.rb_up);
        // ACTION_VIEW with the package-archive MIME type is the standard intent that opens the
        // system package installer.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void offMobileDataTheDownloadAsksFirstAndWithoutStorageItExplains() throws Exception {
        // By the time the fast-login screen shows, the splash has fetched the init param, so
        // getCache() already holds the upgrade.
        FragmentActivity front = startedApp();
        Upgrade upgrade = InitParamBean.getCache().getUpgrade();
        grantStorage();
        // The third argument true is the manual check; the tests below pass false for the
        // automatic prompt.
        RouterUtil.Common.getProvider().updateApp(upgrade, front.getSupportFragmentManager(), true);
        idle();
        // The latest dialog is the one updateApp just showed, and it is kept so it can be tapped
        // again after the confirmation is cancelled.
        Dialog update = ShadowDialog.getLatestDialog();

        // mobile data (the device default): a confirmation first; cancel starts nothing
        tap(update, R.id.rb_up);
        // No network was set, so the device is not on wifi and the tap brings up a confirmation
        // instead of a download.
        assertTrue(AppHost.texts(front).contains("当前不是WiFi网络，确定下载新版本吗？"));
        AppHost.clickDialog("取消");
        // getNextStartedService returns null when nothing is queued, which proves the cancel
        // started no download.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // confirmed: the download starts
        tap(update, R.id.rb_up);
        AppHost.clickDialog("确定");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The download intent carries the upgrade's URL in its "url" extra.
        assertEquals(upgrade.url, started.getStringExtra("url"));

        // no storage permission: the permission explanation, no download
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Wifi removes the confirmation step, so the tap below reaches the storage check directly.
        onWifi();
        RouterUtil.Common.getProvider().updateApp(upgrade, front.getSupportFragmentManager(), true);
        idle();
        // tapOnDialog taps the newest dialog, the one the second updateApp call opened.
        tapOnDialog(R.id.rb_up);
        assertTrue(AppHost.texts(front).contains("缺少存储权限，请在设置-应用权限中开启"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void laterClosesAndDoNotRemindSilencesOnlyTheAutomaticPrompt() throws Exception {
        FragmentActivity front = startedApp();
        Upgrade upgrade = InitParamBean.getCache().getUpgrade();
        FragmentManager fm = front.getSupportFragmentManager();
        CommonProvider provider = RouterUtil.Common.getProvider();

        provider.updateApp(upgrade, fm, true);
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        AppHost.clickDialog("以后再说");
        assertFalse(first.isShowing());
        // "Later" only dismisses: APP_UPDATE_REMIND in the sys_setting preferences stays empty.
        assertEquals("", new SPUtil("sys_setting").getString(SPUtil.APP_UPDATE_REMIND, ""));

        provider.updateApp(upgrade, fm, true);
        idle();
        Dialog second = ShadowDialog.getLatestDialog();
        AppHost.clickDialog("此版本不再提醒");
        assertFalse(second.isShowing());
        // "Do not remind" stores the dialog's title, which includes the version, as the remembered
        // value.
        assertEquals("发现新版本 1.1", new SPUtil("sys_setting").getString(SPUtil.APP_UPDATE_REMIND, ""));

        // the automatic prompt (isShowToast false) stays quiet for this version; the manual check still shows it
        provider.updateApp(upgrade, fm, false);
        // The automatic call finds the stored title matching this version and opens nothing, so
        // the latest dialog is still the second one.
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == second);
        provider.updateApp(upgrade, fm, true);
        idle();
        // The manual call ignores the stored value and opens a fresh dialog.
        assertTrue(ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void forcedUpgradeCannotBePutOffOrSilenced() throws Exception {
        // Changing the store's JSON changes what the splash's init-param fetch returns; the
        // finally block restores it for the other tests.
        JsonObject offered = AppHost.backend().store().upgrade;
        offered.addProperty("isForced", "1");
        offered.addProperty("btnName", "马上升级");
        try {
            FragmentActivity front = startedApp();
            // The stored value matches this version and the call below is the automatic one, so a
            // dialog showing anyway proves that a forced upgrade ignores both.
            new SPUtil("sys_setting").put(SPUtil.APP_UPDATE_REMIND, "发现新版本 1.1");

            RouterUtil.Common.getProvider().updateApp(InitParamBean.getCache().getUpgrade(),
                    front.getSupportFragmentManager(), false);
            idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            List<String> texts = AppHost.texts(front);
            assertTrue(texts.toString(), texts.contains("马上升级"));
            assertFalse(texts.contains("以后再说"));
            assertFalse(texts.contains("此版本不再提醒"));
            // A back press is delivered to the dialog, and it must stay showing afterwards.
            dialog.onBackPressed();
            idle();
            assertTrue(dialog.isShowing());
        } finally {
            offered.addProperty("isForced", "0");
            offered.addProperty("btnName", "立即更新");
            // Config.isForced is static and outlives this test, so it is reset along with the
            // JSON.
            Config.isForced = "0";
        }
    }

    @Test
    public void manualCheckWithoutANewerVersionSaysLatestAndTheAutomaticOneSaysNothing() throws Exception {
        JsonObject offered = AppHost.backend().store().upgrade;
        // With the offer at 1.0, the cached init param holds no upgrade, as the next assertion
        // shows, so updateApp receives null.
        offered.addProperty("version", "1.0");
        try {
            FragmentActivity front = startedApp();
            Upgrade upgrade = InitParamBean.getCache().getUpgrade();
            assertNull(upgrade);

            RouterUtil.Common.getProvider().updateApp(upgrade, front.getSupportFragmentManager(), false);
            idle();
            // The automatic check with nothing to offer shows no toast at all.
            assertNull(ShadowToast.getLatestToast());

            RouterUtil.Common.getProvider().updateApp(upgrade, front.getSupportFragmentManager(), true);
            idle();
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
            // The manual check only toasts; no dialog fragment is added under the tag.
            assertNull(front.getSupportFragmentManager().findFragmentByTag("BaseCenterDialog"));
        } finally {
            offered.addProperty("version", "1.1");
        }
    }

    @Test
    public void downloadThatCannotReachTheServerIsToastedAndNoInstallScreenOpens() throws Exception {
        onWifi();
        grantStorage();
        FragmentActivity front = home();
        // The same start as the first test, up to the point where the download service is
        // requested.
        tap(upgradeDialog(front), R.id.rb_up);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        // The backend is stopped before the service runs, so the download request cannot connect;
        // the finally block restarts it.
        AppHost.stopBackend();
        try {
            ServiceController<DownloadService2> service = Robolectric.buildService(DownloadService2.class, started)
                    .create().startCommand(0, 1);
            AppHost.runUntil(front, 10_000, a -> "新版本下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            // After another 500 ms the front activity is still home, so no install screen opened.
            assertTrue(AppHost.run(front, 500) == front);
            // The service stops itself after a failure as well as after a success.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        } finally {
            AppHost.restartBackend();
        }
    }

    // ---------------------------------------------------------------- channel attribution

    @Test
    public void consentOnTheFastLoginScreenReportsTheStartWithTheIpTheStandInSaw() throws Exception {
        Store store = AppHost.backend().store();
        // Reports from earlier tests stay in the shared store, so only the ones added after this
        // count are checked.
        int before = store.attributionReports().size();
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        AppHost.run(login, 3_000);
        // For 3 seconds before consent, no report is added.
        assertEquals(before, store.attributionReports().size());

        AppHost.clickDialog("同意");
        // Agreeing starts the attribution, which runs asynchronously; this waits until a new
        // report reaches the store.
        AppHost.runUntil(login, 10_000, a -> store.attributionReports().size() > before);

        // Index before is the first report added by this test.
        Map<String, String> report = store.attributionReports().get(before);
        assertEquals("1", report.get("op"));
        // the IP lookup went to the stand-in through the host setting and its answer was passed on
        assertEquals("127.0.0.1", report.get("ip"));
        assertTrue(report.get("xff"), report.get("xff").startsWith("Android "));
    }

    @Test
    public void startCountsOnlyWithinTwoHoursOfFirstOpenAndSdkChannelsReportThroughTheirSdk() throws Exception {
        Store store = AppHost.backend().store();
        Activity login = openedLogin();
        int before = store.attributionReports().size();

        // 121 × 60 × 1000 = 7,260,000 ms puts the first open one minute beyond two hours, so the
        // start (op 1) below is not reported.
        AppSetUtil.setFirstOpenTime(System.currentTimeMillis() - 121 * 60 * 1000L);
        QudaoUtil.extension(1, null);
        AppHost.run(login, 2_000);
        assertEquals(before, store.attributionReports().size());

        // a registration is reported whatever the age of the install
        QudaoUtil.extension(2, null);
        // A registration (op 2) adds exactly one report even though the install is old.
        AppHost.runUntil(login, 10_000, a -> store.attributionReports().size() == before + 1);
        assertEquals("2", store.attributionReports().get(before).get("op"));

        // The channel is a static field, so the original value is restored in finally.
        String channel = BaseAppLication.qudao;
        try {
            // a Kuaishou SDK build reports the registration to its SDK only
            BaseAppLication.qudao = Config.QUDAO_KUAI_SHOU_SDK;
            // The count stays at before + 1: with this channel set, the registration adds no
            // server report.
            QudaoUtil.extension(2, null);
            AppHost.run(login, 2_000);
            assertEquals(before + 1, store.attributionReports().size());
            // a GDT SDK build logs the start to its SDK and to the server as well
            BaseAppLication.qudao = Config.QUDAO_GDT_SDK;
            // Resetting the first open time to now puts the start inside the two-hour window
            // again.
            AppSetUtil.setFirstOpenTime(System.currentTimeMillis());
            QudaoUtil.extension(1, null);
            // This time the start adds one report with op "1".
            AppHost.runUntil(login, 10_000, a -> store.attributionReports().size() == before + 2);
            assertEquals("1", store.attributionReports().get(before + 1).get("op"));
        } finally {
            BaseAppLication.qudao = channel;
        }
    }

    @Test
    public void whenNoIpSiteAnswersTheReportStillGoesOutWithoutIp() throws Exception {
        Activity login = openedLogin();
        // Both IP lookup routes return an empty JSON object, so no IP can be read from them.
        AppHost.backend().route("/cityjson", request -> new JsonObject());
        AppHost.backend().route("/getip.aspx", request -> new JsonObject());
        try {
            Store store = AppHost.backend().store();
            int before = store.attributionReports().size();
            QudaoUtil.extension(2, null);
            AppHost.runUntil(login, 10_000, a -> store.attributionReports().size() > before);
            // The report is still sent, with an empty ip field.
            assertEquals("", store.attributionReports().get(before).get("ip"));
        } finally {
            // a fresh stand-in with its own IP answers
            AppHost.stopBackend();
            // Restarting the backend brings back its default routes in place of the two overridden
            // here.
            AppHost.restartBackend();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A later start with a saved session: the splash logs in again and opens home, which prompts the upgrade. */
    private static FragmentActivity home() throws InterruptedException {
        // The seeded user is logged in on the backend to get a token, and setLogin stores that
        // session so the splash can log in again with it.
        Store.User user = AppHost.backend().store().userByMobile("13800000002");
        AppHost.backend().store().login(user);
        UserSession.setLogin(GsonUtil.fromJson("{\"userid\":\"" + user.userid + "\",\"token\":\"" + user.token
                + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex + "\"}",
                LoginUserInfoBean.LoginUserDataBean.class));
        UserSession.setAccountType(0);
        AppSetUtil.setAgreeUserAgreement(true);
        // The splash's login leads to HomeActivity, which runUntil waits for.
        FragmentActivity home = (FragmentActivity) AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof HomeActivity);
        assertTrue(texts(upgradeDialog(home)).contains("发现新版本 1.1"));
        return home;
    }

    /** The upgrade dialog on the screen. */
    private static Dialog upgradeDialog(FragmentActivity activity) {
        // Throws if no fragment with the "BaseCenterDialog" tag is attached.
        return ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BaseCenterDialog")).getDialog();
    }

    /**
     * Walks the dialog's view tree breadth-first from the decor view: pop takes from the head, add
     * appends children to the tail. Buttons subclass TextView, so their labels are collected too.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(dialog.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }

    /** A later start: the user agreed before; the splash fetched the init param and opened the fast-login screen. */
    private static FragmentActivity startedApp() throws InterruptedException {
        AppSetUtil.setAgreeUserAgreement(true);
        // The agreement flag skips the consent dialog, so launch goes from the splash to the
        // fast-login screen.
        return (FragmentActivity) AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
    }

    private static Activity openedLogin() {
        AppSetUtil.setAgreeUserAgreement(true);
        // Opens the fast-login screen through the router directly rather than through the splash.
        return AppHost.open(RouterUtil.Login::navToLoginFastActivity);
    }

    private static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected wifi network, which the download path checks before
        // starting.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void tapOnDialog(int id) {
        tap(ShadowDialog.getLatestDialog(), id);
    }

    /**
     * Throws if the id is not in the dialog; the idle runs whatever work the click posted.
     */
    private static void tap(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs every task due on the paused main looper, so posted dialog and UI work finishes
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
