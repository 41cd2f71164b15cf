/*
 * Passes the fragment and view source to TrendListFragment_ViewBinding and returns that binding as
 * the Unbinder, which later clears the views.
 */
package com.mm.dynamic.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendListFragment_ViewBinder implements ViewBinder<TrendListFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendListFragment target, Object source) {
    return new TrendListFragment_ViewBinding<>(target, finder, source);
  }
}
