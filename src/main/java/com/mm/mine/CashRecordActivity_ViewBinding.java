/*
 * Assigns CashRecordActivity's recyclerView and refreshLayout when constructed and clears them in
 * unbind, holding the target only between those two calls.
 */
package com.mm.mine;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashRecordActivity_ViewBinding<T extends CashRecordActivity> implements Unbinder {
  protected T target;

  public CashRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing from source or the
    // view has another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
