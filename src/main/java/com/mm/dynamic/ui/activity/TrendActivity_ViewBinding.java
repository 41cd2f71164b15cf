/*
 * Looks up TrendActivity's list, refresh layout and add button in the given source, assigns them
 * to its fields, and routes add-button clicks through a DebouncingOnClickListener to
 * onViewClicked. unbind reverses this by nulling the fields and the listener, and a second call
 * throws IllegalStateException.
 */
package com.mm.dynamic.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.dynamic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrendActivity_ViewBinding<T extends TrendActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the add button.
   */
  private View view7f090263;

  public TrendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The findRequired lookups throw when a view id is absent from the layout, naming the field in
    // the message.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_trend, "field 'ivAddTrend' and method 'onViewClicked'");
    target.ivAddTrend = finder.castView(view, R.id.iv_add_trend, "field 'ivAddTrend'", ImageView.class);
    view7f090263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivAddTrend = null;

    view7f090263.setOnClickListener(null);
    view7f090263 = null;

    this.target = null;
  }
}
