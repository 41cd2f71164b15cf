/*
 * Binds the confirm-success screen's two text views and its round confirm button onto the
 * activity's fields, and sends confirm clicks to the activity's onViewClicked through a debouncing
 * listener. The constructor does every lookup at once. unbind later clears the same fields and
 * detaches the listener, so it may run only once per binding.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.mine.R;

public class ComfirmSuccessActivity_ViewBinding<T extends ComfirmSuccessActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the same view as tv_confirm, so unbind can remove its click listener.
     */
    private View confirmClick;

    public ComfirmSuccessActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        View view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
        target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'", RoundButton.class);
        confirmClick = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so a second call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;
        target.tv_hint = null;
        target.tv_confirm = null;

        confirmClick.setOnClickListener(null);
        confirmClick = null;

        this.target = null;
    }
}
