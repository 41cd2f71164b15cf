/*
 * Assigns each view field of PayOrderInfoActivity by looking up its layout id in the source
 * through the Finder, and clears all of them again in unbind. The target reference is held between
 * these two calls so that unbind knows which activity to reset.
 */
package com.mm.pay.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.pay.R;

public class PayOrderInfoActivity_ViewBinding<T extends PayOrderInfoActivity> implements Unbinder {
  protected T target;

  public PayOrderInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to exist in the bound layout with the stated type. Otherwise it
    // fails with an error naming the quoted field, so a layout that drops or retypes one of these
    // views fails at bind time.
    target.ivIcmoney = finder.findRequiredViewAsType(source, R.id.iv_icmoney, "field 'ivIcmoney'", ImageView.class);
    target.tvMoneydesc = finder.findRequiredViewAsType(source, R.id.moneydesc, "field 'tvMoneydesc'", TextView.class);
    target.stvZhifubao = finder.findRequiredViewAsType(source, R.id.stv_zhifubao, "field 'stvZhifubao'", SuperTextView.class);
    target.stvWeixin = finder.findRequiredViewAsType(source, R.id.stv_weixin, "field 'stvWeixin'", SuperTextView.class);
    target.stvYinhangka = finder.findRequiredViewAsType(source, R.id.stv_yinhangka, "field 'stvYinhangka'", SuperTextView.class);
    target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.layoutTitle2 = finder.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcmoney = null;
    target.tvMoneydesc = null;
    target.stvZhifubao = null;
    target.stvWeixin = null;
    target.stvYinhangka = null;
    target.line1 = null;
    target.line2 = null;
    target.layoutTitle2 = null;

    // Dropping the reference marks this binding as cleared for the check above.
    this.target = null;
  }
}
