/*
 * A centred loading dialog that cannot be cancelled. It inflates view_dialog_loading through
 * BaseCenterDialog, ignores taps outside the dialog, and installs its key listener each time its
 * view is created, before the base view is built.
 */
package com.mm.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.SharedElementCallback;

import com.mm.framework.widget.BaseCenterDialog;
import com.mm.login.R;


public class LoadingDialog extends BaseCenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.view_dialog_loading;
    }

    /**
     * No views are bound here, so the layout is shown exactly as inflated.
     */
    @Override
    public void bindView(View v) {
    }

    /**
     * Returning false keeps outside taps from closing the dialog, which matches the back-key
     * handling set up in onCreateView.
     */
    @Override
    public boolean getCancelOutside(){
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Swallow the back key so the loading dialog cannot be dismissed by it
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true marks only the back key as consumed. Every other key returns
                // false and keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
