/*
 * Entry point ButterKnife calls to bind an AddWechatActivity; it returns a new
 * AddWechatActivity_ViewBinding as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddWechatActivity_ViewBinder implements ViewBinder<AddWechatActivity> {
  @Override
  public Unbinder bind(Finder finder, AddWechatActivity target, Object source) {
    return new AddWechatActivity_ViewBinding<>(target, finder, source);
  }
}
