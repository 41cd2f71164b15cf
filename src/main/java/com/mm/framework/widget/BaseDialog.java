/*
 * A dialog base that observes a FragmentActivity's lifecycle and dismisses itself when that
 * activity is destroyed. It starts observing at construction, stops in onStop and observes again
 * in onStart.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mm.framework.R;

public abstract class BaseDialog extends CommonDialog implements LifecycleObserver {
    protected Context context;

    public BaseDialog(Context context) {
        this(context, R.style.base_custom_progress);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0.78 is handed to CommonDialog's window setup.
        initWindowParams(0.78);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the observer when stopped keeps the activity's lifecycle from holding this
        // dialog afterwards; onStart adds it back when the dialog is shown again.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void removeWindow() {
        // Only a showing dialog is dismissed, so destroying the activity after the dialog has
        // closed does nothing.
        if (isShowing())
            dismiss();
    }
}
