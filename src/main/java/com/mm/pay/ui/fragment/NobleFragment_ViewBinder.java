/*
 * Hands the target, finder and source to a new NobleFragment_ViewBinding and returns it as the
 * Unbinder for that binding.
 */
package com.mm.pay.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NobleFragment_ViewBinder implements ViewBinder<NobleFragment> {
  @Override
  public Unbinder bind(Finder finder, NobleFragment target, Object source) {
    return new NobleFragment_ViewBinding<>(target, finder, source);
  }
}
