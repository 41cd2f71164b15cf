/*
 * ButterKnife's entry point for SetUserInfoActivity: each bind call returns a new
 * SetUserInfoActivity_ViewBinding holding that activity's views and listeners.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity_ViewBinder implements ViewBinder<SetUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity target, Object source) {
    return new SetUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
