/*
 * Wires CommentDialog's views and its two buttons: the constructor finds each view in source
 * through the Finder, stores three straight into the dialog's fields and routes clicks on the
 * other two to onViewClicked. Those two are kept only so unbind can detach them. unbind reverses
 * every step and works once per binding.
 */
package com.mm.home.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.home.R;

public class CommentDialog_ViewBinding<T extends CommentDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener; the dialog gets no field for this view.
   */
  private View viewRbFollow;

  private View viewTvCancel;

  public CommentDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    // Both buttons call the same handler, which has to tell them apart by the id of the view it
    // receives.
    view = finder.findRequiredView(source, R.id.rb_follow, "method 'onViewClicked'");
    viewRbFollow = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civFriendhead = null;
    target.rlHeadpho = null;
    target.easyrectclerviewHonors = null;

    // Listeners are cleared before the references are dropped, so the views no longer point back
    // at the dialog.
    viewRbFollow.setOnClickListener(null);
    viewRbFollow = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
