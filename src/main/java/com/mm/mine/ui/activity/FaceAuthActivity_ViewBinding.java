/*
 * Looks up the face-auth screen's head image, head container and confirm text in the source,
 * stores them on the activity, and sends clicks on the container and on the confirm text to one
 * activity method. The two clickable views are also kept here so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.mine.R;

public class FaceAuthActivity_ViewBinding<T extends FaceAuthActivity> implements Unbinder {
  protected T target;

  private View view2131756310;

  private View view2131756314;

  public FaceAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This is a required lookup: a missing id or a view of another type fails here, and the
    // message names the field.
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead' and method 'onViewClicked'");
    target.viewHead = finder.castView(view, R.id.view_head, "field 'viewHead'", RelativeLayout.class);
    view2131756310 = view;
    // Both listeners call the same onViewClicked, so the activity has to tell the head container
    // and the confirm text apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131756314 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.viewHead = null;
    target.tvConfirm = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so these views
    // no longer keep it reachable.
    view2131756310.setOnClickListener(null);
    view2131756310 = null;
    view2131756314.setOnClickListener(null);
    view2131756314 = null;

    this.target = null;
  }
}
