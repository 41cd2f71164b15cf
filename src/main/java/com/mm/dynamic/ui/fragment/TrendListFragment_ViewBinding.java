/*
 * Looks up the four required views of a TrendListFragment by id and type in the constructor and
 * assigns them to its package-private fields, with each lookup labelled by the field name. unbind
 * sets those fields back to null and drops the reference to the fragment.
 */
package com.mm.dynamic.ui.fragment;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.dynamic.R;
import com.mm.framework.widget.RoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrendListFragment_ViewBinding<T extends TrendListFragment> implements Unbinder {
  protected T target;

  public TrendListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.view_permissions = finder.findRequiredViewAsType(source, R.id.view_permissions, "field 'view_permissions'", ConstraintLayout.class);
    target.bt_open_permissions = finder.findRequiredViewAsType(source, R.id.bt_open_permissions, "field 'bt_open_permissions'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.view_permissions = null;
    target.bt_open_permissions = null;

    this.target = null;
  }
}
