/*
 * Finds each view PayMoneyActivity needs, stores it in the activity's fields and routes taps on
 * five views to onViewClicked. The constructor does all the binding at once. unbind clears the
 * same fields and click listeners and may run only once per binding.
 */
package com.mm.pay.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.NoScrollViewPager;
import com.mm.framework.widget.RoundButton;
import com.mm.pay.R;

public class PayMoneyActivity_ViewBinding<T extends PayMoneyActivity> implements Unbinder {
  /**
   * Kept until unbind, which sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * These five views are kept only so that unbind can detach the click listeners set on them.
   */
  private View view2182;

  private View view2367;

  private View view2382;

  private View view71d;

  private View view4a7;

  public PayMoneyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the finder throw, so the layout must contain every id
    // bound here.
    target.textWx = finder.findRequiredViewAsType(source, R.id.text_wx, "field 'textWx'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv_vip_content = finder.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tv_vip_content'", TextView.class);
    target.tv_vip_price = finder.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    view = finder.findRequiredView(source, R.id.view_pay_mode_two, "field 'view_pay_mode_two' and method 'onViewClicked'");
    target.view_pay_mode_two = view;
    view2182 = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_click_pay = finder.findRequiredViewAsType(source, R.id.tv_click_pay, "field 'tv_click_pay'", TextView.class);
    target.iv_pay_icon = finder.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'iv_pay_icon'", ImageView.class);
    target.view_pay_mode_one = finder.findRequiredView(source, R.id.view_pay_mode_one, "field 'view_pay_mode_one'");
    view = finder.findRequiredView(source, R.id.view_alipay, "field 'view_alipay' and method 'onViewClicked'");
    target.view_alipay = view;
    view2367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_alipay_select = finder.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'iv_alipay_select'", ImageView.class);
    view = finder.findRequiredView(source, R.id.view_wechat, "field 'view_wechat' and method 'onViewClicked'");
    target.view_wechat = view;
    view2382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_wechat_select = finder.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'iv_wechat_select'", ImageView.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.viewEmpty = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.rbError = finder.findRequiredViewAsType(source, R.id.rb_error, "field 'rbError'", RoundButton.class);
    target.rl_vip = finder.findRequiredViewAsType(source, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    // The back button and tv_money_details get only a click handler and no activity field.
    view = finder.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    view71d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_details, "method 'onViewClicked'");
    view4a7 = view;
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
    // A second unbind fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textWx = null;
    target.tvMoney = null;
    target.tv_vip_content = null;
    target.tv_vip_price = null;
    target.view_pay_mode_two = null;
    target.tv_click_pay = null;
    target.iv_pay_icon = null;
    target.view_pay_mode_one = null;
    target.view_alipay = null;
    target.iv_alipay_select = null;
    target.view_wechat = null;
    target.iv_wechat_select = null;
    target.viewpager = null;
    target.viewEmpty = null;
    target.rbError = null;
    target.rl_vip = null;

    // The listeners hold the activity, so they are detached from the views before the references
    // are dropped.
    view2182.setOnClickListener(null);
    view2182 = null;
    view2367.setOnClickListener(null);
    view2367 = null;
    view2382.setOnClickListener(null);
    view2382 = null;
    view71d.setOnClickListener(null);
    view71d = null;
    view4a7.setOnClickListener(null);
    view4a7 = null;

    this.target = null;
  }
}
