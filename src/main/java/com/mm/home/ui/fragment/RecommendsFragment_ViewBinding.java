/*
 * Binds RecommendsFragment's views for ButterKnife. The constructor assigns the required recycler
 * and refresh layout views from source to the fragment's fields. unbind clears both fields and the
 * stored target, so a second call throws.
 */
package com.mm.home.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendsFragment_ViewBinding<T extends RecommendsFragment> implements Unbinder {
  protected T target;

  public RecommendsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
