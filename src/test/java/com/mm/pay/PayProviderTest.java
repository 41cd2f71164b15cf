package com.mm.pay;

import static com.mm.pay.RechargeTest.lastOrder;
import static com.mm.pay.RechargeTest.loggedIn;
import static com.mm.pay.RechargeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.chat.ui.activity.FamilyDetailActivity;
import com.mm.framework.entity.ShareInfo;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.michat.AppHost;
import com.mm.pay.service.PayProviderImpl;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the pay provider does for other modules: pay an order a web page hands over, buy by product id, dispatch a
 * server order to the payment SDK its pay mode names, and share (sheets and channels). The SDK stand-ins pay
 * nothing and share nothing (WeChat and QQ are not installed).
 */
@RunWith(RobolectricTestRunner.class)
public class PayProviderTest {
    private static final String NO_WECHAT = "没有安装微信,或版本太低";

    // ---- pay from a web page ------------------------------------------------------------------------------------

    @Test
    public void webPageHandsOverAWechatServerOrderWhichThePayProviderSendsToWechat() throws Exception {
        assertTrue(RouterUtil.Pay.getProvider() instanceof PayProviderImpl);
        Store.User me = loggedIn("1", "网页充值");
        Activity web = AppHost.open(() -> RouterUtil.Common.navWeb(AppHost.backend().url() + "/pay/index.html"));

        // the page's script asks the backend for the order and hands its pay parameters to the app
        JsonObject reply = order(me, "/pay/get_order_info.php", "productid", "4", "mode", "wxpay");
        JsonObject payInfo = reply.getAsJsonObject("data");
        payInfo.addProperty("paymode", "wxpay");
        js(web, "pay_util", payInfo.toString());
        AppHost.runUntil(web, 3_000, a -> NO_WECHAT.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lastOrder(me).paid);
    }

