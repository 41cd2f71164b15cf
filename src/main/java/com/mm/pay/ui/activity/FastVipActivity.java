/*
 * Full-screen pay sheet that loads a quick-recharge or VIP offer, lists the plans and starts a
 * payment order. initView binds views and injects intent extras, and initData sends type, mode and
 * giftId to the server. On success the parsed data drives setData, which fills the header,
 * prepares WeChat pay, builds the plan grid and shows the payment buttons the server allows. A
 * payment button records selectMode and passes the adapter's selected plan to payVip, which
 * requests an order and hands it to PayUtils.pay. Any load failure closes the screen.
 */
package com.mm.pay.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.data.three.ThreeConstant;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.service.SettingService;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.MyGridView;
import com.mm.pay.PayBlock;
import com.mm.pay.R;
import com.mm.pay.adapter.FastVipAdapter;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.service.PayService;
import com.mm.pay.utils.PayUtils;
import com.mm.pay.utils.WxpayUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = ARouterConfig.Pay.FAST_VIP)
public class FastVipActivity extends MichatBaseActivity implements View.OnClickListener {
    public static final String TYPE_FAST_VIP = "fastvip";
    public static final String TYPE_FAST_PAY = "fastpay";
    private View root;

    private TextView tv_title;
    private LinearLayout ll_content;
    private TextView tv_my_golds;
    private MyGridView rvRecharge;
    private View view_wechat;
    private View view_alipay;
    private FastVipAdapter rechargeAdapter;
    private List<CallRechargeBean.FastPayInfoBean.PayModel> balanceList = new ArrayList<>();

    String type = "";//fastpay 金币不足，快速充值，fastvip vip持续包月

    int modeRequest = -1;
    String giftId = "-1";//礼物

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastvip;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android accepts requestWindowFeature only before the content view is set, so this hook
        // has to run before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills type, modeRequest and giftId from the intent; initData reads type and giftId, so
        // this has to run before the request is sent.
        ARouter.getInstance().inject(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_my_golds = (TextView) findViewById(R.id.tv_my_golds);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rvRecharge = (MyGridView) findViewById(R.id.gridview);
        view_alipay = findViewById(R.id.view_alipay);
        view_wechat = findViewById(R.id.view_wechat);
        root = findViewById(R.id.root);
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator is dismissed first in both callbacks, so it is cleared whichever
        // way the request ends.
        showLoading("");
        new SettingService().getCallRechargeData("", type, mode, giftId,new ReqCallback<String>() {
            @Override
            public void onSuccess(String json) {
                dismissLoading();
                // Once the activity is finishing or destroyed, the response is dropped and no
                // views are touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // A parse error, or any exception thrown while filling the views, closes the
                // screen instead of leaving a half-built sheet.
                try {
                    data = GsonUtil.fromJson(json, CallRechargeBean.FastPayInfoBean.class);
                    setData();
                } catch (Exception e) {
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The server's message is shown and the screen closes, since the sheet has nothing
                // to show without data.
                dismissLoading();
                ToastUtil.showShortToastCenter(msg);
                finish();
            }
        });
    }

    /**
     * Null until a successful response. setData, initAdapter and initModeStyle all read it, and
     * setData closes the screen when parsing produced null.
     */
    private CallRechargeBean.FastPayInfoBean data;

    private void setData() {
        if (data == null) {
            finish();
            return;
        }

        tv_title.setText(data.getVip());
        tv_my_golds.setText(TextUtils.isEmpty(data.getGoldcoin()) ? "0" : data.getGoldcoin());
        ll_content.setVisibility(View.VISIBLE);

        /**
         * 初始化第三方微信支付
         */
        PayBlock.getInstance().initWechatPay(ThreeConstant.WX_PAYAPP_ID);
        // Only type "fastpay" logs the fast-recharge event; any other type, including the empty
        // default, logs the VIP event.
        if (StringUtil.equals(type, TYPE_FAST_PAY)) {
            UmengUtil.postUmeng("recharge_behavior_fast");
        } else {
            UmengUtil.postUmeng("recharge_behavior_fast_vip");
        }
        WxpayUtil.init();
        initAdapter();
        initModeStyle();
    }

    /**
     * Payment methods found by initModeStyle: 0 none, 1 WeChat only, 2 Alipay only, 3 both.
     * initData sends whatever value it holds at that moment, which is 0 before any response.
     */
    int mode = 0;

    @Override
    protected void initListener() {
        super.initListener();
        root.setOnClickListener(this);
        view_alipay.setOnClickListener(this);
        view_wechat.setOnClickListener(this);
    }

    /**
     * Method used by payVip: 2 maps to "alipay" and any other value to "wxpay". It is set by the
     * button tapped or by initModeStyle.
     */
    private int selectMode;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons order the plan currently selected in the grid; they differ only in
        // selectMode.
        if (id == R.id.view_alipay) {
            selectMode = 2;
            payVip(rechargeAdapter.getSelectModel());
        } else if (id == R.id.view_wechat) {
            selectMode = 1;
            payVip(rechargeAdapter.getSelectModel());
        } else if (id == R.id.root) {
            finish();
        }
    }

