/*
 * Builds a LoginFastActivity_ViewBinding for the target and returns it to ButterKnife as the
 * Unbinder.
 */
package com.mm.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFastActivity_ViewBinder implements ViewBinder<LoginFastActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginFastActivity target, Object source) {
    return new LoginFastActivity_ViewBinding<>(target, finder, source);
  }
}
