/*
 * Assigns LiveOnlineFragment's recyclerView and refreshLayout fields by id through a ButterKnife
 * Finder when constructed, and unbind sets them and the stored target back to null. unbind works
 * once; a second call throws IllegalStateException because target has already been cleared.
 */
package com.mm.live.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveOnlineFragment_ViewBinding<T extends LiveOnlineFragment> implements Unbinder {
  protected T target;

  public LiveOnlineFragment_ViewBinding(T target, Finder finder, Object source) {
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
