/*
 * Runs the recharge screen: it loads a pay list from PayService, builds one PayMoneyFragment page
 * for each payment mode the list supports, and asks for an order through pay(). getData runs on
 * every onResume and on retry. The first successful result builds the pages and sets type (0 none,
 * 1 wxpay only, 2 alipay only, 3 both); later results only refresh the pages already built. The
 * chosen mode lives in selectPayType and is kept in step with the pager by onPageSelected, the tap
 * handlers and the bottom popup, after which changeTab redraws the indicators. Config.payMode
 * picks which of two selector layouts is visible, and taps reach onViewClicked through
 * PayMoneyActivity_ViewBinding.
 */
package com.mm.pay.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.personal.BillUrlBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.ClipboardManagerUtils;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.NoScrollViewPager;
import com.mm.framework.widget.RoundButton;
import com.mm.pay.PayBlock;
import com.mm.pay.R;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.entity.PayListModel;
import com.mm.pay.service.PayService;
import com.mm.pay.ui.fragment.PayMoneyFragment;
import com.mm.pay.utils.PayUtils;
import com.mm.pay.utils.WxpayUtil;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under ARouterConfig.Pay.PAY_CENTER, so it is opened by route path.
 */
@Route(path = ARouterConfig.Pay.PAY_CENTER)
public class PayMoneyActivity extends MichatBaseActivity {

    /**
     * These views are package-private because PayMoneyActivity_ViewBinding writes them directly
     * when ButterKnife.bind runs in onCreate. Its unbind sets them back to null.
     */
    TextView textWx;
    TextView tvMoney;
    TextView tv_vip_content;
    TextView tv_vip_price;
    View view_pay_mode_two;
    TextView tv_click_pay;
    ImageView iv_pay_icon;
    View view_pay_mode_one;
    View view_alipay;
    ImageView iv_alipay_select;
    View view_wechat;
    ImageView iv_wechat_select;
    NoScrollViewPager viewpager;
    View viewEmpty;
    RoundButton rbError;
    RelativeLayout rl_vip;

    //0-列表无数据
    private int type = 0;
    /**
     * Holds 0 until setData or a page change assigns it, and changeTab ignores 0. pay() treats
     * every value other than 2 as wxpay.
     */
    private int selectPayType;//1微信 2支付宝
    /**
     * Holds the order type of the last pay() call, "alipay" or "wxpay".
     */
    private String payType;