    @Test
    public void providerBuysVipAndNobleByProductId() throws Exception {
        Store.User me = loggedIn("1", "按商品买");
        Activity host = AppHost.open(() -> RouterUtil.Common.navWeb(AppHost.backend().url() + "/pay/index.html"));

        RouterUtil.Pay.getProvider().navPayVipProuct(host, "103", "alipay");
        AppHost.runUntil(host, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("103", "vip", "alipay"), List.of(lastOrder(me).productid, lastOrder(me).kind, lastOrder(me).mode));

        RouterUtil.Pay.getProvider().navPayNobleProuct(host, "202", "wxpay");
        AppHost.runUntil(host, 10_000, a -> NO_WECHAT.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("202", "noble", "wxpay"), List.of(lastOrder(me).productid, lastOrder(me).kind, lastOrder(me).mode));

        // a product the backend does not sell: no order
        String last = lastOrder(me).orderid;
        RouterUtil.Pay.getProvider().navPayVipProuct(host, "999", "alipay");
        AppHost.runUntil(host, 10_000, a -> "获取订单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(last, lastOrder(me).orderid);
    }

    // ---- payment dispatch by pay mode ---------------------------------------------------------------------------

    @Test
    public void dispatchSendsEachPayModeToItsSdkWhichAnswersUnpaid() throws Exception {
        loggedIn("1", "各种支付");
        Activity web = AppHost.open(() -> RouterUtil.Common.navWeb(AppHost.backend().url() + "/pay/index.html"));

        // ChinaUMS (Alipay and WeChat channels): its answer code is shown; 1000 = the user cancelled
        for (String mode : List.of("alipay_chinaumspay", "wxpay_chinaumspay")) {
            ShadowToast.reset();
            pay(web, mode, "{\\\"order\\\":\\\"u1\\\"}");
            AppHost.runUntil(web, 3_000, a -> "1000".equals(ShadowToast.getTextOfLatestToast()));
        }
        // AdaPay (three channels), UnionPay and an unknown mode answer nothing on screen
        ShadowToast.reset();
        for (String mode : List.of("alipay_adapay", "wxpay_adapay", "unionpay_adapay", "unionpay_chinaumspay", "paypal")) {
            pay(web, mode, "{\\\"tn\\\":\\\"t1\\\"}");
        }
        // no order data: nothing is dispatched
        pay(web, "alipay", "");
        assertEquals(web, AppHost.run(web, 500));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // ---- share --------------------------------------------------------------------------------------------------

    @Test
    public void familyShareSheetOffersEachChannelAndAChannelTapClosesItSendingNothingWithoutTheApps() throws Exception {
        loggedIn("1", "分享家族");
        Activity family = AppHost.open(() -> RouterUtil.Chat.navFamilyDetail("1000001"));
        assertTrue(AppHost.describe(family), family instanceof FamilyDetailActivity);
        AppHost.runUntil(family, 10_000, a -> AppHost.texts(a).contains("星光家族"));

        for (String channel : List.of("微信", "朋友圈", "QQ", "QQ空间")) {
            AppHost.click(family, com.mm.chat.R.id.iv_more);
            AppHost.clickDialog("分享");
            View sheet = sheet(family);
            assertTrue(texts(sheet).containsAll(List.of("分享到", "好友", "群聊", "微信", "朋友圈", "QQ", "QQ空间", "取消")));
            click(sheet, channel);
            assertNull(AppHost.describe(family), sheet(family));
        }
        assertEquals(family, AppHost.run(family, 300));
    }

    @Test
    public void shareBottomSheetAndStringShareReachOnlyStandInsWithoutTheApps() throws Exception {
        loggedIn("1", "分享者");
        Activity page = AppHost.open(() -> RouterUtil.Common.navWeb(AppHost.backend().url() + "/share/index.html"));
        ShareInfo info = GsonUtil.fromJson("{\"title\":\"来玩\",\"body\":\"一起聊天\",\"url\":\"http://s.example/1\","
                + "\"imgurl\":\"http://s.example/1.png\",\"wx_shareappid\":\"wx1\",\"qq_shareappid\":\"1101\"}", ShareInfo.class);

        // the sheet a user page shows
        RouterUtil.Pay.getProvider().showShareBottomDialog((FragmentActivity) page, info);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = sheet(page);
        assertTrue(texts(sheet).containsAll(List.of("分享到", "微信", "朋友圈", "QQ", "QQ空间", "取消")));
        click(sheet, "QQ空间");
        assertNull(sheet(page));

        // the string form: WeChat Moments reports the stand-in's "not installed"
        RouterUtil.Pay.getProvider().share(page, "chunnels=wxfriend&appids=wx1&title=来玩&body=一起聊天&url=http://s.example/1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onError -->java.lang.Exception: 没有安装微信", ShadowToast.getTextOfLatestToast());
        // QQ group and QZone: QQ answers "not installed", which nobody shows
        ShadowToast.reset();
        RouterUtil.Pay.getProvider().share(page, "chunnels=qqgroup&appids=1101&title=来玩&url=http://s.example/1");
        RouterUtil.Pay.getProvider().share(page, "chunnels=qqzone&appids=1101&title=来玩&url=http://s.example/1");
        assertEquals(0, ShadowToast.shownToastCount());
        // a page closing releases the WeChat handle
        RouterUtil.Pay.getProvider().detachShare();
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** An order asked for the way a web page's script does: a form post with the user's token. */
    private static JsonObject order(Store.User user, String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(AppHost.backend().url() + path)
                .header("X-API-TOKEN", user.token).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The page's script hands an order with the pay mode and order data to the app. */
    private static void pay(Activity web, String mode, String data) throws Exception {
        js(web, "pay_util", "{\"paymode\":\"" + mode + "\",\"data\":\"" + data + "\"}");
    }

    /** Calls the page's "android" bridge object the way the page's JavaScript does. */
    private static void js(Activity page, String method, Object... args) throws Exception {
        WebView web = page.findViewById(com.mm.common.R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.invoke(bridge, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The share sheet showing on the activity, or null. */
    private static View sheet(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Taps the view showing the text. */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
