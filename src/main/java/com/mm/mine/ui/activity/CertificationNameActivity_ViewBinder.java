/*
 * Gives ButterKnife a binder for CertificationNameActivity. Each bind call creates a new binding,
 * which is returned as the Unbinder that undoes it.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CertificationNameActivity_ViewBinder implements ViewBinder<com.mm.mine.ui.activity.CertificationNameActivity> {
  @Override
  public Unbinder bind(Finder finder, com.mm.mine.ui.activity.CertificationNameActivity target,
      Object source) {
    return new CertificationNameActivity_ViewBinding<>(target, finder, source);
  }
}
