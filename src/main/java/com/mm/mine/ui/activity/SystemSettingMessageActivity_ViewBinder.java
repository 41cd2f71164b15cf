/*
 * Returns a new SystemSettingMessageActivity_ViewBinding for the target, which looks up the
 * activity's views and wires its click handlers.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingMessageActivity_ViewBinder implements ViewBinder<SystemSettingMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingMessageActivity target, Object source) {
    return new SystemSettingMessageActivity_ViewBinding<>(target, finder, source);
  }
}
