/*
 * Creates the binding that fills LevelCharmFragment's view fields and returns it, so the caller
 * can later clear them.
 */
package com.mm.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LevelCharmFragment_ViewBinder implements ViewBinder<LevelCharmFragment> {
  @Override
  public Unbinder bind(Finder finder, LevelCharmFragment target, Object source) {
    return new LevelCharmFragment_ViewBinding<>(target, finder, source);
  }
}
