/*
 * Binds CleanAppCacheActivity's four cleanup rows. Each row is stored in its matching
 * SuperTextView field and gets a debouncing listener that calls target.onViewClicked. The four raw
 * views are kept as well, so unbind can detach the listeners after it nulls the activity fields
 * and the target. A second unbind throws.
 */
package com.mm.mine.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

public class CleanAppCacheActivity_ViewBinding<T extends CleanAppCacheActivity> implements Unbinder {
  protected T target;

  /**
   * One private reference is kept per bound row, so unbind can remove that row's listener without
   * going through the activity's fields.
   */
  private View view2131624725;

  private View view2131624727;

  private View view2131624739;

  private View view2131624744;

  public CleanAppCacheActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The row must exist and must be a SuperTextView. Otherwise the lookup or castView throws,
    // with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.cleansessionlist, "field 'cleansessionlist' and method 'onViewClicked'");
    target.cleansessionlist = finder.castView(view, R.id.cleansessionlist, "field 'cleansessionlist'", SuperTextView.class);
    view2131624725 = view;
    // Debouncing drops rapid repeat taps, so a double tap on the cache row triggers one clean, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanchattingrecords, "field 'cleanchattingrecords' and method 'onViewClicked'");
    target.cleanchattingrecords = finder.castView(view, R.id.cleanchattingrecords, "field 'cleanchattingrecords'", SuperTextView.class);
    view2131624727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanappcache, "field 'cleanappcache' and method 'onViewClicked'");
    target.cleanappcache = finder.castView(view, R.id.cleanappcache, "field 'cleanappcache'", SuperTextView.class);
    view2131624739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_intelligent, "field 'clear_intelligent' and method 'onViewClicked'");
    target.clear_intelligent = finder.castView(view, R.id.clear_intelligent, "field 'clear_intelligent'", SuperTextView.class);
    view2131624744 = view;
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
    // A null target means unbind has already run, so this call throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleansessionlist = null;
    target.cleanchattingrecords = null;
    target.cleanappcache = null;
    target.clear_intelligent = null;

    // Each listener is removed before its view reference is dropped. The order matches the order
    // in which the rows were bound.
    view2131624725.setOnClickListener(null);
    view2131624725 = null;
    view2131624727.setOnClickListener(null);
    view2131624727 = null;
    view2131624739.setOnClickListener(null);
    view2131624739 = null;
    view2131624744.setOnClickListener(null);
    view2131624744 = null;

    this.target = null;
  }
}
