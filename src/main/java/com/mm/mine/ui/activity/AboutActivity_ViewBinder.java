package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple ButterKnife view bindings for an Activity, Dialog, or anything that uses
 * layout inflation instead of binding lazily with a View.
 *
 */
public final class AboutActivity_ViewBinder implements ViewBinder<com.mm.mine.ui.activity.AboutActivity> {

    /**
     * Binds at once by constructing the binding. The returned Unbinder clears the bound fields.
     */
    @Override
    public Unbinder bind(Finder finder, com.mm.mine.ui.activity.AboutActivity activity,
            Object source) {
        return new com.mm.mine.ui.activity.AboutActivity_ViewBinding<com.mm.mine.ui.activity.AboutActivity>(activity, finder, source);
    }

}
