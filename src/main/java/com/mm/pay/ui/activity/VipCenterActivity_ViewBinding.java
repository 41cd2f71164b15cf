/*
 * Looks up the views with ids commonTabLayout and vp_pricecontent and stores them in the
 * activity's fields. findRequiredViewAsType is used, so both views must exist in the layout.
 * unbind clears those fields and the stored target.
 */
package com.mm.pay.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.tablayout.CommonTabLayout;
import com.mm.pay.R;

public class VipCenterActivity_ViewBinding<T extends VipCenterActivity> implements Unbinder {
  protected T target;

  public VipCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.vpPricecontent = null;

    this.target = null;
  }
}
