/*
 * Two-button confirm dialog configured entirely through its Builder. The dialog keeps the Builder
 * and reads its fields when the dialog is created. onCreate applies the layout and the cancel
 * rules, then fills the title, content and button labels. Both buttons are wired to one handler
 * that optionally dismisses and then calls the matching listener with this dialog.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * 确认弹窗：标题、内容、左右两个按钮，通过 Builder 创建
 */
public class ConfirmDialog extends BaseDialog {
    private final Builder builder;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;

    /**
     * Private, so instances come only from Builder.build(). The builder's context becomes the
     * dialog's context.
     */
    private ConfirmDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(builder.layoutId);
        super.onCreate(savedInstanceState);
        // One flag controls cancelling by both the back key and an outside tap.
        setCancelable(builder.canceled);
        setCanceledOnTouchOutside(builder.canceled);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
    }

    @Override
    protected void initData() {
        // A null or empty title hides the title view rather than leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(builder.title);
        tvContent.setText(builder.content);
        // A null label leaves the layout's own button text in place, while an empty string would
        // clear it.
        if (builder.leftText != null) {
            tvLeft.setText(builder.leftText);
        }
        if (builder.rightText != null) {
            tvRight.setText(builder.rightText);
        }
        // 单按钮只保留右边
        tvLeft.setVisibility(builder.isSingle ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        tvLeft.setOnClickListener(v -> onButtonClick(builder.leftListener));
        tvRight.setOnClickListener(v -> onButtonClick(builder.rightListener));
    }

    private void onButtonClick(IClickListener listener) {
        // Dismissing comes first, so the listener runs after this dialog has closed. With
        // dismiss(false), the dialog stays open unless the listener closes it.
        if (builder.dismiss) {
            dismiss();
        }
        // A button with no listener still closes the dialog when dismiss is on.
        if (listener != null) {
            listener.click(this);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Used with setContentView, so a custom layout needs the four ids listed below.
         */
        private int layoutId = R.layout.base_dialog_confirm;
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        private IClickListener leftListener;
        private IClickListener rightListener;
        /**
         * Defaults to cancelable, both buttons shown, and dismissing on any button click.
         */
        private boolean canceled = true;
        private boolean isSingle;
        private boolean dismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 自定义布局，需包含 tv_title、tv_content、tv_left、tv_right
         */
        public Builder layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder left(String text, IClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        /**
         * 确认按钮（右边）
         */
        public Builder confirm(IClickListener listener) {
            // Sets only the listener, so the right button keeps the layout's own text.
            this.rightListener = listener;
            return this;
        }

        public Builder right(String text, IClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        /**
         * 是否可以取消（返回键、点击外部）
         */
        public Builder canceled(boolean canceled) {
            this.canceled = canceled;
            return this;
        }

        /**
         * 只显示右边按钮
         */
        public Builder isSingle(boolean isSingle) {
            // Hides only the left button. A left listener may still be stored, but the hidden
            // button can't be tapped.
            this.isSingle = isSingle;
            return this;
        }

        /**
         * 点击按钮后是否关闭
         */
        public Builder dismiss(boolean dismiss) {
            this.dismiss = dismiss;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
