/*
 * Assigns the fragment's recyclerView and refreshLayout fields by looking up their ids in the
 * source view and casting them to the required types. unbind later clears the same fields.
 */
package com.mm.dynamic.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.dynamic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrendWaterfallFragment_ViewBinding<T extends TrendWaterfallFragment> implements Unbinder {
  protected T target;

  public TrendWaterfallFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
