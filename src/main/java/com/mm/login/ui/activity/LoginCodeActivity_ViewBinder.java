/*
 * Creates the LoginCodeActivity_ViewBinding for a LoginCodeActivity and returns it as the Unbinder
 * that later undoes it.
 */
package com.mm.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginCodeActivity_ViewBinder implements ViewBinder<LoginCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginCodeActivity target, Object source) {
    return new LoginCodeActivity_ViewBinding<>(target, finder, source);
  }
}
