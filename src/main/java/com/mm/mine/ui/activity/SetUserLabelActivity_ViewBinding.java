/*
 * Connects SetUserLabelActivity's title bar, counter text and label container to the layout by id.
 * The back icon and the right-hand title text also get debounced click listeners. Both call
 * onViewClicked, which finishes the screen or returns the selection depending on the view's id.
 * unbind clears the six fields, detaches both listeners and then the activity, and throws if
 * called twice.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.FlowLayout;
import com.mm.mine.R;

public class SetUserLabelActivity_ViewBinding<T extends SetUserLabelActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners; the activity's ivTopback and tvRight fields are
   * nulled separately.
   */
  private View ivTopbackView;

  private View tvRightView;

  /**
   * Binding fails here if any of the six ids is missing or is bound to a different widget type.
   */
  public SetUserLabelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tcLabelcount = finder.findRequiredViewAsType(source, R.id.tc_labelcount, "field 'tcLabelcount'", TextView.class);
    target.labelflowlayout = finder.findRequiredViewAsType(source, R.id.labelflowlayout, "field 'labelflowlayout'", FlowLayout.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tcLabelcount = null;
    target.labelflowlayout = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.tvRight = null;
    target.rlTitlebar = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
