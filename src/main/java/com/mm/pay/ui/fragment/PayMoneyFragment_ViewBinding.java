/*
 * Looks up recyclerView and view_bottom in the source view, stores them on the fragment, and
 * routes tv_confirm clicks to onViewClicked; unbind reverses each step.
 */
package com.mm.pay.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.pay.R;

public class PayMoneyFragment_ViewBinding<T extends PayMoneyFragment> implements Unbinder {
  protected T target;

  private View tvConfirm;

  public PayMoneyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_bottom = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirm = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one press does not start two orders.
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
    // Bindings are cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.view_bottom = null;

    tvConfirm.setOnClickListener(null);
    tvConfirm = null;

    this.target = null;
  }
}
