/*
 * Creates the binding for a SettingJumpViewHolder: bind passes target, finder and source to a new
 * SettingJumpViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity2$SettingJumpViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingJumpViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingJumpViewHolder target,
      Object source) {
    return new SystemSettingActivity2$SettingJumpViewHolder_ViewBinding<>(target, finder, source);
  }
}
