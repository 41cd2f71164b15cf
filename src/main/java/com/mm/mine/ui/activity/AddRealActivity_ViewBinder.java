/*
 * Supplies AddRealActivity's binding: bind wraps target, finder and source in a new
 * AddRealActivity_ViewBinding, which performs every lookup.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddRealActivity_ViewBinder implements ViewBinder<AddRealActivity> {
  @Override
  public Unbinder bind(Finder finder, final AddRealActivity target, Object source) {
    return new AddRealActivity_ViewBinding<>(target, finder, source);
  }
}
