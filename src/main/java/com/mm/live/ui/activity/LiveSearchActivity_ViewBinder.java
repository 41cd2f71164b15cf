/*
 * Entry point the ButterKnife binder uses for LiveSearchActivity. Each bind call creates a
 * LiveSearchActivity_ViewBinding, which assigns the views and can later clear them.
 */
package com.mm.live.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveSearchActivity_ViewBinder implements ViewBinder<LiveSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveSearchActivity target, Object source) {
    return new LiveSearchActivity_ViewBinding<>(target, finder, source);
  }
}
