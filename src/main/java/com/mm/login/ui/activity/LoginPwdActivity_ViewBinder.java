/*
 * Butter Knife factory that binds a LoginPwdActivity by creating its view binding, which does
 * every lookup and click hookup in its constructor.
 */
package com.mm.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LoginPwdActivity_ViewBinder implements ViewBinder<LoginPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginPwdActivity target, Object source) {
    return new LoginPwdActivity_ViewBinding<>(target, finder, source);
  }
}
