/*
 * Lets ButterKnife bind a LiveGuardFragment by creating a LiveGuardFragment_ViewBinding for the
 * given target and source.
 */
package com.mm.live.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveGuardFragment_ViewBinder implements ViewBinder<LiveGuardFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveGuardFragment target, Object source) {
    return new LiveGuardFragment_ViewBinding<>(target, finder, source);
  }
}
