/*
 * Builds a settings row in code: a 15sp title on the left and a 14sp single-line value that takes
 * the rest of the width, aligned to the end. The title comes from android:text in the layout or
 * from setLeftString; the value comes from setRightString.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项一行：左侧标题，右侧内容
 */
public class SuperTextView extends LinearLayout {
    private final TextView leftView;
    private final TextView rightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Uses 12dp horizontal padding, for example 36px at density 3; vertical padding is 0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        leftView = new TextView(context);
        leftView.setTextColor(Color.parseColor("#333333"));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightView = new TextView(context);
        rightView.setTextColor(Color.parseColor("#999999"));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.END);
        rightView.setSingleLine(true);
        // Width 0 with weight 1 makes the value fill whatever space the title leaves, and the
        // value stays on one line within that space.
        addView(rightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // 布局里的 android:text 为左侧标题
        if (attrs != null) {
            // Reads only android:text, at index 0 of the one-entry attribute array; without attrs
            // the title starts empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            leftView.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setLeftString(String text) {
        leftView.setText(text);
    }

    public void setRightString(String text) {
        rightView.setText(text);
    }
}
