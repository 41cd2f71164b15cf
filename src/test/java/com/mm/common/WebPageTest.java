/*
 * Robolectric tests for WebActivity2 and AdActivity, opened through RouterUtil.Common.navWeb and
 * navAd or through the implicit intent home sends, with pages served by the local backend through
 * page(). Helpers take the place of what a browser would do. js finds the object registered as
 * "android" on the web view and calls its @JavascriptInterface method on a separate thread. tap
 * gives a link to the web view client's shouldOverrideUrlLoading. ShadowWebView records the last
 * URL loaded and its extra headers, and most assertions read these. Tests that check the session
 * log in first with loggedIn, which reports a backend login to the app's LoginProvider.
 */
package com.mm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mm.common.activity.AdActivity;
import com.mm.common.activity.WebActivity2;
import com.mm.framework.data.home.AdBean;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The in-app web page (both of its callers and its JS bridge) and the ad pop-up page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void routeLoadsTheUrlWithTheApiHeadersUnderItsTitleTabLinkLoadsAndBackCloses() throws Exception {
        String url = page("/activity/1.html");
        String tab = page("/activity/rules.html");
        Activity web = AppHost.open(() -> RouterUtil.Common.navWeb("规则", "活动中心", url, "web://" + tab));

        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        assertTrue(AppHost.texts(web).toString(), AppHost.texts(web).containsAll(Arrays.asList("活动中心", "规则")));
        assertEquals(url, shadowOf(web(web)).getLastLoadedUrl());
        // Pages loaded from the API host get the X-API-UA header among the extra headers.
        assertTrue(shadowOf(web(web)).getLastAdditionalHttpHeaders().containsKey("X-API-UA"));

        AppHost.click(web, R.id.tv_reghttitle);
        assertEquals(tab, shadowOf(web(web)).getLastLoadedUrl());

        // nothing to go back to: the back arrow closes the page, and closing it does not crash
        AppHost.click(web, R.id.iv_title_goback);
        assertTrue(web.isFinishing());
        // Robolectric does not tear down a finished activity by itself, so destroy runs pause,
        // stop and destroy to show that closing does not crash.
        destroy(web);
    }

    @Test
    public void appActionWithAUriOpensThePageWithThatLink() throws Exception {
        // home offers the sign-in first; its success dialog's invite sends the app's action, the share link as "URI"
        loggedIn();
        Activity home = AppHost.open(() -> RouterUtil.App.navMain(0, false));
        // Home shows the sign-in offer first; this waits until its text appears.
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("签到"));
        AppHost.clickDialog("签到");
        AppHost.runUntil(home, 10_000, a -> AppHost.texts(a).contains("去邀请"));
        AppHost.clickDialog("去邀请");

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The action is the package name followed by ".intent.action.webActivity2".
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".intent.action.webActivity2", sent.getAction());
        // Android delivers the implicit intent to the activity declaring that action
        sent.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sent, 0)
                .getComponentInfo().getComponentName());
        // Robolectric does not run started activities, so the resolved intent is started by hand.
        Activity web = AppHost.start(sent);

        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        // The page loads the share link from the intent, the backend's invite page.
        assertEquals(AppHost.backend().url() + "/web/invite.html", shadowOf(web(web)).getLastLoadedUrl());
        // no right-hand tab link was given
        assertEquals(View.GONE, web.findViewById(R.id.tv_reghttitle).getVisibility());
    }

    @Test
    public void bridgeToastsGivesTheSessionHidesTheTitleBarOpensLinksAndClosesThePage() throws Exception {
        // A logged-in user is needed so that getUserSession has a token to return.
        Store.User user = loggedIn();
        Activity web = AppHost.open(() -> RouterUtil.Common.navWeb(page("/task/index.html")));

        js(web, "showToast", "领取成功");
        // The toast is posted to the main thread, so the app runs for 100 ms before the assertion.
        AppHost.run(web, 100);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // getUserSession returns a JSON string whose keys are the API header names.
        JSONObject session = JSON.parseObject((String) js(web, "getUserSession"));
        assertEquals(user.token, session.getString("X-API-TOKEN"));
        assertEquals(user.userid, session.getString("X-API-UNIQUEID"));

        js(web, "showTitleBar", false);
        AppHost.run(web, 100);
        // showTitleBar(false) hides the whole title bar view.
        assertEquals(View.GONE, web.findViewById(R.id.rl_webview_title).getVisibility());

        String link = page("/activity/2.html");
        js(web, "router", "web://" + link);
        // run returns the front activity after 200 ms, which must be a new web page.
        Activity next = AppHost.run(web, 200);
        assertTrue(AppHost.describe(next), next instanceof WebActivity2 && next != web);
        assertEquals(link, shadowOf(web(next)).getLastLoadedUrl());

        js(web, "finishPage");
        assertTrue(web.isFinishing());
    }

    @Test
    public void onlyPagesOnTheApiHostGetTheSession() throws Exception {
        loggedIn();
        Activity web = AppHost.open(() -> RouterUtil.Common.navWeb(page("/task/index.html")));
        // a link to another site loads without the API headers, and once that page starts it gets no session
        String other = "https://pages.elsewhere.example/a.html";
        tap(web(web), other);
        assertEquals(other, shadowOf(web(web)).getLastLoadedUrl());
        assertFalse(shadowOf(web(web)).getLastAdditionalHttpHeaders().containsKey("X-API-TOKEN"));
        // The shadow does not call the client on load, so onPageStarted is called by hand; after
        // it the session lookup has no token.
        shadowOf(web(web)).getWebViewClient().onPageStarted(web(web), other, null);
        assertNull(JSON.parseObject((String) js(web, "getUserSession")).get("X-API-TOKEN"));
        // nor do pages mix in scripts over plain http
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web(web).getSettings().getMixedContentMode());

        // AdBean(width factor, height factor, url) with all flags left at their defaults.
        Activity popup = AppHost.open(() -> RouterUtil.Common.navAd(new AdBean(0.9, 1.2f, page("/ad/3.html"))));
        WebView ad = popup.findViewById(R.id.wb);
        shadowOf(ad).getWebViewClient().onPageStarted(ad, other, null);
        // The ad's bridge likewise returns no token once a foreign page has started.
        assertNull(JSON.parseObject((String) js(popup, "getUserSession")).get("X-API-TOKEN"));
    }

    @Test
    public void bridgePaymentsGoToThePayProviderAndStayUnpaid() throws Exception {
        // No login here; the payment bridge does not need a session.
        Activity web = AppHost.open(() -> RouterUtil.Common.navWeb(page("/pay/index.html")));

        // an Alipay order: the Alipay app answers "cancelled", the page says it failed
        js(web, "pay_util", "{\"paymode\":\"alipay\",\"data\":\"order=1\"}");
        // An order string goes to the pay provider, and a cancelled result leads to the failure
        // toast.
        AppHost.runUntil(web, 3_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // a payment web page opens in a new page titled 充值
        String cashier = page("/pay/cashier.html");
        // When the data is a URL rather than an order string, a new web page opens instead.
        js(web, "pay_util", "{\"paymode\":\"alipay\",\"data\":\"" + cashier + "\"}");
        Activity next = AppHost.run(web, 200);
        assertTrue(AppHost.describe(next), next instanceof WebActivity2 && next != web);
        assertTrue(AppHost.texts(next).contains("充值"));
        assertEquals(cashier, shadowOf(web(next)).getLastLoadedUrl());

        // not an order: nothing happens
        js(web, "pay_util", "not json");
        // Input that cannot be parsed opens nothing, so the front activity after 200 ms is still
        // the same page.
        assertEquals(web, AppHost.run(web, 200));

        // the choice dialog: Alipay pays the Alipay order and closes the page
        ShadowToast.reset();
        // Takes the title, then the WeChat Pay order, then the Alipay order, each as a JSON
        // string.
        js(web, "payDialog", "请选择支付方式", "{\"paymode\":\"wxpay\",\"data\":\"w\"}", "{\"paymode\":\"alipay\",\"data\":\"order=2\"}");
        AppHost.run(web, 100);
        assertTrue(AppHost.texts(web).contains("请选择支付方式"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay).performClick();
        AppHost.runUntil(web, 3_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the choice the page finishes, and destroy checks that tearing it down does not
        // crash.
        assertTrue(web.isFinishing());
        destroy(web);
    }

    @Test
    public void adFromAnImMessageShowsItsPageAtTheBeansSizeAndPlaceAndItsCloseControlCloses() throws Exception {
        String ad = page("/ad/1.html");
        AdBean bean = GsonUtil.fromJson("{\"width\":0.8,\"height\":1.25,\"url\":\"ad://" + ad + "\",\"gravity\":"
                + Gravity.TOP + ",\"margin\":40,\"showClose\":true,\"canceledontouchoutside\":false,\"cancel\":true}",
                AdBean.class);
        Activity popup = AppHost.open(() -> RouterUtil.Common.navAd(bean));

        assertTrue(AppHost.describe(popup), popup instanceof AdActivity);
        WebView web = popup.findViewById(R.id.wb);
        assertEquals(ad, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-API-UA"));
        // The web view's width is the screen width × 0.8, truncated, and its height is that width
        // × 1.25; a 1080 px screen gives 864 and 1080.
        int width = (int) (CommonUtils.getScreenWidth() * 0.8);
        assertEquals(width, web.getLayoutParams().width);
        assertEquals((int) (width * 1.25f), web.getLayoutParams().height);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) popup.findViewById(R.id.web_bg).getLayoutParams();
        // The popup adds horizontal centering to the bean's gravity.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, place.gravity);
        // The margin is in dp and is converted to pixels with dp2px.
        assertEquals(CommonUtils.dp2px(40), place.topMargin);

        // not cancelable: back and taps outside leave it open
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Tapping the root is the tap outside the web view.
        AppHost.click(popup, R.id.root);
        assertFalse(popup.isFinishing());

        assertEquals(View.VISIBLE, popup.findViewById(R.id.iv_close).getVisibility());
        // With showClose set, the close icon is visible and closes the popup.
        AppHost.click(popup, R.id.iv_close);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void adTapOutsideClosesOnlyWhenTheBeanAllowsItAndBackClosesAPlainAd() throws Exception {
        // No showClose, so the close icon stays hidden; canceledontouchoutside true lets an
        // outside tap close the popup.
        AdBean outsideCloses = GsonUtil.fromJson("{\"width\":1,\"height\":1.5,\"url\":\"" + page("/ad/2.html")
                + "\",\"canceledontouchoutside\":true}", AdBean.class);
        Activity first = AppHost.open(() -> RouterUtil.Common.navAd(outsideCloses));
        assertEquals(View.GONE, first.findViewById(R.id.iv_close).getVisibility());
        AppHost.click(first, R.id.root);
        assertTrue(first.isFinishing());

        // as the air-drop dialog builds it: full width, no flags
        Activity plain = AppHost.open(() -> RouterUtil.Common.navAd(new AdBean(1.0, 2.2f, page("/airdrop/rule.html"))));
        // A bean built with the constructor has no flags, so the close icon is hidden and an
        // outside tap is ignored, but back still closes it.
        assertEquals(View.GONE, plain.findViewById(R.id.iv_close).getVisibility());
        AppHost.click(plain, R.id.root);
        assertFalse(plain.isFinishing());
        plain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(plain.isFinishing());
    }

    @Test
    public void adBridgeToastsOpensLinksPaysAndClosesTheAd() throws Exception {
        Activity popup = AppHost.open(() -> RouterUtil.Common.navAd(new AdBean(0.9, 1.2f, page("/ad/3.html"))));

        js(popup, "showToast", "恭喜获得 10 金币");
        AppHost.run(popup, 100);
        assertEquals("恭喜获得 10 金币", ShadowToast.getTextOfLatestToast());

        String link = page("/activity/3.html");
        js(popup, "router", link);
        Activity web = AppHost.run(popup, 200);
        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        assertEquals(link, shadowOf(web(web)).getLastLoadedUrl());

        // Clears the earlier toast so only a new failure toast ends the wait.
        ShadowToast.reset();
        js(popup, "pay_util", "{\"paymode\":\"alipay\",\"data\":\"order=3\"}");
        AppHost.runUntil(popup, 3_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        js(popup, "finishAd");
        assertTrue(popup.isFinishing());
    }

    @Test
    public void skipLinksInAPageOrAnAdOpenTheirPageAndTheFinishingOneClosesThePageTapped() throws Exception {
        String link = page("/activity/4.html");
        Activity web = AppHost.open(() -> RouterUtil.Common.navWeb(page("/activity/1.html")));
        tap(web(web), "webskipandfinish://" + link);
        Activity next = AppHost.run(web, 200);
        assertTrue(AppHost.describe(next), next instanceof WebActivity2 && next != web);
        assertEquals(link, shadowOf(web(next)).getLastLoadedUrl());
        assertTrue(web.isFinishing());

        Activity popup = AppHost.open(() -> RouterUtil.Common.navAd(new AdBean(0.9, 1.2f, page("/ad/3.html"))));
        tap(popup.findViewById(R.id.wb), "webskip://" + link);
        next = AppHost.run(popup, 200);
        assertTrue(AppHost.describe(next), next instanceof WebActivity2);
        assertEquals(link, shadowOf(web(next)).getLastLoadedUrl());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void anHttpsLinkTappedInAnAdLoadsInTheAdWithTheApiHeaders() throws Exception {
        Activity popup = AppHost.open(() -> RouterUtil.Common.navAd(new AdBean(0.9, 1.2f, page("/ad/3.html"))));
        WebView web = popup.findViewById(R.id.wb);
        // An https link with no scheme prefix loads inside the ad itself, with the API headers.
        String link = page("/activity/5.html").replace("http://", "https://");
        tap(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-API-UA"));
        assertFalse(popup.isFinishing());
    }

    /** A seeded user logged in on the backend, and in the app as a login screen reports it. */
    private static Store.User loggedIn() {
        Store.User user = AppHost.backend().store().userByMobile("13800000002");
        AppHost.backend().store().login(user);
        // Goes through the LoginProvider's loginSuccess, the same path a login screen takes, so
        // the app stores the session as it would in use.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex + "\"}",
                LoginUserInfoBean.LoginUserDataBean.class));
        return user;
    }

    /** Calls the page's "android" bridge object the way the page's JavaScript does. */
    private static Object js(Activity page, String method, Object... args) throws Exception {
        // The ad popup keeps its web view under R.id.wb, and the web page under R.id.webview.
        WebView web = page instanceof AdActivity ? page.findViewById(R.id.wb) : web(page);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The first public method whose name, parameter count and @JavascriptInterface annotation
        // match is the one called.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                // the web view runs each call on a thread of its own, not on the main thread
                Object[] result = new Object[1];
                Throwable[] thrown = new Throwable[1];
                Thread thread = new Thread(() -> {
                    try {
                        result[0] = m.invoke(bridge, args);
                    } catch (Throwable t) {
                        thrown[0] = t;
                    }
                }, "JavaBridge");
                thread.start();
                // join waits until the call has finished, so the result and any exception are
                // ready.
                thread.join();
                if (thrown[0] != null) {
                    // An exception from the call fails the test with the method's name as the
                    // message.
                    throw new AssertionError(method, thrown[0]);
                }
                // Bridge methods post their UI work to the main thread; idling runs it before the
                // caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return result[0];
            }
        }
        // Also reached when only the argument count differs, so a wrong number of arguments fails
        // here.
        throw new AssertionError("no bridge method " + method);
    }

    /** A tap on a link in the page: the web view asks its client whether to load the link. */
    private static void tap(WebView web, String url) {
        // Sets an anchor hit-test result first, as a real tap on a link would, in case the client
        // checks what was tapped.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android destroys a finished page. */
    private static void destroy(Activity page) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy in the order Android runs them when it finishes an activity.
        instrumentation.callActivityOnPause(page);
        instrumentation.callActivityOnStop(page);
        instrumentation.callActivityOnDestroy(page);
    }

    private static WebView web(Activity page) {
        // Only the full web page has this id; js and the tests find the ad's web view under
        // R.id.wb.
        return page.findViewById(R.id.webview);
    }

    private static String page(String path) {
        // page joins the local backend's base URL and the path.
        return AppHost.backend().url() + path;
    }
}
