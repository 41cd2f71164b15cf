/*
 * Binds HomeActivity's view fields by looking each id up in source through the Finder, and unbind
 * clears them again. The constructor assigns seven fields; unbind nulls the same seven and then
 * drops the target.
 */
package com.mm.michat;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.ActivityFloatView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type, so layout ids and field types must agree.
    target.hrg = finder.findRequiredViewAsType(source, R.id.hrg, "field 'hrg'", HomeRadioGroup.class);
    target.viewPger = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPger'", ViewPager.class);
    target.activityFloat = finder.findRequiredViewAsType(source, R.id.activity_float, "field 'activityFloat'", ActivityFloatView.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_bind = finder.findRequiredViewAsType(source, R.id.tv_bind, "field 'tv_bind'", TextView.class);
    target.tv_bind_content = finder.findRequiredViewAsType(source, R.id.tv_bind_content, "field 'tv_bind_content'", TextView.class);
    target.ll_band_phone = finder.findRequiredViewAsType(source, R.id.ll_band_phone, "field 'll_band_phone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hrg = null;
    target.viewPger = null;
    target.activityFloat = null;
    target.iv_close = null;
    target.tv_bind = null;
    target.tv_bind_content = null;
    target.ll_band_phone = null;

    this.target = null;
  }
}
