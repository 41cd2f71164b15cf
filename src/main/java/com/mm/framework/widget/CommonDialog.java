/*
 * Abstract Dialog base that sets a three-step setup contract and a helper that sizes the window.
 * Subclasses may override getWindowHeight, which initWindowParams reads when it sizes the window.
 */
package com.mm.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog 基类：子类在 onCreate 中设置布局后调用 initView / initData / initListener
 */
public abstract class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 居中显示，宽度为屏幕宽度的 widthScale 倍，高度为 getWindowHeight()
     */
    protected void initWindowParams(double widthScale) {
        Window window = getWindow();
        // Returns silently while the dialog has no window, leaving the size unchanged.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is a fraction of the screen width, truncated to int. For example, 0.8 on a
        // 1080-pixel screen gives 864 pixels.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        params.height = getWindowHeight();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * 窗口高度，默认随内容
     */
    protected int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 按钮点击回调
     */
    public interface IClickListener {
        void click(Dialog dialog);
    }
}
