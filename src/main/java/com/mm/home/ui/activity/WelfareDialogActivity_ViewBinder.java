/*
 * Builds the view binding for a WelfareDialogActivity by passing the target, finder and source to
 * WelfareDialogActivity_ViewBinding.
 */
package com.mm.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelfareDialogActivity_ViewBinder implements ViewBinder<WelfareDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, WelfareDialogActivity target, Object source) {
    return new WelfareDialogActivity_ViewBinding<>(target, finder, source);
  }
}
