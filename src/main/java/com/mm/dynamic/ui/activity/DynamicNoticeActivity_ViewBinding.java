/*
 * Fills DynamicNoticeActivity's four view fields by looking up their ids in the given source, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, so a missing or wrongly
 * typed view fails at bind time, and the quoted field name identifies which one. The binding holds
 * the target until unbind runs.
 */
package com.mm.dynamic.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.dynamic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicNoticeActivity_ViewBinding<T extends DynamicNoticeActivity> implements Unbinder {
  protected T target;

  public DynamicNoticeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_right = null;
    target.iv_back = null;

    this.target = null;
  }
}
