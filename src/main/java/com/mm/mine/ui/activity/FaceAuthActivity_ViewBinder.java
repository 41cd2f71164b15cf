/*
 * Creates the binding object for a FaceAuthActivity; the returned Unbinder is what later clears
 * the activity's view fields and click listeners.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaceAuthActivity_ViewBinder implements ViewBinder<FaceAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, FaceAuthActivity target, Object source) {
    return new FaceAuthActivity_ViewBinding<>(target, finder, source);
  }
}
