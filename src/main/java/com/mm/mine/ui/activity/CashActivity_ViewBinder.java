/*
 * ButterKnife binder for CashActivity; it creates a CashActivity_ViewBinding and returns it as the
 * Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashActivity_ViewBinder implements ViewBinder<CashActivity> {
  @Override
  public Unbinder bind(Finder finder, CashActivity target, Object source) {
    return new CashActivity_ViewBinding<>(target, finder, source);
  }
}
