/*
 * Creates the ButterKnife binding that fills PhoneLoginActivity's view fields from the given
 * source.
 */
package com.mm.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneLoginActivity_ViewBinder implements ViewBinder<PhoneLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, PhoneLoginActivity target, Object source) {
    return new PhoneLoginActivity_ViewBinding<>(target, finder, source);
  }
}
