/*
 * Routes clicks on the back arrow and the right-hand title item of NobleExplainActivity to its
 * onViewClicked through debouncing listeners; it assigns no view fields. unbind removes both
 * listeners and can succeed only once.
 */
package com.mm.pay.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.pay.R;

public class NobleExplainActivity_ViewBinding<T extends NobleExplainActivity> implements Unbinder {
  protected T target;

  private View ivTopbackView;

  private View tvRightView;

  public NobleExplainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the layout lacks iv_topback; the quoted text names the method in that error.
    view = finder.findRequiredView(source, R.id.iv_topback, "method 'onViewClicked'");
    ivTopbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    // target is cleared at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
