/*
 * Base for centered dialog fragments. Subclasses supply a layout and bind it in bindView, which
 * runs from onViewCreated rather than during inflation. Closing on an outside tap follows
 * getCancelOutside(), but only while the fragment is cancelable. onStart sizes the window to its
 * content, centers it and gives it a transparent background.
 */
package com.mm.framework.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 居中显示的 DialogFragment，子类提供布局并绑定视图
 */
public abstract class BaseCenterDialog extends DialogFragment {
    private static final String TAG = "BaseCenterDialog";

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    /**
     * 点击外部是否关闭
     */
    public boolean getCancelOutside() {
        // Override and return false to keep the dialog open on outside taps. Returning true has no
        // effect once setCancelable(false) has been called.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, with no title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable; a non-cancelable one must stay so
            getDialog().setCanceledOnTouchOutside(getCancelOutside() && isCancelable());
        }
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /**
     * Binds once the subclass's onCreateView has run, so what bindView sets up is not undone by it
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions wrap content, so the layout root's own size decides the dialog size.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Fixed tag shared by every dialog shown through this overload.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }
}
