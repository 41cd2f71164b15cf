/*
 * Lets ButterKnife bind an IncomeActivity by creating an IncomeActivity_ViewBinding for the given
 * finder and source.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeActivity_ViewBinder implements ViewBinder<IncomeActivity> {
  @Override
  public Unbinder bind(Finder finder, IncomeActivity target, Object source) {
    return new IncomeActivity_ViewBinding<>(target, finder, source);
  }
}
