/*
 * Builds a centered confirmation dialog entirely in code: a message, a thin rule, and a row
 * holding an optional negative button, a divider and an optional positive button. builder() must
 * run before any other method, because it creates the Dialog and every view that the setters and
 * show() touch. Each button setter reveals its button and makes a click run the caller's listener
 * and then dismiss the dialog. show() sets the divider's visibility from which buttons were set,
 * then displays a window 78% of the screen wide.
 */
package com.mm.framework.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 居中提示框：内容、确定、取消
 * 用法：new AlertDialog(context).builder().setMsg(..).setPositiveButton(..).setNegativeButton(..).show()
 * 只设置一个按钮时只显示这一个，点击按钮先回调再关闭
 */
public class AlertDialog {
    private static final int DEFAULT_POSITIVE_COLOR = Color.parseColor("#037BFF");
    private static final int DEFAULT_NEGATIVE_COLOR = Color.parseColor("#999999");
    private final Context context;
    /**
     * Created by builder(); null until it runs, so any setter called earlier throws
     * NullPointerException.
     */
    private Dialog dialog;
    private TextView msgView;
    private TextView positiveView;
    private TextView negativeView;
    private View buttonLine;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the whole view tree and the Dialog and returns this for chaining. Calling it again
     * replaces every view and the dialog, dropping texts and listeners set before.
     */
    public AlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        msgView = new TextView(context);
        msgView.setTextColor(Color.parseColor("#333333"));
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(dp(20), dp(24), dp(20), dp(24));
        root.addView(msgView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The rule is 1 raw pixel high, not 1dp, so it stays a hairline on any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Negative is added first, so it sits on the left and positive on the right.
        negativeView = createButton(DEFAULT_NEGATIVE_COLOR);
        buttons.addView(negativeView);
        buttonLine = new View(context);
        buttonLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(buttonLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        positiveView = createButton(DEFAULT_POSITIVE_COLOR);
        buttons.addView(positiveView);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // All buttons start hidden and only those passed to a setter become visible, so a dialog
        // with just setPositiveButton shows one button.
        negativeView.setVisibility(View.GONE);
        buttonLine.setVisibility(View.GONE);
        positiveView.setVisibility(View.GONE);

        dialog = new Dialog(context);
        // Must come before setContentView, because the framework rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white drawable of root show its
            // corners instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 78% of the screen in pixels, truncated: a 1080px-wide display gives (int)
            // 842.4 = 842.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.78);
            window.setAttributes(lp);
        }
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgView.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveView, text, DEFAULT_POSITIVE_COLOR, listener);
        return this;
    }

    /**
     * @param colorRes 按钮文字颜色资源
     */
    public AlertDialog setPositiveButton(String text, int colorRes, View.OnClickListener listener) {
        // colorRes is a color resource id resolved through the context, so a raw color int passed
        // here would be looked up as an id.
        setButton(positiveView, text, ContextCompat.getColor(context, colorRes), listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeView, text, DEFAULT_NEGATIVE_COLOR, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, int colorRes, View.OnClickListener listener) {
        setButton(negativeView, text, ContextCompat.getColor(context, colorRes), listener);
        return this;
    }

    /**
     * The check relies on setButton having set VISIBLE. With one button set, the divider stays
     * GONE and that button spans the row through its weight.
     */
    public void show() {
        // 两个按钮都有时中间加分隔线
        boolean both = positiveView.getVisibility() == View.VISIBLE && negativeView.getVisibility() == View.VISIBLE;
        buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Shared by all four button setters, so calling a setter twice replaces text, color and
     * listener. A null listener still gives a button that just closes the dialog.
     */
    private void setButton(TextView button, String text, int color, final View.OnClickListener listener) {
        button.setText(text);
        button.setTextColor(color);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Runs after the listener, so the listener cannot keep the dialog open.
            dialog.dismiss();
        });
    }

    private TextView createButton(int color) {
        TextView textView = new TextView(context);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes visible buttons split the row equally. A GONE button
        // takes no share, so a lone button fills the row. Height is 48dp.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, dp(48), 1));
        return textView;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: at density 3, dp(10) = 30 px and dp(48) = 144 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
