/*
 * Gives ButterKnife a TrendActivity_ViewBinding for a TrendActivity, which performs the actual
 * view lookups and click wiring.
 */
package com.mm.dynamic.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendActivity_ViewBinder implements ViewBinder<TrendActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendActivity target, Object source) {
    return new TrendActivity_ViewBinding<>(target, finder, source);
  }
}
