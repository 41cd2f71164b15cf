/*
 * Lets ButterKnife bind a SetUserLabelActivity. Each call builds a fresh
 * SetUserLabelActivity_ViewBinding, which the caller later releases through the returned Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserLabelActivity_ViewBinder implements ViewBinder<SetUserLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserLabelActivity target, Object source) {
    return new SetUserLabelActivity_ViewBinding<>(target, finder, source);
  }
}
