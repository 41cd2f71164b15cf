/*
 * Butter Knife binding for SettingXieyiActivity's views. The constructor finds the cancellation,
 * privacy-agreement and user-agreement rows, casts each to SuperTextView, stores it on the
 * activity and routes its clicks to onViewClicked. It also binds the ll_local view and the
 * EasyRecyclerView. unbind reverses this: it nulls the activity's fields, detaches the three click
 * listeners and drops the target, so a second unbind throws IllegalStateException.
 */
package com.mm.mine.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.mine.R;

public class SettingXieyiActivity_ViewBinding<T extends SettingXieyiActivity> implements Unbinder {
  protected T target;

  /**
   * Private references to the three clickable views, kept so that unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View stvCancellationView;

  private View stvSecretView;

  private View stvUserView;

  public SettingXieyiActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout;
    // castView then checks the type before the field is assigned.
    view = finder.findRequiredView(source, R.id.stv_cancellation, "field 'stvCancellation' and method 'onViewClicked'");
    target.stvCancellation = finder.castView(view, R.id.stv_cancellation, "field 'stvCancellation'", SuperTextView.class);
    stvCancellationView = view;
    // Butter Knife's DebouncingOnClickListener drops repeat clicks that arrive in quick
    // succession, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_secretagreement, "field 'stv_secretagreement' and method 'onViewClicked'");
    target.stv_secretagreement = finder.castView(view, R.id.stv_secretagreement, "field 'stv_secretagreement'", SuperTextView.class);
    stvSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_useragreement, "field 'stv_useragreement' and method 'onViewClicked'");
    target.stv_useragreement = finder.castView(view, R.id.stv_useragreement, "field 'stv_useragreement'", SuperTextView.class);
    stvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_local is kept as a plain View with no cast and no listener; initData only toggles its
    // visibility.
    target.localView = finder.findRequiredView(source, R.id.ll_local, "field 'localView'");
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvCancellation = null;
    target.stv_secretagreement = null;
    target.stv_useragreement = null;
    target.localView = null;
    target.easyrectclerview = null;

    // Listeners are detached through the saved views, because the target's fields were already
    // cleared above.
    stvCancellationView.setOnClickListener(null);
    stvCancellationView = null;
    stvSecretView.setOnClickListener(null);
    stvSecretView = null;
    stvUserView.setOnClickListener(null);
    stvUserView = null;

    this.target = null;
  }
}
