/*
 * Implements ButterKnife's ViewBinder for LiveOnlineFragment by creating a
 * LiveOnlineFragment_ViewBinding, which binds the recycler view and the refresh layout.
 */
package com.mm.live.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveOnlineFragment_ViewBinder implements ViewBinder<LiveOnlineFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveOnlineFragment target, Object source) {
    return new LiveOnlineFragment_ViewBinding<>(target, finder, source);
  }
}
