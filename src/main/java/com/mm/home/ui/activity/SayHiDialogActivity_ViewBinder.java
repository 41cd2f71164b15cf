/*
 * Builds the view binding for a SayHiDialogActivity by handing the target, finder and source to
 * SayHiDialogActivity_ViewBinding.
 */
package com.mm.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHiDialogActivity_ViewBinder implements ViewBinder<SayHiDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, SayHiDialogActivity target, Object source) {
    return new SayHiDialogActivity_ViewBinding<>(target, finder, source);
  }
}
