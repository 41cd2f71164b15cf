/*
 * Builds a horizontal, vertically centered row of a CheckBox followed by a 12sp text that
 * AgreementDialog.setAgreementText fills from the agree1 string. Callers read the box state
 * through checked() before going on to pay.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * 支付前的协议勾选框：勾选框 + “我已阅读并同意《用户协议》和《隐私政策》”
 */
public class PayAgreementView extends LinearLayout {
    /**
     * Kept as a field so checked() can read it; the TextView is not kept.
     */
    private final CheckBox checkBox;

    public PayAgreementView(Context context) {
        this(context, null);
    }

    public PayAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        addView(checkBox);
        addView(textView);
        AgreementDialog.setAgreementText(textView, context.getString(R.string.agree1), "");
    }

    /**
     * 是否已勾选（不提示）
     */
    public boolean checked() {
        return checkBox.isChecked();
    }
}
