/*
 * Creates the NobleCenterActivity_ViewBinding for the given target and source and returns it as
 * the Unbinder that later clears those bindings.
 */
package com.mm.pay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NobleCenterActivity_ViewBinder implements ViewBinder<NobleCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, NobleCenterActivity target, Object source) {
    return new NobleCenterActivity_ViewBinding<>(target, finder, source);
  }
}
