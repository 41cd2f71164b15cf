/*
 * Binds NobleFragment's easyRecyclerview to the view with id easy_recyclerview in the source, and
 * fails if that view is absent or is not a RecyclerView. unbind nulls the field and the target, so
 * a second unbind throws.
 */
package com.mm.pay.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.pay.R;

public class NobleFragment_ViewBinding<T extends NobleFragment> implements Unbinder {
  protected T target;

  public NobleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyRecyclerview = finder.findRequiredViewAsType(source, R.id.easy_recyclerview, "field 'easyRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyRecyclerview = null;

    this.target = null;
  }
}
