/*
 * Gives ButterKnife a VipCenterActivity_ViewBinding that resolves the activity's views from the
 * given source.
 */
package com.mm.pay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipCenterActivity_ViewBinder implements ViewBinder<VipCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, VipCenterActivity target, Object source) {
    return new VipCenterActivity_ViewBinding<>(target, finder, source);
  }
}
