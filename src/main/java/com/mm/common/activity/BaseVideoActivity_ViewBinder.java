/*
 * ButterKnife entry point for BaseVideoActivity: bind builds the binding, which fills the
 * activity's views at once and is returned as the Unbinder that clears them.
 */
package com.mm.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseVideoActivity_ViewBinder implements ViewBinder<BaseVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseVideoActivity target, Object source) {
    return new BaseVideoActivity_ViewBinding<>(target, finder, source);
  }
}
