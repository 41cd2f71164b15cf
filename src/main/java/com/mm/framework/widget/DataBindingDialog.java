/*
 * Base for dialogs driven by a data-binding layout: the subclass names the layout through
 * getLayoutId, and the constructor turns it into the dialog's content view before any subclass
 * constructor code runs.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.framework.R;

/**
 * 数据绑定的 Dialog 基类：构造时即按 getLayoutId() 创建 mBinding 并设为内容视图，
 * 子类可在构造函数中直接使用 mBinding
 */
public abstract class DataBindingDialog<DB extends ViewDataBinding> extends CommonDialog {
    protected DB mBinding;

    public DataBindingDialog(Context context) {
        this(context, R.style.base_custom_progress);
    }

    public DataBindingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // getLayoutId() is called while this constructor runs, before subclass field initializers,
        // so it must not depend on subclass fields.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
        setContentView(mBinding.getRoot());
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 设置窗口位置，如 Gravity.BOTTOM
     */
    protected void setGravity(int gravity) {
        Window window = getWindow();
        // Without a window there is nothing to position, so the call is skipped.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
