/*
 * Topic label built in code: a FrameLayout whose 4dp padding spaces labels apart, wrapping one
 * centered 13sp TextView in the primary color with 12dp by 4dp padding. Text goes in through
 * setText, and callers reach the inner TextView through getLabelText.
 */
package com.mm.dynamic.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.dynamic.R;
import com.mm.framework.utils.DimenUtil;

/**
 * 话题标签：外层留出间距，点击和背景设在 getLabelText() 上
 */
public class LabelTextviewForUserinfo extends FrameLayout {
    private final TextView labelText;

    /**
     * Only a Context constructor exists, so this view can be created in code but not inflated from
     * XML.
     */
    public LabelTextviewForUserinfo(Context context) {
        super(context);
        int dp4 = DimenUtil.dp2px(context, 4);
        int dp12 = DimenUtil.dp2px(context, 12);
        setPadding(dp4, dp4, dp4, dp4);
        labelText = new TextView(context);
        labelText.setGravity(Gravity.CENTER);
        labelText.setPadding(dp12, dp4, dp12, dp4);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        labelText.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Wrap-content keeps a background set on the inner view to the text and its own padding,
        // outside the outer gap.
        addView(labelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        labelText.setText(text);
    }

    public TextView getLabelText() {
        return labelText;
    }
}
