/*
 * Binds the content and confirm TextViews of a WelfareDialogActivity and wires a click on the
 * confirm view to the activity's onViewClicked. The confirm view is kept in a field of its own, so
 * unbind can detach the listener as well as null the activity's fields. One binding supports
 * exactly one unbind.
 */
package com.mm.home.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.home.R;

public class WelfareDialogActivity_ViewBinding<T extends WelfareDialogActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm view apart from the activity's field, so the listener can still be removed
   * after the target reference is gone.
   */
  private View tvConfirmView;

  public WelfareDialogActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // The view is fetched once and then cast, so the same instance serves both the field and the
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the previous click
    // has been released. This keeps rapid taps from calling onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.tvConfirm = null;

    // Removing the listener breaks the view's link to the anonymous listener, which holds the
    // activity. Without it, the activity could be kept alive through the view.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
