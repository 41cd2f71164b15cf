/*
 * Binds AboutActivity's six view fields with ButterKnife and clears them again. The constructor
 * looks up each required view by id in the source and casts it to the field type. unbind nulls the
 * same fields and drops the target.
 */
package com.mm.mine.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

/**
 * Simple ButterKnife binding for an Activity, Dialog, or anything that uses
 * layout inflation instead of binding lazily with a View.
 *
 */
public class AboutActivity_ViewBinding<T extends com.mm.mine.ui.activity.AboutActivity>
        implements Unbinder {

    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    /**
     * findRequiredViewAsType fails if an id is missing or has the wrong type, and the message
     * names the field that failed.
     */
    public AboutActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvVersionname = finder.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionname'", TextView.class);
        target.stvCheckversion = finder.findRequiredViewAsType(source, R.id.stv_checkversion, "field 'stvCheckversion'", SuperTextView.class);
        target.stv_secretagreement = finder.findRequiredViewAsType(source, R.id.stv_secretagreement, "field 'stv_secretagreement'", SuperTextView.class);
        target.stv_useragreement = finder.findRequiredViewAsType(source, R.id.stv_useragreement, "field 'stv_useragreement'", SuperTextView.class);
        target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", TextView.class);
        target.rb_qq_kefu = finder.findRequiredViewAsType(source, R.id.rb_qq_kefu, "field 'rb_qq_kefu'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvVersionname = null;
        target.stvCheckversion = null;
        target.stv_secretagreement = null;
        target.stv_useragreement = null;
        target.rbLianxikefu = null;
        target.rb_qq_kefu = null;

        // Dropping the reference lets the activity be released and arms the check above.
        this.target = null;
    }
}
