/*
 * Bottom sheet for picking one of two payment options, which it reports as an int code: 2 for the
 * Alipay row and 1 for the WeChat row. The mode passed to the constructor preselects the matching
 * checkbox image. Tapping either row notifies the listener, if one is set, and always dismisses;
 * the close icon only dismisses.
 */
package com.mm.pay.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mm.framework.widget.DataBindingDialog;
import com.mm.pay.R;
import com.mm.pay.databinding.DialogChoosePayModeBinding;

public class ChoosePayModeDialog extends DataBindingDialog<DialogChoosePayModeBinding> {

    private OnChoosePayModeListener onChoosePayModeListener;

    private int mode;

    public ChoosePayModeDialog(Context context,int mode, OnChoosePayModeListener onChoosePayModeListener) {
        super(context, R.style.ActionSheetDialogStyle);
        // The listener can be replaced later through setOnChoosePayModeListener.
        setOnChoosePayModeListener(onChoosePayModeListener);
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindowParams(1);
        setGravity(Gravity.BOTTOM);
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_pay_mode;
    }

    @Override
    protected void initView() {
        // Any mode other than 1 or 2 leaves both checkboxes as the layout defines them.
        if(mode == 2){
            mBinding.ivAliCheck.setImageResource(R.drawable.checkbox_blue_s);
            mBinding.ivWxCheck.setImageResource(R.drawable.checkbox_blue_n);
        }else if(mode == 1){
            mBinding.ivAliCheck.setImageResource(R.drawable.checkbox_blue_n);
            mBinding.ivWxCheck.setImageResource(R.drawable.checkbox_blue_s);
        }
    }

    @Override
    protected void initData() {

    }

    public void setOnChoosePayModeListener(OnChoosePayModeListener onChoosePayModeListener) {
        this.onChoosePayModeListener = onChoosePayModeListener;
    }

    @Override
    protected void initListener() {
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBinding.viewAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChoosePayModeListener != null){
                    // The codes sent here match the mode values read in initView, so a caller can
                    // pass the returned code back in as mode to preselect it next time.
                    onChoosePayModeListener.onChoosePayMode(2);
                }
                // The dialog closes even when no listener is set, so the choice is then lost.
                dismiss();
            }
        });

        mBinding.viewWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChoosePayModeListener != null){
                    onChoosePayModeListener.onChoosePayMode(1);
                }
                dismiss();
            }
        });
    }

    public interface OnChoosePayModeListener{
        /**
         * Despite the parameter name, this receives either code: 1 or 2.
         */
        public void onChoosePayMode(int paymentWechat);
    }
}
