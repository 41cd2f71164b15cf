/*
 * Creates the binding for a SettingButtonViewHolder: bind passes target, finder and source to a
 * new SettingButtonViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity2$SettingButtonViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingButtonViewHolder target,
      Object source) {
    return new SystemSettingActivity2$SettingButtonViewHolder_ViewBinding<>(target, finder, source);
  }
}
