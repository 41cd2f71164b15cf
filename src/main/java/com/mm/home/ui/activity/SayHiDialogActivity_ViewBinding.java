/*
 * Looks up five required views of a SayHiDialogActivity by resource id and stores them in the
 * activity's fields. It then clears them again on unbind. The constructor does all the binding, so
 * the fields are usable as soon as it returns. unbind may run only once per binding, because it
 * drops its own target reference at the end.
 */
package com.mm.home.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.home.R;

public class SayHiDialogActivity_ViewBinding<T extends SayHiDialogActivity> implements Unbinder {
  protected T target;

  public SayHiDialogActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails as soon as its id is missing, or its view is not of the requested
    // class. The quoted field name is used only to describe that failure.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", TextView.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // refresh_layout is bound as a plain View with no cast, unlike the other four.
    target.refresh_layout = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.iv_refresh = finder.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must pair one unbind with
    // one bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.rbSendmessage = null;
    target.ivClose = null;
    target.refresh_layout = null;
    target.iv_refresh = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held somewhere.
    this.target = null;
  }
}
