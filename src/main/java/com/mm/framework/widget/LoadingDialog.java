/*
 * Progress-only dialog created through Builder, since the constructor is private.
 */
package com.mm.framework.widget;

import android.app.Dialog;
import android.content.Context;

import com.mm.framework.R;

/**
 * 加载框（只有进度，点外面不关闭）
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context, R.style.base_custom_progress);
        setContentView(R.layout.base_dialog_loading);
        // Only outside touches are ignored. Cancelability stays at the Dialog default, so the back
        // key can still close it.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context);
        }
    }
}
