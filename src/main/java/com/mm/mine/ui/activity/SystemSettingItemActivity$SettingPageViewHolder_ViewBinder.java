/*
 * Bridges ButterKnife's ViewBinder interface to SettingPageViewHolder: bind wraps the target and
 * source in a SettingPageViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingItemActivity$SettingPageViewHolder_ViewBinder implements ViewBinder<SystemSettingItemActivity.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingPageViewHolder target, Object source) {
    return new SystemSettingItemActivity$SettingPageViewHolder_ViewBinding<>(target, finder, source);
  }
}
