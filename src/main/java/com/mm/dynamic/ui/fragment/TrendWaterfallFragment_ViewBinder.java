/*
 * Supplies the binding for TrendWaterfallFragment by creating a TrendWaterfallFragment_ViewBinding
 * for the given target and view source.
 */
package com.mm.dynamic.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendWaterfallFragment_ViewBinder implements ViewBinder<TrendWaterfallFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendWaterfallFragment target, Object source) {
    return new TrendWaterfallFragment_ViewBinding<>(target, finder, source);
  }
}
