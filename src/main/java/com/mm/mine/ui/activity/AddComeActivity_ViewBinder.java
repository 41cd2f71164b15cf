/*
 * Supplies AddComeActivity's binding: bind wraps target, finder and source in a new
 * AddComeActivity_ViewBinding, which performs every lookup.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddComeActivity_ViewBinder implements ViewBinder<AddComeActivity> {
  @Override
  public Unbinder bind(Finder finder, final AddComeActivity target, Object source) {
    return new AddComeActivity_ViewBinding<>(target, finder, source);
  }
}
