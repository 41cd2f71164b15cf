package com.mm.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mm.common.R;

/**
 * 选择支付方式：微信 / 支付宝，msg 为提示文字
 */
public abstract class PayTypeDialog extends Dialog {
    private final String msg;

    public PayTypeDialog(Context context, String msg) {
        super(context, R.style.CustomDialogStyle);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_type);
        TextView tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        findViewById(R.id.tv_wechat).setOnClickListener(v -> {
            dismiss();
            wechatPay();
        });
        findViewById(R.id.tv_alipay).setOnClickListener(v -> {
            dismiss();
            aliPay();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public abstract void wechatPay();

    public abstract void aliPay();
}
