/*
 * Gives ButterKnife a binder for SayHiTipActivity by building a SayHiTipActivity_ViewBinding,
 * which performs the view lookups.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHiTipActivity_ViewBinder implements ViewBinder<SayHiTipActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SayHiTipActivity target, Object source) {
    return new SayHiTipActivity_ViewBinding<>(target, finder, source);
  }
}
