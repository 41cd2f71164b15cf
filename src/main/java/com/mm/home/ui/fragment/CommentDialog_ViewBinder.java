/*
 * Hands ButterKnife a new CommentDialog binding, whose unbind the caller must call later to
 * release the views.
 */
package com.mm.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDialog_ViewBinder implements ViewBinder<CommentDialog> {
  @Override
  public Unbinder bind(Finder finder, CommentDialog target, Object source) {
    return new CommentDialog_ViewBinding<>(target, finder, source);
  }
}
