/*
 * Horizontal row of a checkbox and a 12sp text that carries the same linked agreement sentence
 * AgreementDialog builds, with an empty ending. Callers gate an action on checked(), which shows a
 * centered toast when the box is unticked, or on checkedOnly() for a silent check.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.R;
import com.mm.framework.utils.ToastUtil;

/**
 * 协议勾选框：勾选框 + “我已阅读并同意《用户协议》和《隐私政策》”
 */
public class AgreementView extends LinearLayout {
    private final CheckBox checkBox;
    private final TextView textView;

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        textView = new TextView(context);
        textView.setTextSize(12);
        addView(checkBox);
        addView(textView);
        AgreementDialog.setAgreementText(textView, context.getString(R.string.agree1), "");
    }

    /**
     * 是否已勾选，未勾选时提示
     */
    public boolean checked() {
        // The toast joins the same three strings used for the link text. The result is read from
        // the checkbox again after the toast.
        if (!checkBox.isChecked()) {
            ToastUtil.showShortToastCenter("请先阅读并同意" + getContext().getString(R.string.user_agreement)
                    + getContext().getString(R.string.and) + getContext().getString(R.string.useragreement));
        }
        return checkBox.isChecked();
    }

    /**
     * 是否已勾选，不提示
     */
    public boolean checkedOnly() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