    /**
     * The adapter is given this same list. The alipay page, when present, is always added first,
     * at index 0, and the wxpay page after it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter pagerAdapter;
    private PayListModel payListModel;
    /**
     * Set only by a successful getBillUrl. While it is null, tapping tv_money_details does
     * nothing.
     */
    private BillUrlBean.DataBean billData;


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields and click handlers. Any field use before this line would see
        // null.
        ButterKnife.bind(this);
    }

    private void getBillUrl() {
        // Fetches the bill link shown in tv_money_details. It is called from initData and again
        // from the retry button.
        new UserService().getBillUrl(new ReqCallback<BillUrlBean.DataBean>() {
            @Override
            public void onSuccess(BillUrlBean.DataBean data) {
                // A null result or a failure leaves billData and the label as they were, so an
                // earlier link stays usable.
                if (data != null) {
                    billData = data;
                    ((TextView) findViewById(R.id.tv_money_details)).setText(StringUtil.show(data.getBill_name()));
                }
            }

            @Override
            public void onFail(int errno, String message) {
            }
        });
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarLightMode(this, false);
        UMConfigure.setLogEnabled(true);
        // Reports the recharge_behavior_pay event to Umeng each time initView runs.
        UmengUtil.postUmeng("recharge_behavior_pay");
        initViewpager();
    }

    @Override
    protected void initData() {
        super.initData();

        // Exactly one of the two selector layouts is visible. Mode one marks the choice with check
        // icons, and mode two shows one row that opens the popup.
        view_pay_mode_one.setVisibility(Config.payMode ? View.VISIBLE : View.GONE);
        view_pay_mode_two.setVisibility(Config.payMode ? View.GONE : View.VISIBLE);
        getBillUrl();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry reloads both the pay list and the bill link.
        rbError.setOnClickListener(view -> {
            getData();
            getBillUrl();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen. Because setData builds the pages only once, later
        // loads just refresh them.
        getData();
    }

    private void initViewpager() {
        // The adapter starts with no pages. setData fills fragments and calls updateFragments.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        //设置页面改变监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // With type 1 or 2 there is a single page, so the position is ignored. With type
                // 3, page 0 (alipay) gives 2 and page 1 (wxpay) gives 1. With type 0,
                // selectPayType is left unchanged.
                switch (type) {
                    case 1:
                        selectPayType = 1;
                        break;
                    case 2:
                        selectPayType = 2;
                        break;
                    case 3:
                        if (position == 0) {
                            selectPayType = 2;
                        } else if (position == 1) {
                            selectPayType = 1;
                        }
                        break;
                }
                changeTab();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Receives taps on five views from PayMoneyActivity_ViewBinding and dispatches them by view
     * id.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_toolbar_back) {
            finish();
        } else if (i == R.id.tv_money_details) {
            if (billData != null && !TextUtils.isEmpty(billData.getBill_name())) {
                RouterUtil.Common.navWeb("", StringUtil.show(billData.getBill_name()), billData.getBill_url(), "");
            }
        } else if (i == R.id.view_pay_mode_two) {
            if (type == 3) {
                showPayModeWindow();
            } else {
                ToastUtil.showShortToastCenter("暂无其他支付方式");
            }
        } else if (i == R.id.view_wechat) {
            //微信
            viewpager.setCurrentItem(fragments.size() - 1 >= (type == 3 ? 1 : 0) ? (type == 3 ? 1 : 0) : 0);
        } else if (i == R.id.view_alipay) {
            //支付宝
            viewpager.setCurrentItem(0);
        }
    }

    private void showPayModeWindow() {
        try {
            // Stops a popup from being attached to an activity that is already closing.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // A new popup is inflated on each call. Its rows are highlighted from selectPayType,
            // where 2 marks the alipay row and any other value marks the wxpay row.
            View contentView = LayoutInflater.from(this).inflate(R.layout.app_layout_window_paymoney, null);
            View alipayView = contentView.findViewById(R.id.view_alipay);
            ImageView ivAlipay = contentView.findViewById(R.id.iv_alipay);
            View wechatView = contentView.findViewById(R.id.view_wechat);
            ImageView ivWechat = contentView.findViewById(R.id.iv_wechat);

            //选中状态
            alipayView.setBackgroundResource(selectPayType == 2 ? R.drawable.base_bg_fd74c8_stroke_10 : R.drawable.base_bg_eeeeee_stroke_10);
            ivAlipay.setImageResource(selectPayType == 2 ? R.drawable.app_paymoney_rb_redcircle : R.drawable.base_circle_cccccc_stroke);
            wechatView.setBackgroundResource(selectPayType == 2 ? R.drawable.base_bg_eeeeee_stroke_10 : R.drawable.base_bg_fd74c8_stroke_10);
            ivWechat.setImageResource(selectPayType == 2 ? R.drawable.base_circle_cccccc_stroke : R.drawable.app_paymoney_rb_redcircle);

            // Both rows are registered with addClick so their taps reach the listener below. The
            // backdrop is dimmed to alpha 0.7.
            CustomPopWindow pickerBottomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setView(contentView)
                    .addClick(alipayView)
                    .addClick(wechatView)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .setOnClickListener(new CustomPopWindow.OnPopupWindowClickListener() {
                        @Override
                        public void click(View view, CustomPopWindow window) {
                            int i = view.getId();
                            if (i == R.id.view_alipay) {
                                //支付宝支付
                                selectPayType = 2;
                                // This popup opens only when type is 3, so page 0 (alipay) and
                                // page 1 (wxpay) both exist. The page change also fires
                                // onPageSelected, which sets the same selectPayType again.
                                iv_pay_icon.setImageResource(R.drawable.app_paymoney_icon_ali);
                                tv_click_pay.setText("支付宝支付");
                                viewpager.setCurrentItem(0);
                            } else if (i == R.id.view_wechat) {
                                selectPayType = 1;
                                iv_pay_icon.setImageResource(R.drawable.app_paymoney_icon_wechat);
                                tv_click_pay.setText("微信支付");
                                viewpager.setCurrentItem(1);
                            }
                            window.dissmiss();
                        }
                    }).create();

            if (pickerBottomPopWindow.isShowing()) {
                pickerBottomPopWindow.dissmiss();
            }
            // The popup is pinned to the bottom of the window that holds rl_vip.
            pickerBottomPopWindow.showAtLocation(rl_vip, Gravity.BOTTOM, 0, 0);
        } catch (Exception exception) {
        }
    }

    /**
     * 切换支付方式
     */
    public void changeTab() {
        // Only the indicators of the visible selector layout are updated. A selectPayType other
        // than 1 or 2 changes nothing.
        if (Config.payMode) {
            switch (selectPayType) {
                case 1:
                    //微信
                    iv_alipay_select.setVisibility(View.GONE);
                    iv_wechat_select.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //支付宝
                    iv_wechat_select.setVisibility(View.GONE);
                    iv_alipay_select.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            switch (selectPayType) {
                case 1:
                    //微信
                    iv_pay_icon.setImageResource(R.drawable.app_paymoney_icon_wechat);
                    tv_click_pay.setText("微信支付");
                    break;
                case 2:
                    //支付宝
                    iv_pay_icon.setImageResource(R.drawable.app_paymoney_icon_ali);
                    tv_click_pay.setText("支付宝支付");
                    break;
            }
        }
    }


    /**
     * 获取支付列表
     */
    public void getData() {
        // Loads the product lists, the available modes and the helper info. A null success result
        // is ignored.
        new PayService().getPayList(new ReqCallback<PayListModel>() {
            @Override
            public void onSuccess(PayListModel data) {
                if (data != null) {
                    payListModel = data;
                    setData();
                }
            }

            @Override
            public void onFail(int errno, String message) {
                // The empty view appears only when no page has been built yet, so a failed refresh
                // keeps the existing pages visible.
                viewEmpty.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * 支付
     */
    public void pay(String id) {
        // selectPayType 2 maps to "alipay" and every other value to "wxpay". For example, 1 gives
        // "wxpay".
        payType = selectPayType == 2 ? "alipay" : "wxpay";
        new PayService().getVipOrderInfo(id, payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                // The returned order info is handed to PayUtils.pay along with this activity.
                PayUtils.pay(PayMoneyActivity.this, data, 2);
            }

            @Override
            public void onFail(int errno, String message) {
                ToastUtil.showShortToastCenter(PayMoneyActivity.this, "获取订单失败，请重试");
            }
        });
    }

    /**
     * It rebuilds nothing when fragments already holds pages. A first load builds the pages, and
     * every later load only refreshes each page's products by its pay type.
     */
    public void setData() {
        if (payListModel == null) {
            return;
        }
        if (payListModel.kefu != null) {
            // wxinfo is captured now, so the copy action uses the value from this load. A later
            // setData replaces the listener.
            String wxinfo = payListModel.kefu.getWxinfo();
            textWx.setText(StringUtil.show(payListModel.kefu.getText()));
            textWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManagerUtils.copy(PayMoneyActivity.this, wxinfo);
                    ToastUtil.showShortToastCenterWithImg("已复制", R.drawable.toast_success);
                }
            });
            textWx.setVisibility(View.VISIBLE);
        } else {
            textWx.setVisibility(View.GONE);
        }
        if (payListModel.getVip() != null) {
            tv_vip_price.setText(StringUtil.show(payListModel.getVip().getPrice()));
            tv_vip_content.setText(StringUtil.show(payListModel.getVip().getText()));
            // The listener reads payListModel when it is tapped, so it uses the most recently
            // loaded vip id.
            rl_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(payListModel.getVip().getId());
                }
            });
            rl_vip.setVisibility(View.GONE);
        } else {
            rl_vip.setVisibility(View.GONE);
        }
        tvMoney.setText(StringUtil.show(payListModel.money));

        // Each page receives the list that matches its pay type: wxpay pages get wxpay, and alipay
        // pages get products.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof PayMoneyFragment) {
                    final PayMoneyFragment f = (PayMoneyFragment) fragment;
                    if (TextUtils.equals(f.getPayType(), "wxpay")) {
                        f.refreshAdapter(payListModel.wxpay, payListModel.getVipList());
                    } else if (TextUtils.equals(f.getPayType(), "alipay")) {
                        f.refreshAdapter(payListModel.products, payListModel.getVipList());
                    }
                }
            }
        } else {
            // The payment setup runs with the loaded app id before any page is built. It runs
            // again on each load while no page exists.
            PayBlock.getInstance().initWechatPay(payListModel.wx_payappid);
            WxpayUtil.init();
            // The alipay page is added only if modes lists "alipay" and products is non-empty. It
            // becomes page 0 and the initial selection (type 2, selectPayType 2).
            if (payListModel.modes != null && payListModel.modes.contains("alipay") && payListModel.products != null && payListModel.products.size() > 0) {
                fragments.add(PayMoneyFragment.newInstance((ArrayList) payListModel.products, "alipay", payListModel.getVipList()));
                //支付宝
                view_alipay.setVisibility(View.VISIBLE);
                type = 2;
                selectPayType = 2;
            }
            if (payListModel.modes != null && payListModel.modes.contains("wxpay") && payListModel.wxpay != null && payListModel.wxpay.size() > 0) {
                fragments.add(PayMoneyFragment.newInstance((ArrayList) payListModel.wxpay, "wxpay", payListModel.getVipList()));
                // When alipay is already present, type becomes 3 and selectPayType stays 2, so the
                // alipay page remains the starting choice. Otherwise, wxpay is the only page (type
                // 1, selectPayType 1).
                if (type == 2) {
                    //支付宝加微信
                    type = 3;
                } else {
                    //微信
                    type = 1;
                    selectPayType = 1;
                }
                view_wechat.setVisibility(View.VISIBLE);
            }

            pagerAdapter.updateFragments(fragments);
            // With both pages and selectPosition 0, the pager moves to page 1. onPageSelected(1)
            // then sets selectPayType to 1. Any other selectPosition keeps the alipay page.
            if (payListModel.selectPosition == 0 && type == 3) {
                viewpager.setCurrentItem(1);
            }
            // Draws the indicators for the starting choice, which covers the cases where no page
            // change fired onPageSelected.
            changeTab();
            // When no mode qualified, fragments stays empty and type stays 0, so the next load
            // runs this build branch again.
            viewEmpty.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        }
    }

}
