/*
 * Supplies ButterKnife with a binder that, for a given HeadPhoPreviewActivity and view source,
 * builds a HeadPhoPreviewActivity_ViewBinding, which acts as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeadPhoPreviewActivity_ViewBinder implements ViewBinder<HeadPhoPreviewActivity> {
    @Override 
    public Unbinder bind(Finder finder, HeadPhoPreviewActivity target, Object source) {
        return new HeadPhoPreviewActivity_ViewBinding<>(target, finder, source);
    }
}
