/*
 * Creates an AccusationUserActivity_ViewBinding that binds the target's views; the returned
 * Unbinder clears them again.
 */
package com.mm.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccusationUserActivity_ViewBinder implements ViewBinder<AccusationUserActivity> {
  @Override
  public Unbinder bind(Finder finder, AccusationUserActivity target, Object source) {
    return new AccusationUserActivity_ViewBinding<>(target, finder, source);
  }
}
