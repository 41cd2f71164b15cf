/*
 * Binds the single EasyRecyclerView field of OtherUserCommentActivity from easyrectclerview_honors
 * and clears it on unbind.
 */
package com.mm.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.home.R;

public class OtherUserCommentActivity_ViewBinding<T extends OtherUserCommentActivity> implements Unbinder {
  protected T target;

  public OtherUserCommentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws when the layout lacks this view or it is not an EasyRecyclerView.
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewHonors = null;

    this.target = null;
  }
}
