/*
 * Assigns the headline screen's six view fields and routes clicks on the back button and the three
 * option rows to HotNewsInfoActivity.onViewClicked. The clicked views are kept in fields so unbind
 * can detach their listeners before dropping the references.
 */
package com.mm.home.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.home.R;

public class HotNewsInfoActivity_ViewBinding<T extends HotNewsInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor, as are the three
   * fields below.
   */
  private View topbackView;

  private View set1View;

  private View set2View;

  private View set3View;

  public HotNewsInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view has the wrong type.
    target.tv_content1 = finder.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", TextView.class);
    target.tv_content2 = finder.findRequiredViewAsType(source, R.id.tv_content2, "field 'tv_content2'", TextView.class);
    target.tv_content3 = finder.findRequiredViewAsType(source, R.id.tv_content3, "field 'tv_content3'", TextView.class);
    target.iv_select1 = finder.findRequiredViewAsType(source, R.id.iv_select1, "field 'iv_select1'", ImageView.class);
    target.iv_select2 = finder.findRequiredViewAsType(source, R.id.iv_select2, "field 'iv_select2'", ImageView.class);
    target.iv_select3 = finder.findRequiredViewAsType(source, R.id.iv_select3, "field 'iv_select3'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "method 'onViewClicked'");
    topbackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been reset,
    // so a rapid double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked tells the four views apart by their ids.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set1, "method 'onViewClicked'");
    set1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set2, "method 'onViewClicked'");
    set2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set3, "method 'onViewClicked'");
    set3View = view;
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
    // Throws on a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content1 = null;
    target.tv_content2 = null;
    target.tv_content3 = null;
    target.iv_select1 = null;
    target.iv_select2 = null;
    target.iv_select3 = null;

    // Listeners are removed before the references are dropped so these views no longer call into
    // the activity.
    topbackView.setOnClickListener(null);
    topbackView = null;
    set1View.setOnClickListener(null);
    set1View = null;
    set2View.setOnClickListener(null);
    set2View = null;
    set3View.setOnClickListener(null);
    set3View = null;

    this.target = null;
  }
}
