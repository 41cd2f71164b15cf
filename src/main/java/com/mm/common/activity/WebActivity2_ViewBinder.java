/*
 * ButterKnife entry point for WebActivity2: bind returns a new WebActivity2_ViewBinding, whose
 * constructor fills the activity's views and whose unbind clears them.
 */
package com.mm.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity2_ViewBinder implements ViewBinder<WebActivity2> {
  @Override
  public Unbinder bind(Finder finder, WebActivity2 target, Object source) {
    return new WebActivity2_ViewBinding<>(target, finder, source);
  }
}
