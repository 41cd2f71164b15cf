/*
 * Robolectric tests of the VIP centre with its video-card tab, the women's privilege centre, the
 * VIP page and the noble centre, reusing RechargeTest's login, order and view helpers. Each test
 * logs a new user in, opens the screen, waits for its content and taps pay. It then reads the
 * order the backend recorded, marks it paid with Store.payOrder where needed, and reopens the
 * screen to check the paid state. Shared switches changed here (the running backend,
 * CallConfig.enableCard and the product list) are put back in finally blocks.
 */
package com.mm.pay;

import static com.mm.pay.RechargeTest.lastOrder;
import static com.mm.pay.RechargeTest.loggedIn;
import static com.mm.pay.RechargeTest.tap;
import static com.mm.pay.RechargeTest.text;
import static com.mm.pay.RechargeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.common.activity.WebActivity2;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.michat.AppHost;
import com.mm.pay.ui.activity.NobleCenterActivity;
import com.mm.pay.ui.activity.NobleExplainActivity;
import com.mm.pay.ui.activity.PrivilegeCenterActivity;
import com.mm.pay.ui.activity.VipActivity;
import com.mm.pay.ui.activity.VipCenterActivity;
import com.mm.pay.ui.dialog.NobleDialog;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The VIP centre (VIP and video-card tabs), the VIP and privilege pages, and the noble centre. The payment SDK
 * stand-ins answer unpaid; only the test marks an order paid (Store.payOrder).
 */
@RunWith(RobolectricTestRunner.class)
public class VipNobleTest {
    /**
     * The VIP centre shows this toast and orders nothing, while the privilege centre shows it and
     * still orders; the tests use it to tell the two behaviours apart.
     */
    private static final String ALREADY_VIP = "您已经是VIP了，无需重复开通！";

    // ---- VIP centre ---------------------------------------------------------------------------------------------

    @Test
    public void vipCentreOrdersTheRecommendedPlanAndOncePaidRefusesToSellVipAgain() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn("1", "想开会员");
        Activity centre = AppHost.open(RouterUtil.Pay::navVipCenter);
        assertTrue(AppHost.describe(centre), centre instanceof VipCenterActivity);
        AppHost.runUntil(centre, 10_000, a -> AppHost.texts(a).containsAll(List.of("特权中心", "1个月会员", "3个月会员", "¥78")));

        // The Alipay button orders the recommended plan, product "102", with no plan tapped first.
        AppHost.click(centre, R.id.iv_ali_pay);
        AppHost.runUntil(centre, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        assertEquals(List.of("102", "vip", "alipay", false), List.of(order.productid, order.kind, order.mode, order.paid));

        assertTrue(store.payOrder(order.orderid));
        centre = AppHost.open(RouterUtil.Pay::navVipCenter);
        AppHost.runUntil(centre, 10_000, a -> AppHost.texts(a).contains("3个月会员"));
        // For a paid VIP the toast appears at once after the click, with no looper time run.
        AppHost.click(centre, R.id.iv_wx_pay);
        assertEquals(ALREADY_VIP, ShadowToast.getTextOfLatestToast());
        AppHost.run(centre, 300);
        // After 300 ms the user's newest order is still the paid one, so no new order was created.
        assertEquals(order.orderid, lastOrder(me).orderid);
    }

    @Test
    public void vipCentreSaysSoWhenItsPlansCannotLoad() throws Exception {
        loggedIn("1", "断网会员");
        // With the backend stopped, the plan request fails; finally restarts it so later tests can
        // reach it.
        AppHost.stopBackend();
        try {
            Activity centre = AppHost.open(RouterUtil.Pay::navVipCenter);
            // showedToast matches any toast shown so far, not only the latest one.
            AppHost.runUntil(centre, 10_000, a -> ShadowToast.showedToast("加载失败，请重试"));
        } finally {
            AppHost.restartBackend();
        }
    }

