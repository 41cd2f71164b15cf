/*
 * Assigns the level screen's pager and title bar fields and sends back-button clicks to
 * LevelActivity.onViewClicked.
 */
package com.mm.home.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.home.R;

public class LevelActivity_ViewBinding<T extends LevelActivity> implements Unbinder {
  protected T target;

  private View topbackView;

  public LevelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name when the view is missing or of another type.
    target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
    target.rl_titlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rl_titlebar'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "method 'onViewClicked'");
    topbackView = view;
    // The debouncing listener ignores a repeat click arriving before the previous one is reset, so
    // a double tap finishes the activity once.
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
    // Throws on a second unbind because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPricecontent = null;
    target.rl_titlebar = null;

    // The listener is removed so the back view no longer calls into the activity after unbinding.
    topbackView.setOnClickListener(null);
    topbackView = null;

    this.target = null;
  }
}