    private void initAdapter() {
        if (balanceList != null) {
            balanceList.clear();
        }
        // Plans are always taken from getAlipay, whichever methods the buttons offer; a null list
        // leaves the grid empty.
        List<CallRechargeBean.FastPayInfoBean.PayModel> list = data.getAlipay();
        if (list != null) {
            balanceList.addAll(list);
        }

        rechargeAdapter = new FastVipAdapter(this, balanceList);
        rvRecharge.setAdapter(rechargeAdapter);
        //默认选择索引
        int selectPosition = 0;
        // The first plan flagged default_selected wins, otherwise index 0 is used; flags [false,
        // true, true] select index 1.
        for (int i = 0; i < balanceList.size(); i++) {
            if (StringUtil.isTrue(balanceList.get(i).getDefault_selected())) {
                selectPosition = i;
                break;
            }
        }
        rechargeAdapter.setSelectPosition(selectPosition);
        rvRecharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || (balanceList == null && balanceList.size() - 1 < position)) {
                    return;
                }
                CallRechargeBean.FastPayInfoBean.PayModel model = balanceList.get(position);
                if (model == null) {
                    return;
                }
                rechargeAdapter.setSelectPosition(position);
            }
        });
    }

    /**
     * 购买VIP
     */
    public void payVip(CallRechargeBean.FastPayInfoBean.PayModel mModel) {
        // With no selected plan, nothing is sent and no analytics event is logged.
        if (mModel == null) {
            return;
        }
        UmengUtil.postUmeng("recharge_behavior_click_fast_vip");
        String mode = "";
        if (selectMode == 2) {
            mode = "alipay";
        } else {
            mode = "wxpay";
        }
        // The order request carries the plan id and the method string. Success passes the order to
        // PayUtils.pay with the fixed value 2; failure shows a generic toast and leaves the sheet
        // open for another try.
        new PayService().getVipOrderInfo(mModel.getId(), mode, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                PayUtils.pay(FastVipActivity.this, payInfo, 2);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(FastVipActivity.this, "获取订单失败，请重试");
            }
        });
    }

    /**
     * 不同模式显示不同方式
     */
    private void initModeStyle() {
        // Modes is matched by substring, so "alipay,wxpay" first sets mode 2 and then 3, showing
        // both buttons and taking selectMode from the server. "wxpay" alone gives mode 1 and
        // selectMode 1.
        String mde = data.getModes();
        if (TextUtils.isEmpty(mde)) {
            // An empty modes string shows an error toast and returns before any button is made
            // visible.
            ToastUtil.showShortToastCenter("支付类型错误");
            return;
        }
        if (mde.contains("alipay")) {
            mode = 2;
            selectMode = 2;
            view_alipay.setVisibility(View.VISIBLE);
        }
        if (mde.contains("wxpay")) {
            if (mode == 2) {
                mode = 3;
            } else {
                mode = 1;
                selectMode = 1;
            }
            view_wechat.setVisibility(View.VISIBLE);
        }
        // If neither method matched, the buttons keep their layout visibility and selectMode keeps
        // its value.
        if (mode == 0) {
            return;
        }

        if (mode == 3) {//两种方式都有时使用服务端的默认选择
            // The server's selectPosition is used directly as selectMode, so 2 picks Alipay and
            // any other value picks WeChat in payVip.
            selectMode = data.getSelectPosition();
        }
        changePayMode();
    }

    private void changePayMode() {

    }
}
