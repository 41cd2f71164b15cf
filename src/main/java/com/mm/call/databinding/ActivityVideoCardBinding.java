/*
 * Binding class for the video card activity layout. It exposes eight child views as final fields
 * and offers static inflate and bind entry points. Each overload without a component forwards to
 * the matching overload with the default DataBindingComponent, and those resolve against the
 * activity_video_card layout. The concrete ActivityVideoCardBindingImpl subclass supplies the view
 * instances to the constructor.
 */
package com.mm.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.call.R;
import com.mm.framework.widget.MyTextView;

public abstract class ActivityVideoCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVideoCard;

  @NonNull
  public final TextView tvCardCount;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final MyTextView tvCardOpen;

  @NonNull
  public final TextView tvUseTips;

  @NonNull
  public final TextView tvVideoCard;

  @NonNull
  public final TextView tvVideoCardTime;

  @NonNull
  public final LinearLayout viewCardCount;

  /**
   * The subclass passes the views taken from its mapped view array, in this parameter order, and
   * each is stored in the matching field.
   */
  protected ActivityVideoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVideoCard, TextView tvCardCount, TextView tvCardHint, MyTextView tvCardOpen,
      TextView tvUseTips, TextView tvVideoCard, TextView tvVideoCardTime,
      LinearLayout viewCardCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideoCard = ivVideoCard;
    this.tvCardCount = tvCardCount;
    this.tvCardHint = tvCardHint;
    this.tvCardOpen = tvCardOpen;
    this.tvUseTips = tvUseTips;
    this.tvVideoCard = tvVideoCard;
    this.tvVideoCardTime = tvVideoCardTime;
    this.viewCardCount = viewCardCount;
  }

  @NonNull
  public static ActivityVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, or none if none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_video_card, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the data binding library which layout to inflate and which binding to
    // create. attachToRoot decides whether the new views are added to root.
    return ViewDataBinding.<ActivityVideoCardBinding>inflateInternal(inflater, R.layout.activity_video_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached anywhere; the caller adds
    // binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_video_card, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoCardBinding>inflateInternal(inflater, R.layout.activity_video_card, null, false, component);
  }

  /**
   * Binds a view that is already inflated from activity_video_card, again with the default
   * component.
   */
  public static ActivityVideoCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityVideoCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind looks up the binding for this layout id, and the cast narrows it to this
    // type.
    return (ActivityVideoCardBinding)bind(component, view, R.layout.activity_video_card);
  }
}
