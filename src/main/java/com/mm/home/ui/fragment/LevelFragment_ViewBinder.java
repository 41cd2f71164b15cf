/*
 * Returns a new binding that fills LevelFragment's view fields, so the caller can clear them
 * through unbind.
 */
package com.mm.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LevelFragment_ViewBinder implements ViewBinder<LevelFragment> {
  @Override
  public Unbinder bind(Finder finder, LevelFragment target, Object source) {
    return new LevelFragment_ViewBinding<>(target, finder, source);
  }
}
