/*
 * Lets ButterKnife bind a SetNicknameActivity: each bind call hands the finder, target and source
 * to a new SetNicknameActivity_ViewBinding, returned as its Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetNicknameActivity_ViewBinder implements ViewBinder<SetNicknameActivity> {
  @Override
  public Unbinder bind(Finder finder, SetNicknameActivity target, Object source) {
    return new SetNicknameActivity_ViewBinding<>(target, finder, source);
  }
}
