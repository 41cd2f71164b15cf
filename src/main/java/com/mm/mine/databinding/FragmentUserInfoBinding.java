/*
 * Declares typed references to the 15 id-tagged views of fragment_user_info, plus inflate and bind
 * entry points. The views are three RecyclerViews, a FlowLayout, four TextViews and their
 * LinearLayout containers. Every creation path ends in ViewDataBinding, which builds the concrete
 * subclass and supplies all the views to the protected constructor, so each final field is set
 * exactly once.
 */
package com.mm.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.widget.FlowLayout;
import com.mm.mine.R;

@SuppressWarnings("unchecked")
public abstract class FragmentUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final RecyclerView giftRecycler;

  @NonNull
  public final RecyclerView infoRecycler;

  @NonNull
  public final RecyclerView rvTrend;

  @NonNull
  public final TextView tvGiftNum;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final TextView tvTrendTitle;

  @NonNull
  public final LinearLayout viewFamily;

  @NonNull
  public final LinearLayout viewGiftWall;

  @NonNull
  public final LinearLayout viewGiftWallTitle;

  @NonNull
  public final LinearLayout viewInfo;

  @NonNull
  public final LinearLayout viewLabel;

  @NonNull
  public final LinearLayout viewLabelTitle;

  @NonNull
  public final LinearLayout viewTrend;

  /**
   * The parameter order is the contract with the subclass. Seven LinearLayout and four TextView
   * parameters sit side by side, so a swapped argument still compiles but binds the wrong view.
   */
  protected FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flowLayout, RecyclerView giftRecycler, RecyclerView infoRecycler,
      RecyclerView rvTrend, TextView tvGiftNum, TextView tvInfoTitle, TextView tvLabelTitle,
      TextView tvTrendTitle, LinearLayout viewFamily, LinearLayout viewGiftWall,
      LinearLayout viewGiftWallTitle, LinearLayout viewInfo, LinearLayout viewLabel,
      LinearLayout viewLabelTitle, LinearLayout viewTrend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.giftRecycler = giftRecycler;
    this.infoRecycler = infoRecycler;
    this.rvTrend = rvTrend;
    this.tvGiftNum = tvGiftNum;
    this.tvInfoTitle = tvInfoTitle;
    this.tvLabelTitle = tvLabelTitle;
    this.tvTrendTitle = tvTrendTitle;
    this.viewFamily = viewFamily;
    this.viewGiftWall = viewGiftWall;
    this.viewGiftWallTitle = viewGiftWallTitle;
    this.viewInfo = viewInfo;
    this.viewLabel = viewLabel;
    this.viewLabelTitle = viewLabelTitle;
    this.viewTrend = viewTrend;
  }

  /**
   * Forwards with the default component. attachToRoot decides whether the inflated tree is added
   * to root or root only supplies layout parameters.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, root, attachToRoot, component);
  }

  /**
   * No parent, so layout parameters are not resolved against a container.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_user_info, for example the one a fragment's
   * onCreateView returned.
   */
  public static FragmentUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by this layout id, so the cast holds only for views
    // of this layout.
    return (FragmentUserInfoBinding)bind(component, view, R.layout.fragment_user_info);
  }
}
