/*
 * Gives ButterKnife a binder for MyPhotoActivity by building a MyPhotoActivity_ViewBinding, which
 * performs the view lookups.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPhotoActivity_ViewBinder implements ViewBinder<MyPhotoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MyPhotoActivity target, Object source) {
    return new MyPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
