/*
 * Butter Knife factory that binds a LoginResetPwdActivity by creating its view binding, which does
 * every lookup and click hookup in its constructor.
 */
package com.mm.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LoginResetPwdActivity_ViewBinder implements ViewBinder<LoginResetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginResetPwdActivity target, Object source) {
    return new LoginResetPwdActivity_ViewBinding<>(target, finder, source);
  }
}
