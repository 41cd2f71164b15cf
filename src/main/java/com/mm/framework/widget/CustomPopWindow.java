/*
 * Wraps an Android PopupWindow behind a builder: PopupWindowBuilder writes straight into a private
 * CustomPopWindow, and create() runs build(), which makes the PopupWindow and wires the dismiss
 * and click callbacks. The constructor is private, so callers only get an instance from create(),
 * and mPopupWindow is already set when show, isShowing or dissmiss run. Showing can dim the host
 * Activity window by lowering its alpha. The dismiss callback sets the alpha back to 1 before
 * calling the user's listener.
 */
package com.mm.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow 封装：用 PopupWindowBuilder 设置内容、大小、背景变暗和点击回调
 */
public class CustomPopWindow {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean isBackgroundDark;
    /**
     * Window alpha used while dimmed: 0.7 draws the Activity at 70% opacity behind the popup.
     */
    private float mBackgroundDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private OnPopupWindowClickListener mOnClickListener;
    private final List<View> mClickViews = new ArrayList<>();
    /**
     * Host window, set only by darkBackground when dimming is on and the context is an Activity.
     * It stays null otherwise, which turns setWindowAlpha into a no-op.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    /**
     * 点击 addClick 加入的 view 时回调
     */
    public interface OnPopupWindowClickListener {
        void click(View view, CustomPopWindow window);
    }

    private CustomPopWindow build() {
        // The last argument makes the popup focusable, so it receives key events such as back.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        // A transparent background together with outside touchability lets a touch outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            // Restore full opacity first, so the Activity is not left dimmed even when no user
            // listener is set.
            setWindowAlpha(1f);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        // Listeners are attached here, so only views added with addClick before create() report
        // clicks. Each call passes the clicked view and this popup, so the handler can dismiss it.
        for (View view : mClickViews) {
            view.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.click(v, CustomPopWindow.this);
                }
            });
        }
        return this;
    }

    private void setWindowAlpha(float alpha) {
        if (mWindow == null) {
            return;
        }
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    // 弹出时按设置把所在界面变暗
    private void darkBackground() {
        if (isBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
            setWindowAlpha(mBackgroundDarkAlpha);
        }
    }

    /**
     * Dims the host first when enabled, then shows at the given gravity and offset, and returns
     * itself for chaining.
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        darkBackground();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        darkBackground();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Dismisses only while showing, so a second call does nothing. The dismiss callback then
     * restores the window alpha.
     */
    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /**
         * 点击时回调 setOnClickListener 的 view
         */
        public PopupWindowBuilder addClick(View view) {
            mCustomPopWindow.mClickViews.add(view);
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.isBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mCustomPopWindow.mBackgroundDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mCustomPopWindow.mOnDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder setOnClickListener(OnPopupWindowClickListener listener) {
            mCustomPopWindow.mOnClickListener = listener;
            return this;
        }

        /**
         * Size, content view and click views are read only here, so later changes to them do not
         * reach the existing PopupWindow. The listeners and dim settings are read at the moment
         * they are used.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
