/*
 * Bridges ButterKnife's ViewBinder interface to SettingButtonViewHolder: bind creates a
 * SettingButtonViewHolder_ViewBinding for the given target and source, and that object is returned
 * to the caller as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingItemActivity$SettingButtonViewHolder_ViewBinder implements ViewBinder<SystemSettingItemActivity.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingButtonViewHolder target, Object source) {
    return new SystemSettingItemActivity$SettingButtonViewHolder_ViewBinding<>(target, finder, source);
  }
}
