package com.mm.dynamic.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendLocationActivity_ViewBinder implements ViewBinder<TrendLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendLocationActivity target, Object source) {
    return new TrendLocationActivity_ViewBinding<>(target, finder, source);
  }
}
