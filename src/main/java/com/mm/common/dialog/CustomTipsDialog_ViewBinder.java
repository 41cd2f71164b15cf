/*
 * Factory that ButterKnife calls to bind a CustomTipsDialog; it creates a
 * CustomTipsDialog_ViewBinding for the given target and source.
 */
package com.mm.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomTipsDialog_ViewBinder implements ViewBinder<CustomTipsDialog> {
  @Override
  public Unbinder bind(Finder finder, CustomTipsDialog target, Object source) {
    return new CustomTipsDialog_ViewBinding<>(target, finder, source);
  }
}
