/*
 * Binds NobleCenterActivity's views and clicks. The constructor looks up each required view in
 * source and assigns the activity's fields. Clicks on the pay button, renew panel, back arrow and
 * right-hand title item go through debouncing listeners to onViewClicked. unbind nulls those
 * fields and removes the listeners, and can succeed only once per binding.
 */
package com.mm.pay.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.pay.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NobleCenterActivity_ViewBinding<T extends NobleCenterActivity> implements Unbinder {
  protected T target;

  private View tvPayView;

  private View rlPayView;

  private View ivTopbackView;

  private View tvRightView;

  public NobleCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.magicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onViewClicked'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    // The debouncing listener suppresses repeated clicks in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pay_name = finder.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tv_pay_name'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rl_pay' and method 'onViewClicked'");
    target.rl_pay = view;
    rlPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow and right-hand item are bound only for clicks; the activity keeps no field
    // for them.
    view = finder.findRequiredView(source, R.id.iv_topback, "method 'onViewClicked'");
    ivTopbackView = view;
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
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.vpPricecontent = null;
    target.tv_pay = null;
    target.tv_pay_name = null;
    target.tv_time = null;
    target.rl_pay = null;

    // Listeners are removed through views kept by this binding, since the activity has no field
    // for two of them.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    rlPayView.setOnClickListener(null);
    rlPayView = null;
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
