/*
 * Robolectric tests that drive the pay module's coin, fast-pay, fast-VIP and charge screens
 * through AppHost against the in-process backend Store. Each test logs a fresh user in with
 * loggedIn, opens a screen through its router call and waits with AppHost.runUntil until the
 * content has loaded. It then taps through a purchase and reads the order the backend recorded
 * with lastOrder. The payment step leaves every order unpaid, so a test that needs the paid state
 * calls Store.payOrder itself and then resumes or reopens the screen. Shared Store fields and
 * product lists that a test changes are put back in finally blocks. The static view helpers find
 * rows and texts under the page in front, and VipNobleTest reuses them.
 */
package com.mm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mm.framework.base.BaseActivity;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.michat.AppHost;
import com.mm.pay.entity.PayProductsInfo;
import com.mm.pay.ui.activity.ChargeActivity;
import com.mm.pay.ui.activity.FastPayActivity;
import com.mm.pay.ui.activity.FastVipActivity;
import com.mm.pay.ui.activity.NobleCenterActivity;
import com.mm.pay.ui.activity.PayMoneyActivity;
import com.mm.pay.ui.activity.PayOrderInfoActivity;
import com.mm.pay.ui.activity.PrivilegeCenterActivity;
import com.mm.pay.ui.activity.RechargeActivity;
import com.mm.pay.ui.activity.VipCenterActivity;
import com.mm.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge coins in the recharge centre, the fast pay and fast VIP sheets, the charge confirmation dialogs and the
 * recharge-centre stub pages. The payment SDK stand-ins answer unpaid (Alipay "cancelled", WeChat not installed);
 * only the test marks an order paid (Store.payOrder).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Tests that pay by WeChat wait for this toast; by the time it appears the order already
     * exists at the backend, so lastOrder can read it.
     */
    private static final String NO_WECHAT = "没有安装微信,或版本太低";

    // ---- recharge centre ----------------------------------------------------------------------------------------

    @Test
    public void rechargeCentreOrdersThePickedCoinsAlipayAnswersUnpaidAndAPaidOrderShowsOnReturn() throws Exception {
        // The store is kept so the test can mark the order paid later; the user and the order it
        // reads come from this same store.
        Store store = AppHost.backend().store();
        // Each test makes a new user, and lastOrder filters by that user's id, so orders left by
        // earlier tests never match.
        Store.User me = loggedIn("1", "充值者");
        Activity centre = AppHost.open(RouterUtil.Pay::navPayCenter);
        assertTrue(AppHost.describe(centre), centre instanceof PayMoneyActivity);
        // Products load asynchronously, so the test waits for the 300 row before it checks
        // anything; a fresh user's balance then reads "0".
        AppHost.runUntil(centre, 10_000, a -> row(page(a), "300") != null);
        assertEquals("0", text(centre, R.id.tv_money));
        assertEquals("支付宝支付", text(centre, R.id.tv_click_pay));

        // The 300-coin row is product "2"; with the default label showing the Alipay mode,
        // confirming orders it with mode "alipay".
        tap(row(page(centre), "300"));
        tap(page(centre).findViewById(R.id.tv_confirm));
        // The order is created before the payment answer, so once the failure toast shows,
        // lastOrder is sure to find it.
        AppHost.runUntil(centre, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        assertEquals(List.of("2", "coin", "alipay", false), List.of(order.productid, order.kind, order.mode, order.paid));
        assertEquals("0", text(centre, R.id.tv_money));

        // paid (the test stands for the payment) while the user was away: back on the screen it shows the coins
        assertTrue(store.payOrder(order.orderid));
        // payOrder credits the coins at the backend only; the test expects the balance to be
        // fetched again on resume, so it reaches "300" only after awayAndBack.
        awayAndBack(centre);
        AppHost.runUntil(centre, 10_000, a -> "300".equals(text(a, R.id.tv_money)));
    }

    @Test
    public void rechargeCentrePickerSwitchesToWechatWhichIsNotInstalled() throws Exception {
        Store.User me = loggedIn("1", "微信充值");
        Activity centre = AppHost.open(RouterUtil.Pay::navPayCenter);
        AppHost.runUntil(centre, 10_000, a -> row(page(a), "60") != null);

        // This mode control opens a PopupWindow rather than a dialog, so the picker is read from
        // the application shadow's latest popup window.
        AppHost.click(centre, R.id.view_pay_mode_two);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(picker.getContentView().findViewById(R.id.view_wechat));
        assertFalse(picker.isShowing());
        assertEquals("微信支付", text(centre, R.id.tv_click_pay));

        // No row is tapped here, so the order carries the preselected product, id "1", with the
        // mode just picked.
        tap(page(centre).findViewById(R.id.tv_confirm));
        AppHost.runUntil(centre, 10_000, a -> NO_WECHAT.equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        assertEquals(List.of("1", "wxpay", false), List.of(order.productid, order.mode, order.paid));
    }

    // ---- fast pay sheet -----------------------------------------------------------------------------------------

    @Test
    public void fastPaySheetPaysOnlyOnceTheAgreementIsTicked() throws Exception {
        Store store = AppHost.backend().store();
        // The test relies on view version 3 being the sheet with the pay agreement; finally sets
        // it back to 2 so the change does not outlast this test.
        store.fastPayViewVersion = 3;
        try {
            Store.User me = loggedIn("1", "快充者");
            Activity sheet = AppHost.open(() -> RouterUtil.Pay.navFastPay("fastpay", "message"));
            assertTrue(AppHost.describe(sheet), sheet instanceof FastPayActivity);
            AppHost.runUntil(sheet, 10_000, a -> AppHost.texts(a).containsAll(List.of("快捷充值", "60金币", "¥6")));

            AppHost.click(sheet, R.id.view_alipay);
            // Half a second gives any request time to reach the backend, so the null below shows
            // that an unticked agreement creates no order, rather than that the order is still in
            // flight.
            AppHost.run(sheet, 500);
            assertNull(lastOrder(me));

            // The agreement view's first child is tapped as the tick box; after that the same pay
            // button goes on to create the order.
            tap(((ViewGroup) sheet.findViewById(R.id.pay_agreement_view)).getChildAt(0));
            AppHost.click(sheet, R.id.view_alipay);
            AppHost.runUntil(sheet, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            Store.Order order = lastOrder(me);
            assertEquals(List.of("1", "coin", "alipay", false), List.of(order.productid, order.kind, order.mode, order.paid));
        } finally {
            store.fastPayViewVersion = 2;
        }
    }

    @Test
    public void fastPayModeChooserSwitchesToWechatForThePickedAmount() throws Exception {
        Store.User me = loggedIn("1", "选方式");
        Activity sheet = AppHost.open(() -> RouterUtil.Pay.navFastPay("fastpay", "message"));
        AppHost.runUntil(sheet, 10_000, a -> AppHost.texts(a).contains("980金币"));
        assertEquals("支付宝支付", text(sheet, R.id.tv_pay_mode));

        AppHost.click(sheet, R.id.view_pay_mode);
        // On this sheet the mode chooser is a Dialog, unlike the recharge centre's PopupWindow, so
        // it is read from ShadowDialog.
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.view_wx));
        assertFalse(chooser.isShowing());
        assertEquals("微信支付", text(sheet, R.id.tv_pay_mode));

        // FastPayActivity is searched from its decor view rather than a fragment page; the
        // 980-coin row is product "3", and tapping it changes the product after the mode switch.
        tap(row(sheet.getWindow().getDecorView(), "980金币"));
        AppHost.click(sheet, R.id.tv_confirm);
        AppHost.runUntil(sheet, 10_000, a -> NO_WECHAT.equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        assertEquals(List.of("3", "wxpay"), List.of(order.productid, order.mode));
    }

    @Test
    public void fastPayTopButtonOpensNobleOrVipCentreBySexAndScene() throws Exception {
        loggedIn("1", "男用户");
        // a call ran out of coins ("message"): the man is offered VIP
        Activity sheet = AppHost.open(() -> RouterUtil.Pay.navFastPay("fastpay", "message"));
        AppHost.runUntil(sheet, 10_000, a -> "开通VIP，5折畅聊".equals(text(a, R.id.iv_getNodle)));
        AppHost.click(sheet, R.id.iv_getNodle);
        // The sheet is already finishing right after the click, before any looper time runs; the
        // next screen only appears after AppHost.run.
        assertTrue(sheet.isFinishing());
        Activity next = AppHost.run(sheet, 200);
        assertTrue(AppHost.describe(next), next instanceof VipCenterActivity);

        // elsewhere the man is offered a noble tier
        sheet = AppHost.open(() -> RouterUtil.Pay.navFastPay("fastpay", "-1", "快捷充值", "gift"));
        AppHost.runUntil(sheet, 10_000, a -> "开通贵族，荣耀登场".equals(text(a, R.id.iv_getNodle)));
        AppHost.click(sheet, R.id.iv_getNodle);
        next = AppHost.run(sheet, 200);
        assertTrue(AppHost.describe(next), next instanceof NobleCenterActivity);

        // a woman is offered the women's VIP page
        loggedIn("2", "女用户");
        sheet = AppHost.open(() -> RouterUtil.Pay.navFastPay("fastpay", "gift"));
        AppHost.runUntil(sheet, 10_000, a -> "开通VIP，无限畅聊".equals(text(a, R.id.iv_getNodle)));
        AppHost.click(sheet, R.id.iv_getNodle);
        next = AppHost.run(sheet, 200);
        assertTrue(AppHost.describe(next), next instanceof PrivilegeCenterActivity);
    }

    // ---- fast VIP sheet -----------------------------------------------------------------------------------------

    @Test
    public void fastVipSheetOrdersTheDefaultPlanAndOncePaidOffersRenewal() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn("1", "包月者");
        // Plan "102" is the sheet's default; tapping Alipay without picking a plan orders it, as
        // asserted below.
        Activity sheet = AppHost.open(() -> RouterUtil.Pay.navFastVip("fastvip", -1, "-1"));
        assertTrue(AppHost.describe(sheet), sheet instanceof FastVipActivity);
        AppHost.runUntil(sheet, 10_000, a -> AppHost.texts(a).containsAll(List.of("开通会员", "1个月会员", "3个月会员", "12个月会员")));

        AppHost.click(sheet, R.id.view_alipay);
        AppHost.runUntil(sheet, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        assertEquals(List.of("102", "vip", "alipay", false), List.of(order.productid, order.kind, order.mode, order.paid));
        // me is the Store's own user object, so its vip flag is read straight from the backend and
        // stays false while the order is unpaid.
        assertFalse(me.vip);

        assertTrue(store.payOrder(order.orderid));
        // Only a newly opened sheet reflects the payment; it is expected to switch its title to
        // the renewal text.
        sheet = AppHost.open(() -> RouterUtil.Pay.navFastVip("fastvip", -1, "-1"));
        AppHost.runUntil(sheet, 10_000, a -> "续费会员".equals(text(a, R.id.tv_title)));
    }

    @Test
    public void productsNoLongerSoldAreRefusedWithTheBackendsReasonOrATryAgain() throws Exception {
        // Both screens are opened and loaded before the products are removed, so they still offer
        // the items while the backend refuses to order them.
        Store store = AppHost.backend().store();
        Store.User me = loggedIn("2", "下单被拒");
        Activity centre = AppHost.open(RouterUtil.Pay::navPayCenter);
        AppHost.runUntil(centre, 10_000, a -> row(page(a), "60") != null);
        Activity sheet = AppHost.open(() -> RouterUtil.Pay.navFastVip("fastvip", -1, "-1"));
        AppHost.runUntil(sheet, 10_000, a -> AppHost.texts(a).contains("3个月会员"));
        Store.Product coins = store.product("coin", "1");
        Store.Product plan = store.product("vip", "102");
        store.products.removeAll(List.of(coins, plan));
        try {
            // the recharge centre shows the backend's reason
            tap(page(centre).findViewById(R.id.tv_confirm));
            // The recharge centre shows the backend's own refusal text as a toast.
            AppHost.runUntil(centre, 10_000, a -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
            // the fast VIP sheet asks to try again
            AppHost.click(sheet, R.id.view_wechat);
            // For the same refusal, the fast VIP sheet shows its generic try-again toast instead
            // of the backend's reason.
            AppHost.runUntil(sheet, 10_000, a -> "获取订单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            // Neither refusal leaves an order for this user.
            assertNull(lastOrder(me));
        } finally {
            // The products go back where other tests expect them: the coin product at the head of
            // the list and plan 102 right after plan 101.
            store.products.add(0, coins);
            store.products.add(store.products.indexOf(store.product("vip", "101")) + 1, plan);
        }
    }

    // ---- confirm a charge ---------------------------------------------------------------------------------------

    @Test
    public void confirmChargeDialogOrdersTheProductWithTheCheckedMode() throws Exception {
        Store.User me = loggedIn("1", "首充者");
        Activity host = AppHost.open(RouterUtil.Pay::navPayCenter);
        // as the home first-charge dialog calls it
        RouterUtil.Pay.getProvider().showConfirmChargeDialog((BaseActivity) host, "3", "98", "980");
        // Idling the main looper lets the dialog show before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(host).contains("98=980"));

        Dialog confirm = ShadowDialog.getLatestDialog();
        // Ticking the Alipay radio sets the mode of the order; the dialog is expected to close
        // once the order request has run.
        tap(confirm.findViewById(R.id.alipay_rb));
        tap(confirm.findViewById(R.id.submit_tv));
        AppHost.runUntil(host, 10_000, a -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isShowing());
        Store.Order order = lastOrder(me);
        assertEquals(List.of("3", "coin", "alipay"), List.of(order.productid, order.kind, order.mode));
    }

    @Test
    public void customAmountIsOfferedOnlyFromFiveThousandAndOrdersThatAmount() throws Exception {
        Store.User me = loggedIn("1", "大额");
        // ChargeActivity is started by an explicit intent; "¥98" is used as the sign that its list
        // has loaded.
        Activity charge = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class));
        AppHost.runUntil(charge, 10_000, a -> AppHost.texts(a).contains("¥98"));

        // the list's "more" row (the stand-in's list has none): its tap hands its product id over
        ((ChargeActivity) charge).onMoreClick("999999999");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(charge).contains("请输入充值金额（元）"));
        EditText amount = input.findViewById(R.id.money_et);
        View submit = input.findViewById(R.id.tv_submit);
        // 4999 is one below the 5000 threshold, so submit stays disabled.
        amount.setText("4999");
        assertFalse(submit.isEnabled());
        // a leading zero wipes the field; submitting the empty field orders nothing
        amount.setText("05000");
        assertEquals("", amount.getText().toString());
        assertFalse(submit.isEnabled());
        tap(submit);
        assertTrue(input.isShowing());
        assertNull(lastOrder(me));
        amount.setText("5000");
        assertTrue(submit.isEnabled());

        // Submitting 5000 closes the input and opens a confirm dialog that reads "¥5000=50000",
        // ten coins per unit. The order below records money "5000" and coins "50000".
        tap(submit);
        assertFalse(input.isShowing());
        assertTrue(AppHost.texts(charge).contains("¥5000=50000"));
        // The newest dialog is now the confirm dialog; no radio is tapped, so its default wxpay
        // mode goes into the order.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv));
        AppHost.runUntil(charge, 10_000, a -> NO_WECHAT.equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = lastOrder(me);
        assertEquals(List.of("999999999", "5000", "50000", "wxpay"),
                List.of(order.productid, order.money, order.addGoldcoin, order.mode));
    }

    // ---- recharge-centre stub and deprecated order page ---------------------------------------------------------

    @Test
    public void rechargeStubAndOrderInfoPageOpenAsWrittenAndOrderNothing() throws Exception {
        Store.User me = loggedIn("1", "旧页面");
        Activity recharge = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        AppHost.run(recharge, 300);
        assertTrue(AppHost.texts(recharge).containsAll(List.of("充值中心", "收支明细")));

        // The product JSON lists only "alipay" in modes, and its title2 lines give the page its
        // "300金币" and "¥30" texts.
        PayProductsInfo product = GsonUtil.fromJson("{\"productid\":\"2\",\"modes\":\"alipay\",\"url\":\"\","
                + "\"title2\":{\"line1\":[{\"s\":16,\"c\":\"#333333\",\"t\":\"300金币\"}],"
                + "\"line2\":[{\"s\":12,\"c\":\"#999999\",\"t\":\"¥30\"}]}}", PayProductsInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderInfoActivity.class)
                .putExtra(PayOrderInfoActivity.PAYPRODUCTS_DATA, product)
                .putExtra(PayOrderInfoActivity.MONEY_DESC, "到账金币\\n可用于送礼");
        Activity info = AppHost.start(intent);
        assertTrue(AppHost.texts(info).containsAll(List.of("支付方式", "300金币", "¥30", "到账金币\n可用于送礼")));
        // With modes "alipay", only the Alipay row is visible and the WeChat row is gone.
        assertEquals(View.VISIBLE, info.findViewById(R.id.stv_zhifubao).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.stv_weixin).getVisibility());
        AppHost.click(info, R.id.stv_zhifubao);
        AppHost.run(info, 300);
        // Clicking pay on this page and letting 300 ms run still leaves no order at the backend.
        assertNull(lastOrder(me));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** A user whose earlier phone login left its session behind (token issued by the backend). */
    static Store.User loggedIn(String sex, String nickname) {
        Store store = AppHost.backend().store();
        // The user is created and logged in at the backend first, so the session below can carry
        // the backend's userid and token.
        Store.User user = store.addUser("", "", sex, nickname);
        store.login(user);
        // The client session is built from the same userid and token, so requests made by the
        // screens act as this Store user.
        UserSession.setLogin(GsonUtil.fromJson("{\"userid\":\"" + user.userid + "\",\"token\":\"" + user.token
                + "\",\"phone\":\"\",\"sex\":\"" + sex + "\",\"nickname\":\"" + nickname + "\"}",
                LoginUserInfoBean.LoginUserDataBean.class));
        UserSession.setAccountType(0);
        // as the login does: the request headers carry the new session
        HttpServiceManager.getInstance().updateHttpHeaders();
        return user;
    }

    /** The user leaves the screen (e.g. for the payment app) and comes back to it. */
    private static void awayAndBack(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause then resume, with no stop in between; idling afterwards runs whatever the resume
        // posted to the main looper.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's newest order at the backend, or null. */
    static Store.Order lastOrder(Store.User user) {
        // Every backend order is walked and the last match kept, so "newest" means the last in
        // orders()' iteration order; null when the user has none.
        Store.Order last = null;
        for (Store.Order order : AppHost.backend().store().orders()) {
            if (order.userid.equals(user.userid)) {
                last = order;
            }
        }
        return last;
    }

    static String text(Activity activity, int id) {
        // The view with this id must exist and be a TextView; otherwise the call fails with an
        // exception instead of returning.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        // Idling after the click runs work the click posted, so assertions right after tap see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the pager page in front (the resumed fragment). */
    private static View page(Activity activity) {
        // The first resumed fragment with a view is taken as the page in front; with no such
        // fragment, the whole decor view is searched.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    /**
     * The row of the first list or grid under the view that shows the text, or null; for a grid the returned view
     * taps it as the grid's item.
     */
    private static View row(View root, String text) {
        // Only direct children of the first list found depth-first are checked, which are the rows
        // currently laid out.
        ViewGroup list = list(root);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                if (list instanceof AdapterView) {
                    AdapterView<?> grid = (AdapterView<?>) list;
                    // A grid child's index is relative to the first visible item, so the adapter
                    // position adds the two; with the first visible item at 4, child 1 is position
                    // 5.
                    int position = grid.getFirstVisiblePosition() + i;
                    // Clicking a grid child's own view might not reach the grid's item listener,
                    // so the returned detached view's click calls performItemClick with that child
                    // and position.
                    View item = new View(child.getContext());
                    item.setOnClickListener(v -> grid.performItemClick(child, position, grid.getItemIdAtPosition(position)));
                    return item;
                }
                return child;
            }
        }
        return null;
    }

    private static ViewGroup list(View view) {
        // A list is returned as soon as it is reached, without looking inside it, so nested lists
        // are never found first.
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so texts on gone pages or rows are
        // not matched.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts are trimmed, and blank ones are dropped.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
