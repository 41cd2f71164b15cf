/*
 * Quick recharge screen routed at ARouterConfig.Pay.FAST_PAY, whose type, scene, giftId, title and
 * modeRequest fields are filled from extras by the ARouter Autowired injector. initData requests
 * recharge data with scene, type, mode and giftId, and parses the JSON into a FastPayInfoBean.
 * setData then fills the title, balance and VIP/noble button, sets up WeChat pay and adds one of
 * three pay views chosen by view_version. The pay view calls pay(), which requests an order from
 * PayService and hands it to PayUtils.pay. A failed load, a parse error, a null bean or a tap on
 * the root closes the screen.
 */
package com.mm.pay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.three.ThreeConstant;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.service.SettingService;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.pay.PayBlock;
import com.mm.pay.R;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.interfaces.FastPayImpl;
import com.mm.pay.interfaces.FastPayListener;
import com.mm.pay.service.PayService;
import com.mm.pay.ui.widget.FastPayView;
import com.mm.pay.ui.widget.FastPayView_2;
import com.mm.pay.ui.widget.OldFastPayView;
import com.mm.pay.utils.PayUtils;
import com.mm.pay.utils.WxpayUtil;

/**
 * 快速充值页面--电话充值或者vip会员
 **/

@Route(path = ARouterConfig.Pay.FAST_PAY)
public class FastPayActivity extends MichatBaseActivity implements View.OnClickListener, FastPayListener {
    private LinearLayout ll_content;
    private TextView tv_title, tv_my_golds;
    private View root;
    /**
     * Set only in setFastPayView after the data has loaded; gotoUrl reads it when the VIP/noble
     * button is tapped.
     */
    private FastPayImpl fastPayView;
    private CallRechargeBean.FastPayInfoBean data;
    private TextView iv_getNodle;//开通VIP/贵族入口
    private TextView tvbalance;//用户余额展示的view
    /**
     * "fastpay" selects the fast-recharge analytics event in setData; any other value is posted as
     * the VIP event.
     */
    String type = ""; //快速充值类型 vip fastpay（电话充值）
    String title;//跳转页面顶部显示的文字

    String scene;//支付场景
    int modeRequest = -1;
    String giftId = "-1";//想要购买的礼物
    /**
     * Stays 0 and is sent as the mode of the recharge data request.
     */
    int mode = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastpay;
    }

    /**
     * requestWindowFeature only works if it is called before content is added, so these window
     * settings belong in this hook rather than in initView.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        super.initView();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_my_golds = (TextView) findViewById(R.id.tv_my_golds);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        iv_getNodle = (TextView) findViewById(R.id.iv_getNodle);
        tvbalance = (TextView) findViewById(R.id.tv_balance);
        root = findViewById(R.id.root);
        //返回
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator stays up until one of the two callbacks dismisses it.
        showLoading("");
        new SettingService().getCallRechargeData(scene, type, mode, giftId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                // A result that arrives after the screen has closed is dropped, so the views of a
                // dead activity are never touched.
                if (FastPayActivity.this.isDestroyed() || FastPayActivity.this.isFinishing()) {
                    return;
                }
                try {
                    // Any exception from parsing or from filling the views closes the screen
                    // instead of leaving it half built.
                    data = GsonUtil.fromJson(result, CallRechargeBean.FastPayInfoBean.class);
                    setData();
                } catch (Exception e) {
                    finish();
                }

            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                ToastUtil.showShortToastCenter(msg);
                finish();
            }

        });
    }

    //数据展示
    private void setData() {
        // A null parse result closes the screen.
        if (data == null) {
            finish();
            return;
        }
        ll_content.setVisibility(View.VISIBLE);
        tv_title.setText(StringUtil.show(data.getHeadTitle(), "快捷充值"));
        //在此处设置用户的余额
        tvbalance.setText(data.getGoldcoin());
        tv_my_golds.setText(data.getGoldcoin());
        //设置用户按钮的显示
        this.setTopVipOpen(data);
        //初始化微信支付
        PayBlock.getInstance().initWechatPay(ThreeConstant.WX_PAYAPP_ID);
        if (StringUtil.equals(type, "fastpay")) {
            UmengUtil.postUmeng("recharge_behavior_fast");
        } else {
            UmengUtil.postUmeng("recharge_behavior_fast_vip");
        }
        WxpayUtil.init();

        this.setFastPayView(data);
    }

    /**
     * 显示那种类型的界面
     */
    private void setFastPayView(CallRechargeBean.FastPayInfoBean data) {
        // view_version 2 selects FastPayView, 3 selects FastPayView_2, and any other value, 0 and
        // 1 included, selects OldFastPayView; the result must be a View for the cast below.
        if (data.getView_version() == 2) {
            fastPayView = new FastPayView(mContext);
        } else if (data.getView_version() == 3) {
            fastPayView = new FastPayView_2(mContext);
        } else {
            fastPayView = new OldFastPayView(mContext);
        }
        ll_content.addView((View) fastPayView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Passing this as FastPayListener routes the view's purchase taps to pay().
        fastPayView.setData(data, this);
    }

    /**
     * 设置开通VIP/贵族的button
     */
    private void setTopVipOpen(CallRechargeBean.FastPayInfoBean data) {
        String hint = "";
        String url = "";
        String show = "";
        // Button info from the server wins; otherwise the text, link and visibility are chosen
        // here from the user's sex and the scene.
        if (data.getOpenVipBtnInfo() != null) {
            hint = data.getOpenVipBtnInfo().hint;
            url = data.getOpenVipBtnInfo().url;
            show = data.getOpenVipBtnInfo().show;
        } else {
            boolean isMan = StringUtil.equals(UserSession.getUserSex(), "1");

            if (isMan && !StringUtil.equals(scene, "message")) {
                hint = "开通贵族，荣耀登场";
                url = "in://noble";
                show = data.getHeadNoble();
            } else {
                hint = isMan ? "开通VIP，5折畅聊" : "开通VIP，无限畅聊";
                url = isMan ? "in://vip_pay" : "in://girl_vip_pay";
                show = data.getHeadvip();
            }
        }
        iv_getNodle.setText(hint + "");
        iv_getNodle.setVisibility(StringUtil.isTrue(show) ? View.VISIBLE : View.GONE);
        // Copied into a final local so the anonymous listener can capture it.
        String finalUrl = url;
        iv_getNodle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.postUmeng("recharge_behavior_fast_to_noble");
                gotoUrl(finalUrl);
                // The screen closes right after routing to the link.
                finish();
            }
        });

    }

    private void gotoUrl(String url) {
        String mode = fastPayView.getPayType();
        if (url.startsWith("in://pay_noble")) {
            url = url + "&mode=" + mode;
        } else if (url.startsWith("in://pay_vip")) {
            url = url + "&mode=" + mode;
        }

        PaseJsonData.parseWebViewTag(url, mContext);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A tap on the root view reaches onClick below and closes the screen.
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root) {
            finish();
        }

    }

    @Override
    public void pay(CallRechargeBean.FastPayInfoBean.PayModel productInfo, String payType) {
        // A null product is ignored and no order is requested.
        if (productInfo == null) return;
        UmengUtil.postUmeng("recharge_behavior_click_fast");
        // 请求订单
        new PayService().getOrderInfo(productInfo.getId(), payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                PayUtils.pay(FastPayActivity.this, payInfo, 1);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });

    }
}
