/*
 * Binds MainFragment's views for ButterKnife. The constructor looks up each required view in
 * source by id, assigns it to the fragment's fields, and attaches a debouncing click listener on
 * the search icon that forwards to onViewClicked. unbind reverses this by nulling every field and
 * detaching that listener, and it can run only once per binding.
 */
package com.mm.home.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.common.widget.HomeMessageFloatView;
import com.mm.framework.widget.CircleImageView;
import com.mm.home.R;
import com.mm.home.ui.widget.NewVideoCardView;
import com.mm.home.ui.widget.TouTiaoView;
import com.mm.home.ui.widget.VipVideoCardView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's own
   * iv_search field has been cleared.
   */
  private View ivSearchView;

  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required; a layout missing any of these ids fails binding with an exception
    // that names the field.
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toutiao = finder.findRequiredViewAsType(source, R.id.toutiao, "field 'toutiao'", TouTiaoView.class);
    target.view_top1 = finder.findRequiredView(source, R.id.view_top1, "field 'view_top1'");
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.message_float = finder.findRequiredViewAsType(source, R.id.message_float, "field 'message_float'", HomeMessageFloatView.class);
    View view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onViewClicked'");
    target.iv_search = view;
    ivSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vip_card = finder.findRequiredViewAsType(source, R.id.vip_card, "field 'vip_card'", VipVideoCardView.class);
    target.new_card = finder.findRequiredViewAsType(source, R.id.new_card, "field 'new_card'", NewVideoCardView.class);
    target.layoutMath = finder.findRequiredViewAsType(source, R.id.layoutMath, "field 'layoutMath'", ViewGroup.class);
    target.ivMatchAudio = finder.findRequiredViewAsType(source, R.id.ivMatchAudio, "field 'ivMatchAudio'", ImageView.class);
    target.ivMatchVideo = finder.findRequiredViewAsType(source, R.id.ivMatchVideo, "field 'ivMatchVideo'", ImageView.class);
    target.ivHead1 = finder.findRequiredViewAsType(source, R.id.ivHead1, "field 'ivHead1'", CircleImageView.class);
    target.ivHead2 = finder.findRequiredViewAsType(source, R.id.ivHead2, "field 'ivHead2'", CircleImageView.class);
    target.ivHead3 = finder.findRequiredViewAsType(source, R.id.ivHead3, "field 'ivHead3'", CircleImageView.class);
    target.tvUserCount = finder.findRequiredViewAsType(source, R.id.tvUserCount, "field 'tvUserCount'", TextView.class);
    target.rvRecommendList = finder.findRequiredViewAsType(source, R.id.rvRecommendList, "field 'rvRecommendList'", RecyclerView.class);
    target.tvRecommondNoData = finder.findRequiredViewAsType(source, R.id.tv_recommond_no_data, "field 'tvRecommondNoData'", TextView.class);
    target.rgChangeMode = finder.findRequiredViewAsType(source, R.id.rg_change_mode, "field 'rgChangeMode'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainMagicIndicator = null;
    target.viewPager = null;
    target.toutiao = null;
    target.view_top1 = null;
    target.view_top = null;
    target.message_float = null;
    target.iv_search = null;
    target.vip_card = null;
    target.new_card = null;
    target.layoutMath = null;
    target.ivMatchAudio = null;
    target.ivMatchVideo = null;
    target.ivHead1 = null;
    target.ivHead2 = null;
    target.ivHead3 = null;
    target.tvUserCount = null;
    target.rvRecommendList = null;
    target.tvRecommondNoData = null;
    target.rgChangeMode = null;

    // Removing the listener drops its reference to the target, so the view no longer holds the
    // fragment.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
