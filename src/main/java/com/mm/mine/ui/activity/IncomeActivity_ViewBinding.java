/*
 * Connects IncomeActivity's view fields and click handlers to its layout, and removes them again.
 * The constructor looks up each required view by id and casts it into the matching field of the
 * target. It gives the date label, the three category rows, the cash button and the back button a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind nulls the fields, detaches
 * those six listeners and drops the target, so it can be called only once.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.material.appbar.AppBarLayout;
import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.mine.R;

public class IncomeActivity_ViewBinding<T extends IncomeActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The six clickable views are kept so unbind can remove their listeners.
   */
  private View view1048;

  private View view1047;

  private View view1044;

  private View view1049;

  private View view7;

  private View view1038;

  /**
   * Every lookup is required: if an id is missing or has the wrong type, the finder fails with the
   * description string, which names the field or method involved.
   */
  public IncomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_income = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_today_income = finder.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tv_today_income'", TextView.class);
    target.tv_total_income = finder.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tv_total_income'", TextView.class);
    // tv_dateline is both a field and a click source, so it is looked up once as a View, then cast
    // into the field and given a listener.
    view1048 = finder.findRequiredView(source, R.id.tv_dateline, "field 'tv_dateline' and method 'onViewClicked'");
    target.tv_dateline = finder.castView(view1048, R.id.tv_dateline, "field 'tv_dateline'", TextView.class);
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not start two picker or refresh actions.
    view1048.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.family_income = finder.findRequiredViewAsType(source, R.id.family_income, "field 'family_income'", TextView.class);
    target.tv_family_name = finder.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tv_family_name'", TextView.class);
    target.tv_live_name = finder.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tv_live_name'", TextView.class);
    target.interaction_income = finder.findRequiredViewAsType(source, R.id.interaction_income, "field 'interaction_income'", TextView.class);
    target.tv_interaction_name = finder.findRequiredViewAsType(source, R.id.tv_interaction_name, "field 'tv_interaction_name'", TextView.class);
    target.live_income = finder.findRequiredViewAsType(source, R.id.live_income, "field 'live_income'", TextView.class);
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // These views are only click sources with no field in the activity, so only the View reference
    // is kept here.
    view1047 = finder.findRequiredView(source, R.id.ll_family, "method 'onViewClicked'");
    view1047.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1044 = finder.findRequiredView(source, R.id.ll_interaction, "method 'onViewClicked'");
    view1044.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1049 = finder.findRequiredView(source, R.id.ll_live, "method 'onViewClicked'");
    view1049.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7 = finder.findRequiredView(source, R.id.tv_cash, "method 'onViewClicked'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1038 = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view1038.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields makes the activity drop its references to the views.
    target.easyrectclerview = null;
    target.tv_right = null;
    target.tv_income = null;
    target.tv_today_income = null;
    target.tv_total_income = null;
    target.tv_dateline = null;
    target.family_income = null;
    target.tv_family_name = null;
    target.tv_live_name = null;
    target.interaction_income = null;
    target.tv_interaction_name = null;
    target.live_income = null;
    target.banner = null;
    target.appbar = null;

    // Each listener is removed before its view reference is dropped, so a late click cannot reach
    // onViewClicked after unbinding.
    view1048.setOnClickListener(null);
    view1048 = null;
    view1047.setOnClickListener(null);
    view1047 = null;
    view1044.setOnClickListener(null);
    view1044 = null;
    view1049.setOnClickListener(null);
    view1049 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view1038.setOnClickListener(null);
    view1038 = null;

    // Marks this binding as used, so the null check above rejects any further unbind.
    this.target = null;
  }
}
