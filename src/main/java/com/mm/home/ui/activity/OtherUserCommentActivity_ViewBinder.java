/*
 * Creates an OtherUserCommentActivity_ViewBinding that binds the target's list view; the returned
 * Unbinder clears that field again.
 */
package com.mm.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserCommentActivity_ViewBinder implements ViewBinder<OtherUserCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserCommentActivity target, Object source) {
    return new OtherUserCommentActivity_ViewBinding<>(target, finder, source);
  }
}
