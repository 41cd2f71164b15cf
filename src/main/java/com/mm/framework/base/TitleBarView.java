/*
 * A title bar built in code: a RelativeLayout at least 48dp tall with a hidden left icon, a
 * centred single-line title and a right container for one text button. Left and right clicks go to
 * the TitleBarCall set through setTitleBarCall, and the left click passes true. With no callback
 * set, clicks do nothing. The base activities create the bar, register themselves as the callback,
 * and subclasses fill it in from initTopTitleBar.
 */
package com.mm.framework.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 基类页面顶部的标题栏：左边返回图标，中间标题，右边文字按钮。
 * 点击回调给 TitleBarCall（基类页面自己）
 */
public class TitleBarView extends RelativeLayout {
    private final ImageView ivLeft;
    private final TextView tvCenter;
    private final LinearLayout llRight;
    private TitleBarCall titleBarCall;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels for the current density; at density 3.0 this is 144px, giving 36px of
        // padding around the left icon.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = height / 4;
        setMinimumHeight(height);

        ivLeft = new ImageView(context);
        ivLeft.setPadding(padding, padding, padding, padding);
        // Hidden until setLeftImage is called, so a bar without an image has no visible back
        // button even though its callback would finish the page.
        ivLeft.setVisibility(GONE);
        ivLeft.setOnClickListener(v -> {
            if (titleBarCall != null) {
                titleBarCall.left_1_click(true);
            }
        });
        // A square of bar height on each side, vertically centred at the start edge.
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(ivLeft, leftParams);

        tvCenter = new TextView(context);
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvCenter.setSingleLine(true);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, whether or not the left icon or the right button is shown.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(tvCenter, centerParams);

        llRight = new LinearLayout(context);
        llRight.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(llRight, rightParams);
    }

    public void setTitleBarCall(TitleBarCall titleBarCall) {
        this.titleBarCall = titleBarCall;
    }

    public void setLeftImage(int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(VISIBLE);
    }

    public void setCenterText(String text) {
        tvCenter.setText(text);
    }

    public void setCenterText(String text, int colorRes) {
        tvCenter.setText(text);
        // colorRes must be a color resource id; ContextCompat.getColor throws
        // Resources.NotFoundException for a raw ARGB value.
        tvCenter.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * 右边文字按钮，点击回调 right_1_click
     */
    public void setRightText(String text, int colorRes) {
        // Existing right views are removed first, so repeated calls replace the button instead of
        // adding another.
        llRight.removeAllViews();
        TextView tvRight = new TextView(getContext());
        // 12dp of horizontal padding widens the touch area beyond the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setText(text);
        tvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        tvRight.setOnClickListener(v -> {
            if (titleBarCall != null) {
                titleBarCall.right_1_click();
            }
        });
        llRight.addView(tvRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void removeAllRightView() {
        llRight.removeAllViews();
    }

    public void setTitleBarBackColor(int colorRes) {
        // Takes a color resource id, like setCenterText, not a color value.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * 标题栏点击回调
     */
    public interface TitleBarCall {
        /**
         * 左边按钮
         */
        void left_1_click(boolean isLeft);

        /**
         * 右边按钮
         */
        void right_1_click();
    }
}
