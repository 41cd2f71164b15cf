/*
 * Looks up the customer menu's three row containers and five text views, writes them into
 * CustomerDialog's fields, and attaches debounced click listeners to the online, QQ, copy and back
 * views. Every listener forwards to the one onViewClicked, which tells the views apart by id. The
 * WeChat label gets no listener. The clicked views are also kept in private fields, so unbind can
 * remove their listeners after clearing every bound field. unbind may run only once; a second call
 * throws.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.mine.R;

public class CustomerDialog_ViewBinding<T extends CustomerDialog> implements Unbinder {
    protected T target;

    /**
     * Holds the tv_online view. The four click fields exist only so unbind can detach listeners.
     */
    private View clickOnline;

    private View clickQq;

    private View clickCopy;

    private View clickBack;

    public CustomerDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.view_online = finder.findRequiredView(source, R.id.view_online, "field 'view_online'");
        target.view_qq = finder.findRequiredView(source, R.id.view_qq, "field 'view_qq'");
        target.view_wechat = finder.findRequiredView(source, R.id.view_wechat, "field 'view_wechat'");
        // The view is fetched untyped first, so the same reference serves the typed field, the
        // saved click field and the listener.
        View view = finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onViewClicked'");
        target.tvOnline = finder.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
        clickOnline = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view1 = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
        target.tvQq = finder.castView(view1, R.id.tv_qq, "field 'tvQq'", TextView.class);
        clickQq = view1;
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound only as a typed view: tvWechat shows a label, and copying goes through tvCopy.
        target.tvWechat = finder.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        View view2 = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = finder.castView(view2, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        clickCopy = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view3, R.id.tv_back, "field 'tvBack'", TextView.class);
        clickBack = view3;
        view3.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a repeat call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.view_online = null;
        target.view_qq = null;
        target.view_wechat = null;
        target.tvOnline = null;
        target.tvQq = null;
        target.tvWechat = null;
        target.tvCopy = null;
        target.tvBack = null;

        // Each listener captures target, so removing it keeps the views from holding on to the
        // activity.
        clickOnline.setOnClickListener(null);
        clickOnline = null;
        clickQq.setOnClickListener(null);
        clickQq = null;
        clickCopy.setOnClickListener(null);
        clickCopy = null;
        clickBack.setOnClickListener(null);
        clickBack = null;

        this.target = null;
    }
}
