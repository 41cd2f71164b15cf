/*
 * Factory that ButterKnife calls to bind an InstallDialog, creating an InstallDialog_ViewBinding
 * for the target and source.
 */
package com.mm.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InstallDialog_ViewBinder implements ViewBinder<InstallDialog> {
  @Override
  public Unbinder bind(Finder finder, InstallDialog target, Object source) {
    return new InstallDialog_ViewBinding<>(target, finder, source);
  }
}
