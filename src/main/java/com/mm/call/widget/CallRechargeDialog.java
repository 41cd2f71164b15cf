/*
 * Shows a low-balance message with confirm and cancel buttons, built through a Builder that holds
 * the context, the text and two optional click listeners. The dialog reads these from the builder
 * when it is created and passes itself to whichever listener is tapped.
 */
package com.mm.call.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mm.call.R;
import com.mm.framework.widget.BaseDialog;

/**
 * 通话中余额不足提示：去充值 / 取消，通过 Builder 创建
 */
public class CallRechargeDialog extends BaseDialog {
    private final Builder builder;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    private CallRechargeDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs; views are then found, filled and wired
        // in that order.
        setContentView(R.layout.call_dialog_recharge);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        // A null content shows as empty text.
        tvContent.setText(builder.content);
    }

    @Override
    protected void initListener() {
        // Neither button closes the dialog itself; a listener must dismiss it, and with no
        // listener the tap does nothing.
        tvConfirm.setOnClickListener(v -> {
            if (builder.confirmListener != null) {
                builder.confirmListener.click(this);
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (builder.cancleListener != null) {
                builder.cancleListener.click(this);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String content;
        private IClickListener confirmListener;
        private IClickListener cancleListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder confirm(IClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder cancle(IClickListener listener) {
            this.cancleListener = listener;
            return this;
        }

        /**
         * Each build creates a new dialog that keeps this builder, so builder changes made before
         * the dialog is created are still seen.
         */
        public CallRechargeDialog build() {
            return new CallRechargeDialog(this);
        }
    }
}
