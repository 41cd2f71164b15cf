/*
 * Confirms a charge product by showing its money and gold-coin amounts, then requests order info
 * for the selected pay type. Views are bound in the constructor through init, while onCreate only
 * sets the window width and bottom gravity. The host activity shows loading while PayService runs.
 * Success closes the dialog and hands the result to PayUtils.pay. Failure shows the message and
 * keeps the dialog open.
 */
package com.mm.pay.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.DataBindingDialog;
import com.mm.pay.R;
import com.mm.pay.databinding.DialogConfimChargeBinding;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.entity.PayProductsInfo;
import com.mm.pay.service.PayService;
import com.mm.pay.utils.PayUtils;

/** 充值确定对话框
 *
 */
public class ConfirmChargeDialog extends DataBindingDialog<DialogConfimChargeBinding> {

	protected PayProductsInfo mPayItem;
	private BaseActivity activity;
	/**
	 * Forwarded to getOrderInfo; it stays false with the two-argument constructor.
	 */
	private boolean isCustom = false;
	public ConfirmChargeDialog(BaseActivity context, PayProductsInfo info) {
		super(context);
		init(context, info);
	}
	public ConfirmChargeDialog(BaseActivity context, PayProductsInfo info,boolean isCustom) {
		super(context);
		this.isCustom = isCustom;
		init(context, info);
	}

	private void init(BaseActivity context, PayProductsInfo info) {

		activity = context;
		this.mPayItem = info;

		initView();
		initData();
		initListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowParams(1);
		setGravity(Gravity.BOTTOM);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_confim_charge;
	}

	@Override
	protected void initView() {
		// For example, money 6 and add_goldcoin 600 show as "6=600".
		mBinding.chargeTv.setText(mPayItem.money+"="+mPayItem.add_goldcoin);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

		mBinding.submitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toCharge();
			}
		});
	}
	private void toCharge() {

        PayService service = new PayService();
        String payType = "";

        // If neither radio button is checked, payType keeps its initial value and the request is
        // still sent.
        int viewId = mBinding.radioGroup.getCheckedRadioButtonId();
        if (viewId == R.id.wechat_rb) {
            payType = "wxpay";
        } else if (viewId == R.id.alipay_rb) {
            payType = "alipay";
        }
        activity.showLoading("获取支付信息...");
        service.getOrderInfo(mPayItem.productid, String.valueOf(mPayItem.moneyNumber), payType, isCustom,new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {

                // The dialog is closed before payment starts, and loading is cleared on both the
                // success and failure paths.
                dismiss();
                PayUtils.pay(activity, data,1);
                activity.dismissLoading();

            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShortToastCenter(message);
                activity.dismissLoading();
            }
        });

    }

}
