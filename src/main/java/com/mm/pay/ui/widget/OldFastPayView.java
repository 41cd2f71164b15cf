/*
 * Shows a grid of recharge options with Alipay and WeChat method buttons, on top of FastPayImpl,
 * whose fields mContext, rvRecharge, balanceList, rechargeAdapter, payListener and selectMode it
 * reads and writes. The constructors inflate the layout and bind the views. initAdapter then hooks
 * grid taps: a tap either opens the item's URL, or marks the item selected and hands it with
 * getPayType() to payListener. Method button clicks set selectMode and restyle both buttons
 * through changePayMode, and setCanPayType reveals the buttons that a paymode string names.
 */
package com.mm.pay.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.widget.MyGridView;
import com.mm.pay.R;
import com.mm.pay.interfaces.FastPayImpl;

public class OldFastPayView extends FastPayImpl implements View.OnClickListener {

    private View view_alipay, view_wechat;
    private TextView tv_wxpay;
    private TextView tv_alipay;
    private ImageView iv_alipay,iv_wechat;

    public OldFastPayView(Context context) {
        this(context, null);
    }

    public OldFastPayView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so every constructor ends in the three-argument one and runs
        // init exactly once.
        this(context, attrs, -1);
    }

    public OldFastPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Attaching to this view (third argument) lets the findViewById calls below find the
        // layout's children.
        inflate(this.mContext, R.layout.view_fast_pay_old, this);
        // rvRecharge is inherited and is set here, so init must have run before initAdapter
        // attaches its item listener to it.
        rvRecharge = (MyGridView) findViewById(R.id.gridview);
        view_alipay = findViewById(R.id.view_alipay);
        view_wechat = findViewById(R.id.view_wechat);
        tv_alipay = findViewById(R.id.tv_alipay);
        tv_wxpay = findViewById(R.id.tv_wxpay);
        iv_alipay = findViewById(R.id.iv_alipay);
        iv_wechat = findViewById(R.id.iv_wechat);
        initListener();
    }

    private void initListener() {
        view_alipay.setOnClickListener(this);
        view_wechat.setOnClickListener(this);
    }

    @Override
    protected void initAdapter(CallRechargeBean.FastPayInfoBean banner) {
        super.initAdapter(banner);
        rvRecharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects taps outside balanceList; for example, with size 3 a position of 3 gives
                // 2 < 3 and returns.
                if (position < 0 || balanceList == null || balanceList.size() - 1 < position) {
                    return;
                }
                CallRechargeBean.FastPayInfoBean.PayModel payModel = balanceList.get(position);
                if (payModel == null) {
                    return;
                }
                // Items carrying a URL open it through parseWebViewTag and stop here, so they
                // neither change the selection nor reach payListener.
                if (!TextUtils.isEmpty(payModel.getUrl())) {
                    PaseJsonData.parseWebViewTag(payModel.getUrl(), mContext);
                    return;
                }
                // The adapter is notified after the selection changes, so the grid redraws the
                // highlight on the new item.
                rechargeAdapter.setSelectPosition(position);
                rechargeAdapter.notifyDataSetChanged();
                // With no payListener the item still becomes selected, but no payment is
                // requested.
                if (payListener != null) {
                    payListener.pay(payModel, getPayType());
                }
            }
        });
    }

    @Override
    public void changePayMode(int selectMode) {
        // The mode is stored even when it is neither 1 nor 2; such values leave both buttons'
        // styling unchanged.
        this.selectMode = selectMode;
        // 2：支付宝  1：微信
        if (selectMode == 2) {
            iv_alipay.setImageResource(R.drawable.base_icon_alipay_white);
            iv_wechat.setImageResource(R.drawable.base_icon_wxpay_gray);
            view_alipay.setBackgroundResource(R.drawable.base_bg_1577ff_solid_br_25);
            view_wechat.setBackgroundResource(R.drawable.bg_transparent);
            tv_alipay.setTextColor(getResources().getColor(R.color.white));
            tv_wxpay.setTextColor(getResources().getColor(R.color.base_color_393c3f));
        } else if (selectMode == 1) {
            iv_alipay.setImageResource(R.drawable.base_icon_alipay_gray);
            iv_wechat.setImageResource(R.drawable.base_icon_wxpay_white);
            view_wechat.setBackgroundResource(R.drawable.base_bg_31c217_solid_br_25);
            view_alipay.setBackgroundResource(R.drawable.bg_transparent);
            tv_wxpay.setTextColor(getResources().getColor(R.color.white));
            tv_alipay.setTextColor(getResources().getColor(R.color.base_color_393c3f));
        }
    }

    /**
     * paymode must be non-null, or contains throws NullPointerException. Matching is by substring,
     * so "alipay_adapay" also shows the Alipay button. Buttons are only ever made visible here,
     * never hidden.
     */
    @Override
    public void setCanPayType(String paymode) {  //alipay wxpay
        //支付宝
        if (paymode.contains("alipay")) {
            view_alipay.setVisibility(View.VISIBLE);
        }
        //微信
        if (paymode.contains("wxpay")) {
            view_wechat.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_alipay) {

            // Tapping the already selected button just reapplies the same styling.
            selectMode = 2;
            changePayMode(selectMode);

        } else if (i == R.id.view_wechat) {

            selectMode = 1;
            changePayMode(selectMode);

        }
    }

}
