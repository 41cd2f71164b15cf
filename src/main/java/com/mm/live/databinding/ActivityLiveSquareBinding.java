/*
 * Holds typed references to the five named views of the activity_live_square layout, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those hand the layout id to the data binding library, which builds the concrete
 * subclass. That subclass's constructor then fills every final view field exactly once.
 */
package com.mm.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.live.R;

public abstract class ActivityLiveSquareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final RelativeLayout rlTopView;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * _localFieldCount is the number of observable local fields the binding tracks, and the subclass
   * passes 0. Each view argument arrives already resolved from the layout and is stored in a final
   * field, so the references never change afterwards.
   */
  protected ActivityLiveSquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRight, ImageView ivSearch, ImageView ivTopBack, RelativeLayout rlTopView,
      TextView tvTopTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.ivSearch = ivSearch;
    this.ivTopBack = ivTopBack;
    this.rlTopView = rlTopView;
    this.tvTopTitle = tvTopTitle;
  }

  @NonNull
  public static ActivityLiveSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so most callers never pick a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveSquareBinding>inflateInternal(inflater, R.layout.activity_live_square, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached hierarchy, which the caller must add
    // to a window or container itself.
    return ViewDataBinding.<ActivityLiveSquareBinding>inflateInternal(inflater, R.layout.activity_live_square, null, false, component);
  }

  public static ActivityLiveSquareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveSquareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for this view, which is why
    // the result can be cast to this type.
    return (ActivityLiveSquareBinding)bind(component, view, R.layout.activity_live_square);
  }
}
