/*
 * Binds CashActivity's views and click handling, and later undoes that binding. The constructor
 * looks up seven views and stores them in the activity's fields. It then finds five more views and
 * gives each a debouncing click listener that forwards the clicked view to target.onViewClicked.
 * unbind reverses this: it nulls the activity fields, detaches each listener and drops the target.
 * The object can be unbound only once, and it has to be built before the activity touches any
 * bound field.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.NoScrollGridView;
import com.mm.mine.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind; unbind uses a null here to tell
     * that the bindings are already gone.
     */
    protected T target;

    /**
     * These five fields keep the click-only views, which have no field on the activity, so that
     * unbind can still reach them and remove their listeners.
     */
    private View view2131624158;
    private View view2131624159;
    private View view2131624160;
    private View view2131624161;
    private View view2131624166;

    public CashActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each lookup needs a view with this id whose type matches. The quoted description names
        // the field in the error that ButterKnife throws when the view is missing or the cast
        // fails.
        target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.iv_select_wx = finder.findRequiredViewAsType(source, R.id.iv_select_wx, "field 'iv_select_wx'", ImageView.class);
        target.iv_select_ali = finder.findRequiredViewAsType(source, R.id.iv_select_ali, "field 'iv_select_ali'", ImageView.class);
        target.gridView = finder.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", NoScrollGridView.class);
        target.tv_income = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
        target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.tv_income_name = finder.findRequiredViewAsType(source, R.id.tv_income_name, "field 'tv_income_name'", TextView.class);
        // The back button is bound only for clicks. Its reference is kept in view2131624158 and
        // never in a field of the activity.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131624158 = view;
        // The debouncing listener drops rapid repeat taps. All five views call the same
        // onViewClicked, so that method has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        view2131624159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_ali, "method 'onViewClicked'");
        view2131624160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
        view2131624161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
        view2131624166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of quietly doing nothing, because the target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_title = null;
        target.iv_select_wx = null;
        target.iv_select_ali = null;
        target.gridView = null;
        target.tv_income = null;
        target.tv_right = null;
        target.tv_income_name = null;

        // The listener is cleared before the reference is dropped, so the view no longer holds an
        // anonymous listener that captures the target.
        view2131624158.setOnClickListener(null);
        view2131624158 = null;
        view2131624159.setOnClickListener(null);
        view2131624159 = null;
        view2131624160.setOnClickListener(null);
        view2131624160 = null;
        view2131624161.setOnClickListener(null);
        view2131624161 = null;
        view2131624166.setOnClickListener(null);
        view2131624166 = null;

        this.target = null;
    }
}
