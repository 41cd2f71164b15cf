/*
 * Assigns VipFragment's four view fields by resource id when constructed. Through unbind, it sets
 * them back to null and releases the fragment.
 */
package com.mm.pay.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.pay.R;

public class VipFragment_ViewBinding<T extends VipFragment> implements Unbinder {
  protected T target;

  public VipFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view has another type, and the
    // error names the field.
    target.iv_ali_pay = finder.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'iv_ali_pay'", RelativeLayout.class);
    target.iv_wx_pay = finder.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'iv_wx_pay'", RelativeLayout.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ali_pay = null;
    target.iv_wx_pay = null;
    target.iv = null;
    target.recyclerView = null;

    this.target = null;
  }
}
