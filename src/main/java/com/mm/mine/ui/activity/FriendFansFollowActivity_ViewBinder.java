/*
 * Creates the binding object for a FriendFansFollowActivity; the returned Unbinder later clears
 * its views and the back arrow's click listener.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendFansFollowActivity_ViewBinder implements ViewBinder<FriendFansFollowActivity> {
  @Override
  public Unbinder bind(Finder finder, FriendFansFollowActivity target, Object source) {
    return new FriendFansFollowActivity_ViewBinding<>(target, finder, source);
  }
}
