/*
 * Looks up the tab strip, the pager and the centre title in the source, stores them on the
 * activity, and sends the back arrow's clicks to onViewClicked. The back arrow has no field on the
 * activity, so it is kept only here. That lets unbind detach its listener after clearing the three
 * fields, and unbind may run only once.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.mine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendFansFollowActivity_ViewBinding<T extends FriendFansFollowActivity> implements Unbinder {
  protected T target;

  private View view2131755533;

  public FriendFansFollowActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type, and
    // the message names the field.
    target.magicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
    target.tv_centertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tv_centertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755533 = view;
    // The debouncing listener filters repeated rapid clicks before they reach onViewClicked.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.vpPricecontent = null;
    target.tv_centertitle = null;

    view2131755533.setOnClickListener(null);
    view2131755533 = null;

    this.target = null;
  }
}
