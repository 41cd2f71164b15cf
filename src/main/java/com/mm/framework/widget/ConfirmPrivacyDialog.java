/*
 * Dialog that repeats the linked user-agreement and privacy-policy sentence and offers cancel or
 * confirm. It is built only through its Builder. Cancel just dismisses, while confirm dismisses
 * and then calls the listener if one was set. Unlike AgreementDialog, it saves no consent state
 * itself.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * 登录前未勾选协议时的提示：同意《用户协议》和《隐私政策》后回调确认
 */
public class ConfirmPrivacyDialog extends BaseDialog {
    private final Builder builder;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    private ConfirmPrivacyDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.base_dialog_confirm_privacy);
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
        // Same link text as AgreementDialog, starting with the confirm_privacy_start string and
        // with no trailing text. context is the inherited field.
        AgreementDialog.setAgreementText(tvContent, context.getString(R.string.confirm_privacy_start), "");
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // Dismissed before the listener runs, so the listener receives a dialog that has
            // already closed.
            dismiss();
            if (builder.confirmListener != null) {
                builder.confirmListener.click(this);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private IClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 点击同意
         */
        public Builder setConfirmListener(IClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public ConfirmPrivacyDialog build() {
            return new ConfirmPrivacyDialog(this);
        }
    }
}
