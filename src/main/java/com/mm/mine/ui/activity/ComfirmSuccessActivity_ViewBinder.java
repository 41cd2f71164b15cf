/*
 * Gives ButterKnife a binder for ComfirmSuccessActivity. Each bind call returns a new
 * ComfirmSuccessActivity_ViewBinding as the Unbinder for that activity.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComfirmSuccessActivity_ViewBinder implements ViewBinder<ComfirmSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, ComfirmSuccessActivity target,
      Object source) {
    return new ComfirmSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
