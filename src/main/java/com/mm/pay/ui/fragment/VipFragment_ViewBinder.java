/*
 * Binds a VipFragment by returning a VipFragment_ViewBinding that looks up its views through the
 * finder from source.
 */
package com.mm.pay.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipFragment_ViewBinder implements ViewBinder<VipFragment> {
  @Override
  public Unbinder bind(Finder finder, VipFragment target, Object source) {
    return new VipFragment_ViewBinding<>(target, finder, source);
  }
}
