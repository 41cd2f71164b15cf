/*
 * Quick-pay panel with a grid of amounts, one pay-mode row and a confirm button. The grid,
 * balanceList, rechargeAdapter, selectMode, mContext and payListener are inherited from
 * FastPayImpl. This subclass inflates view_fast_pay, preselects a default amount after the adapter
 * is built, and keeps the pay-mode icon and label in step with selectMode. When both Alipay and
 * WeChat Pay are allowed, tapping the mode row opens ChoosePayModeDialog, whose choice comes back
 * through changePayMode. Confirm hands the selected amount and getPayType() to payListener.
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
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.MyGridView;
import com.mm.pay.R;
import com.mm.pay.interfaces.FastPayImpl;
import com.mm.pay.ui.dialog.ChoosePayModeDialog;

public class FastPayView extends FastPayImpl implements View.OnClickListener {

    protected ImageView iv_pay_mode;
    protected TextView tv_pay_mode;
    protected View view_pay_mode;

    private ImageView iv_pay_mode_arrow;


    protected TextView tv_confirm;

    public FastPayView(Context context) {
        this(context, null);
    }

    public FastPayView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here with defStyleAttr -1. init then inflates the layout into
     * this view, so the child fields are set only once this constructor finishes.
     */
    public FastPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(mContext, R.layout.view_fast_pay, this);

        iv_pay_mode = (ImageView) findViewById(R.id.iv_pay_mode);
        tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);
        view_pay_mode = findViewById(R.id.view_pay_mode);
        iv_pay_mode_arrow = (ImageView) findViewById(R.id.iv_pay_mode_arrow);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        rvRecharge = (MyGridView) findViewById(R.id.gridview);

        initListener();
    }

    @Override
    protected void initAdapter(CallRechargeBean.FastPayInfoBean infoBean){
        super.initAdapter(infoBean);
        // Only the first item flagged default_selected is selected; for example, flags false,
        // true, true select position 1. With no flag set, setSelectPosition is not called here.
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
                    CallRechargeBean.FastPayInfoBean.PayModel item = FastPayView.this.balanceList.get(position);
                    if (item == null) {
                        return;
                    }
                    // Items with a url open it through parseWebViewTag instead of becoming the
                    // selected amount.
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
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void changePayMode(int mode) {
        selectMode = mode;
        // Mode 2 shows Alipay and mode 1 shows WeChat Pay. Any other value is stored but leaves
        // the icon and label as they were.
        if (selectMode == 2) {
            iv_pay_mode.setImageResource(R.drawable.base_icon_alipay);
            tv_pay_mode.setText("支付宝支付");
        } else if (selectMode == 1) {
            iv_pay_mode.setImageResource(R.drawable.base_icon_wechat);
            tv_pay_mode.setText("微信支付");
        }
    }

    @Override
    public void setCanPayType(String modes){
        int mode = 0;
        if (modes.contains("alipay")) mode ++;
        if (modes.contains("wxpay")) mode ++;
        // The modes string is searched by substring. For example, "alipay,wxpay" counts 2 and
        // enables the picker, while "wxpay" alone counts 1, so tapping the row only shows a toast.
        // selectMode is not changed here.
        boolean isMulti = mode == 2;
        view_pay_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMulti) {
                    ToastUtil.showShortToastCenter("暂不支持其它支付方式~");
                } else {
                    new ChoosePayModeDialog(mContext, selectMode, new ChoosePayModeDialog.OnChoosePayModeListener() {
                        @Override
                        public void onChoosePayMode(int payMode) {
                            changePayMode(payMode);
                        }
                    }).show();
                }
            }
        });
        // INVISIBLE, unlike GONE, keeps the arrow's space, so the row layout does not shift.
        iv_pay_mode_arrow.setVisibility(isMulti?View.VISIBLE:View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (payListener != null) {
                // Nothing is sent when no payListener is set.
                payListener.pay(rechargeAdapter.getSelectModel(), getPayType());
            }
        }
    }
}
