/*
 * Gives ButterKnife a new PersonalFragment3TT_ViewBinding, whose constructor does all view lookups
 * and click wiring.
 */
package com.mm.mine.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment3TT_ViewBinder implements ViewBinder<PersonalFragment3TT> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment3TT target, Object source) {
    return new PersonalFragment3TT_ViewBinding<>(target, finder, source);
  }
}
