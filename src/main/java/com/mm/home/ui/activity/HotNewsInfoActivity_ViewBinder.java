/*
 * Creates a HotNewsInfoActivity_ViewBinding that binds the target's views and click handlers; the
 * returned Unbinder removes them.
 */
package com.mm.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotNewsInfoActivity_ViewBinder implements ViewBinder<HotNewsInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, HotNewsInfoActivity target, Object source) {
    return new HotNewsInfoActivity_ViewBinding<>(target, finder, source);
  }
}
