/*
 * TextView with a single rounded GradientDrawable background. Each setter changes it and reapplies
 * it, so color and stroke settings combine.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角背景的 TextView，可设置纯色、左右渐变色和描边
 */
public class MyTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 100dp radius in pixels is 300px at density 3, which rounds the ends into semicircles
        // on views up to 200dp tall. No background is applied until a setter runs.
        background.setCornerRadius(100 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 纯色背景
     */
    public void setBackgroungColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    /**
     * 从左到右渐变背景
     */
    public void setBackgroungColor(int startColor, int endColor) {
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColors(new int[]{startColor, endColor});
        setBackground(background);
    }

    /**
     * 描边，width 为像素
     */
    public void setStroke(int width, int color) {
        background.setStroke(width, color);
        setBackground(background);
    }
}
