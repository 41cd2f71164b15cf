/*
 * Binds an AdActivity by returning an AdActivity_ViewBinding, whose constructor looks up the views
 * and whose unbind clears them.
 */
package com.mm.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdActivity_ViewBinder implements ViewBinder<AdActivity> {
  @Override public Unbinder bind(Finder finder, final AdActivity target, Object source) {
    return new AdActivity_ViewBinding<>(target, finder, source);
  }
}
