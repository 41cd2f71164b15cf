/*
 * Gives ButterKnife a binder for CleanAppCacheActivity. Each bind call returns a new
 * CleanAppCacheActivity_ViewBinding, which the caller keeps as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanAppCacheActivity_ViewBinder implements ViewBinder<com.mm.mine.ui.activity.CleanAppCacheActivity> {
  @Override
  public Unbinder bind(Finder finder, com.mm.mine.ui.activity.CleanAppCacheActivity target,
      Object source) {
    return new CleanAppCacheActivity_ViewBinding<>(target, finder, source);
  }
}
