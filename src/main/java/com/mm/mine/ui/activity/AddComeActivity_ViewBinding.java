/*
 * Wires up AddComeActivity's views. The constructor fills the three preview fields from the layout
 * and routes taps on the back, commit and right views to onViewClicked, and unbind reverses all of
 * it.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.mine.R;

public class AddComeActivity_ViewBinding<T extends AddComeActivity> implements Unbinder {
  protected T target;

  private View ivTopbackView;

  private View commitView;

  private View tvRightView;

  /**
   * Each required lookup fails with its description string if the layout lacks the id; the
   * clickable views are kept in fields only so that unbind can remove their listeners.
   */
  public AddComeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", CircleImageView.class);
    target.iv_id_b = finder.findRequiredViewAsType(source, R.id.iv_id_b, "field 'iv_id_b'", ImageView.class);
    target.iv_id_f = finder.findRequiredViewAsType(source, R.id.iv_id_f, "field 'iv_id_f'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "method 'onViewClicked'");
    ivTopbackView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap on commit starts only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    commitView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_image = null;
    target.iv_id_b = null;
    target.iv_id_f = null;

    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
