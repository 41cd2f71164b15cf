/*
 * Quick-pay panel with a grid of amounts and separate Alipay and WeChat Pay rows that each start
 * the payment directly. It shares FastPayView's amount handling: after the inherited adapter is
 * built it preselects the first default_selected item, and grid items carrying a url open that url
 * instead of being selected. A payment goes out only when the PayAgreementView is checked. The
 * tapped row sets selectMode, and then payListener receives the selected amount and getPayType().
 */
package com.mm.pay.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.MyGridView;
import com.mm.framework.widget.PayAgreementView;
import com.mm.pay.R;
import com.mm.pay.interfaces.FastPayImpl;

public class FastPayView_2 extends FastPayImpl implements View.OnClickListener {

    private PayAgreementView payAgreementView;
    private View view_alipay, view_wechat;

    public FastPayView_2(Context context) {
        this(context, null);
    }

    public FastPayView_2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FastPayView_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The shorter constructors chain here with defStyleAttr -1. The agreement view and both pay
     * rows must exist in view_fast_pay_2, since onClick and setCanPayType use them without null
     * checks.
     */
    private void init(Context context) {
        mContext = context;
        View.inflate(mContext, R.layout.view_fast_pay_2, this);

        view_alipay = findViewById(R.id.view_alipay);
        view_wechat = findViewById(R.id.view_wechat);

        rvRecharge = (MyGridView) findViewById(R.id.gridview);
        payAgreementView = (PayAgreementView)findViewById(R.id.pay_agreement_view);

        initListener();
    }

    @Override
    protected void initAdapter(CallRechargeBean.FastPayInfoBean infoBean){
        super.initAdapter(infoBean);
        for (int i = 0; i < balanceList.size(); i++) {
            if (StringUtil.isTrue(balanceList.get(i).getDefault_selected())) {
                // 如果配置了默认选中
                rechargeAdapter.setSelectPosition(i);
                break;
            }
        }

        rvRecharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //金额
                if (position >= 0 && (null != balanceList
                        && balanceList.size() - 1 >= position)) {
                    CallRechargeBean.FastPayInfoBean.PayModel item = FastPayView_2.this.balanceList.get(position);
                    if (item == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        PaseJsonData.parseWebViewTag(item.getUrl(), mContext);
                        return;
                    }
                    rechargeAdapter.setSelectPosition(position);
                    rechargeAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initListener() {
        view_alipay.setOnClickListener(this);
        view_wechat.setOnClickListener(this);
    }

    @Override
    public void changePayMode(int mode) {
        // This only stores the mode, because this layout has no mode label to update and the rows
        // themselves choose the mode on tap.
        selectMode = mode;
    }

    @Override
    public void setCanPayType(String modes){
        // Rows are only shown, never hidden, so a mode missing from modes keeps the visibility set
        // in the layout.
        if (modes.contains("alipay")) {
            view_alipay.setVisibility(View.VISIBLE);
        }
        if (modes.contains("wxpay")) {
            view_wechat.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_alipay) {
            // With the agreement unchecked, this method does nothing further. selectMode is set
            // before payListener.pay, so the call sees the tapped mode: 2 for Alipay and 1 for
            // WeChat Pay, as in FastPayView.
            if(payAgreementView.checked()){
                selectMode = 2;
                if (payListener != null) {
                    payListener.pay(rechargeAdapter.getSelectModel(), getPayType());
                }
            }
        } else if (id == R.id.view_wechat) {
            if(payAgreementView.checked()) {
                selectMode = 1;
                if (payListener != null) {
                    payListener.pay(rechargeAdapter.getSelectModel(), getPayType());
                }
            }
        }
    }
}
