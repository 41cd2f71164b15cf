/*
 * Shows the age as white 10sp text beside a gender icon, on a rounded pill whose color depends on
 * gender. The constructor sets fixed spacing, and each call to setSexAge sets the icon, background
 * and text again.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.mm.framework.R;

/**
 * 性别图标 + 年龄
 */
public class SexAgeView extends AppCompatTextView {

    public SexAgeView(Context context) {
        this(context, null);
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Uses 4dp side padding and half of that between icon and text, for example 8px and 4px at
        // density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setCompoundDrawablePadding(padding / 2);
    }

    /**
     * @param gender "2" 为女
     */
    public void setSexAge(String gender, String age) {
        // Only "2" counts as girl; null or any other value shows the boy style.
        setSexAge("2".equals(gender), age);
    }

    /**
     * @param isGirl true 女
     */
    public void setSexAge(boolean isGirl, String age) {
        setCompoundDrawablesWithIntrinsicBounds(isGirl ? R.drawable.base_sex_girl : R.drawable.base_sex_boy, 0, 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(isGirl ? "#FF77A3" : "#87C7FD"));
        background.setCornerRadius(getResources().getDisplayMetrics().density * 8);
        // A new drawable is made on each call, with 8dp corners. A null age shows empty text.
        setBackground(background);
        setText(age == null ? "" : age);
    }
}
