/*
 * Factory that ButterKnife calls to bind a RecommendsFragment; it returns a new
 * RecommendsFragment_ViewBinding for the given target and source.
 */
package com.mm.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendsFragment_ViewBinder implements ViewBinder<RecommendsFragment> {
  @Override
  public Unbinder bind(Finder finder, RecommendsFragment target, Object source) {
    return new RecommendsFragment_ViewBinding<>(target, finder, source);
  }
}
