/*
 * Lets ButterKnife's Finder-based binding create a UserInfoDetailActivity_ViewBinding for the
 * given activity and view source.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoDetailActivity_ViewBinder implements ViewBinder<UserInfoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoDetailActivity target, Object source) {
    return new UserInfoDetailActivity_ViewBinding<>(target, finder, source);
  }
}