    @Test
    public void videoCardTabShowsTheCardOfferAndItsTaskButtonOpensTheTaskPage() throws Exception {
        loggedIn("1", "视频卡");
        // the init param's callVideoCard, as the splash applies it
        CallConfig.enableCard = true;
        try {
            Activity centre = AppHost.open(RouterUtil.Pay::navVipCenter);
            AppHost.runUntil(centre, 10_000, a -> AppHost.texts(a).containsAll(List.of("VIP", "视频卡", "未开通会员")));
            assertTrue(AppHost.texts(centre).containsAll(List.of("开通VIP每天免费领视频卡，即可免费视频通话",
                    "每张视频卡可免费视频通话60秒", "去完成任务")));

            // The task button opens WebActivity2, and the task page is checked through the WebView
            // shadow's last loaded URL.
            AppHost.click(centre, R.id.tv_commit);
            Activity task = AppHost.run(centre, 200);
            assertTrue(AppHost.describe(task), task instanceof WebActivity2);
            assertEquals("http://api.app.example/web_page/user_task.php",
                    shadowOf((WebView) task.findViewById(com.mm.common.R.id.webview)).getLastLoadedUrl());
        } finally {
            CallConfig.enableCard = false;
        }
    }

    @Test
    public void privilegeCentreShowsStatusAndPrivilegesAndOnlyWarnsAnExistingVip() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn("2", "她要会员");
        // The women's centre is opened through its ARouter path rather than a RouterUtil call; the
        // user has sex "2".
        Activity centre = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Pay.GRIL_VIP_CENTER).navigation());
        assertTrue(AppHost.describe(centre), centre instanceof PrivilegeCenterActivity);
        AppHost.runUntil(centre, 10_000, a -> AppHost.texts(a).containsAll(
                List.of("未开通会员", "12个月会员", "会员标识", "昵称旁显示会员标识")));
        // The VIP badge stays gone while the user is not yet a VIP.
        assertEquals(View.GONE, centre.findViewById(R.id.iv_vip).getVisibility());

        AppHost.click(centre, R.id.view_wechat);
        AppHost.runUntil(centre, 10_000, a -> "没有安装微信,或版本太低".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        assertEquals(List.of("102", "wxpay"), List.of(order.productid, order.mode));

        // paid: the page shows the VIP state; paying again is only warned about, and ordered
        assertTrue(store.payOrder(order.orderid));
        centre = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Pay.GRIL_VIP_CENTER).navigation());
        // Only the "valid until" prefix is matched; the date itself is not checked here.
        AppHost.runUntil(centre, 10_000, a -> AppHost.texts(a).stream().anyMatch(t -> t.startsWith("会员有效期至 ")));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_vip).getVisibility());
        // Unlike the VIP centre, this page warns a VIP and still places a new order, so the wait
        // is for an order id different from the paid one.
        AppHost.click(centre, R.id.view_alipay);
        assertTrue(ShadowToast.showedToast(ALREADY_VIP));
        AppHost.runUntil(centre, 10_000, a -> !lastOrder(me).orderid.equals(order.orderid));
        assertEquals("alipay", lastOrder(me).mode);
    }

    @Test
    public void vipPageListsPlansWithThePickedOneOrderedAndItsCardEntryFollowsTheSetting() throws Exception {
        Store.User me = loggedIn("1", "会员页");
        Activity page = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class));
        AppHost.runUntil(page, 10_000, a -> AppHost.texts(a).containsAll(List.of("未开通会员", "视频卡", "会员可用视频卡免费视频通话")));
        assertEquals(View.GONE, page.findViewById(R.id.tv_video_card).getVisibility());

        AdapterView<?> grid = page.findViewById(R.id.productGrid);
        // The third grid item is clicked at position 2 with id 2; that plan is product "103",
        // which the Alipay button then orders.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        AppHost.click(page, R.id.view_alipay);
        AppHost.runUntil(page, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("103", "alipay"), List.of(lastOrder(me).productid, lastOrder(me).mode));
    }

    // ---- noble centre -------------------------------------------------------------------------------------------

    @Test
    public void nobleCentreOrdersTheShownTierAndOncePaidOffersRenewalWithItsEndDate() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn("1", "想当贵族");
        Activity centre = openNobleCentre();
        assertTrue(AppHost.texts(centre).containsAll(List.of("骑士", "子爵", "伯爵", "开通骑士，尊享2项特权", "专属勋章", "立即开通")));

        // The page's pay button opens a PopupWindow showing the tier's duration; the popup's own
        // tv_pay, with the same id, confirms and closes it.
        AppHost.click(centre, R.id.tv_pay);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(window.getContentView()).containsAll(List.of("30天", "立即开通")));
        tap(window.getContentView().findViewById(R.id.tv_pay));
        assertFalse(window.isShowing());
        AppHost.runUntil(centre, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        // The shown tier is product "201", kind "noble".
        assertEquals(List.of("201", "noble", "alipay", false), List.of(order.productid, order.kind, order.mode, order.paid));

        assertTrue(store.payOrder(order.orderid));
        centre = openNobleCentre();
        // Once paid, the reopened centre shows the renewal bar instead of the first-purchase
        // button.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_pay).getVisibility());
        assertEquals("续费", text(centre, R.id.tv_pay_name));
        // nobleEnd is in seconds and Date takes milliseconds, hence the times 1000; the date is
        // formatted in the default time zone.
        assertEquals("贵族到期时间" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(me.nobleEnd * 1000)),
                text(centre, R.id.tv_time));

        // The top-right button opens NobleExplainActivity.
        AppHost.click(centre, R.id.tv_right);
        assertTrue(AppHost.run(centre, 100) instanceof NobleExplainActivity);
    }

    @Test
    public void nobleDialogShowsATiersPrivilegesAndItsPayButtonOpensThePayWindow() throws Exception {
        Store.User me = loggedIn("1", "看特权");
        NobleCenterActivity centre = (NobleCenterActivity) openNobleCentre();
        // The dialog is built from the centre's loaded list, so openNobleCentre must have finished
        // loading the tiers first.
        new NobleDialog.Builder(centre).data(centre.list, 2, 0).build().show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("骑士", "子爵", "伯爵", "立即开通")));

        // The dialog's pay button closes the dialog and opens the same pay window the page uses,
        // where WeChat is then picked before confirming.
        tap(dialog.findViewById(R.id.tv_pay));
        assertFalse(dialog.isShowing());
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        tap(window.getContentView().findViewById(R.id.view_wechat));
        tap(window.getContentView().findViewById(R.id.tv_pay));
        AppHost.runUntil(centre, 10_000, a -> "没有安装微信,或版本太低".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wxpay", lastOrder(me).mode);
    }

    @Test
    public void nobleRefusedOrderShowsTheBackendsReasonAndAFailedListClosesTheCentre() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn("1", "贵族下架");
        Activity centre = openNobleCentre();
        // The centre has already loaded its tiers, so tier 201 is still offered after it is
        // removed from the product list.
        Store.Product tier = store.product("noble", "201");
        store.products.remove(tier);
        try {
            AppHost.click(centre, R.id.tv_pay);
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay));
            AppHost.runUntil(centre, 10_000, a -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(lastOrder(me));
        } finally {
            // Tier 201 is put back just before tier 202, where it was before.
            store.products.add(store.products.indexOf(store.product("noble", "202")), tier);
        }

        // a session the backend no longer accepts: no tiers, the centre closes
        UserSession.setLogin(GsonUtil.fromJson("{\"userid\":\"" + me.userid + "\",\"token\":\"stale\",\"sex\":\"1\"}",
                LoginUserInfoBean.LoginUserDataBean.class));
        // Headers are rebuilt so the stale token is the one actually sent.
        HttpServiceManager.getInstance().updateHttpHeaders();
        Activity closed = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Pay.NOBLE_CENTER)
                .withString("roomId", "").withString("scene", "setting").navigation());
        AppHost.runUntil(closed, 10_000, Activity::isFinishing);
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** The noble centre as the settings open it, with its tiers loaded. */
    private static Activity openNobleCentre() throws Exception {
        Activity centre = AppHost.open(() -> ARouter.getInstance().build(ARouterConfig.Pay.NOBLE_CENTER)
                .withString("roomId", "").withString("scene", "setting").navigation());
        assertTrue(AppHost.describe(centre), centre instanceof NobleCenterActivity);
        // The tiers count as loaded once a tier name shows and either the buy button or the
        // renewal bar is visible; which one depends on whether the user is already noble.
        return AppHost.runUntil(centre, 10_000, a -> AppHost.texts(a).contains("伯爵")
                && (a.findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.rl_pay).getVisibility() == View.VISIBLE));
    }
}
