/*
 * Supplies the ButterKnife ViewBinder hook for DynamicNoticeActivity: each bind call creates a
 * binding that fills the activity's view fields from the given source.
 */
package com.mm.dynamic.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicNoticeActivity_ViewBinder implements ViewBinder<DynamicNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicNoticeActivity target, Object source) {
    return new DynamicNoticeActivity_ViewBinding<>(target, finder, source);
  }
}
