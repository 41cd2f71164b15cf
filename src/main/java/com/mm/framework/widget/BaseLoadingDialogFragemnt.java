/*
 * Base for dialog fragments that can lay a loading spinner over themselves. onStart applies
 * getDialogWidth and getDialogHeight, which subclasses may override, to the window each time the
 * fragment starts. showFragmentDialog shows the dialog on the activity AppManager reports as
 * current, tagged with the subclass's simple name. Any showing spinner is dismissed when the
 * fragment's view is destroyed.
 */
package com.mm.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mm.framework.utils.app.AppManager;

/**
 * 带加载框的弹窗 DialogFragment，子类在 createDialogView 中创建布局
 */
public abstract class BaseLoadingDialogFragemnt extends DialogFragment {
    private LoadingDialog loadingDialog;

    protected abstract View createDialogView(LayoutInflater inflater, ViewGroup container);

    /**
     * 弹窗宽度，默认包裹内容
     */
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 弹窗高度，默认包裹内容
     */
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * 设置弹窗位置，canceledOnTouchOutside 点外面是否关闭
     */
    protected void initWindowParams(int gravity, boolean canceledOnTouchOutside) {
        // Returns without effect while getDialog() or its window is null, for example before the
        // fragment's dialog has been created.
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Width and height are reapplied from the getters on every start. Gravity set earlier
        // through initWindowParams stays in the same attributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        window.setAttributes(params);
    }

    /**
     * 当前界面的 FragmentManager，当前界面不是 FragmentActivity 时为 null
     */
    public static FragmentManager getMyActivityFragmentManager() {
        // Returns null when there is no current activity or it is not a FragmentActivity. The show
        // methods then do nothing.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity instanceof FragmentActivity) {
            return ((FragmentActivity) activity).getSupportFragmentManager();
        }
        return null;
    }

    /**
     * 在当前界面显示
     */
    public void showFragmentDialog() {
        showFragmentDialog(getMyActivityFragmentManager());
    }

    public void showFragmentDialog(FragmentManager fragmentManager) {
        // Skipped once the manager has saved its state, because show() commits a transaction that
        // would throw at that point.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, getClass().getSimpleName());
    }

    public void showLoading(String message) {
        // The spinner is built once with the fragment's context and reused on later calls. Nothing
        // happens while the fragment has no context.
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext()).build();
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing before super.onDestroyView keeps the spinner from outliving the fragment's
        // view.
        dismissLoading();
        super.onDestroyView();
    }
}
