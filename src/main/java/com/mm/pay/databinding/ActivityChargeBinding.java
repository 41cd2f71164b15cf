/*
 * Typed handle to the views of the activity_charge layout, produced by Android data binding, with
 * one bindable variable holding the ChargeActivity. An instance comes from an inflate overload or
 * from bind on a view that is already inflated, and each path passes R.layout.activity_charge to
 * ViewDataBinding. The view fields are fixed in the constructor. The activity variable is set
 * later through setActivity, which a concrete subclass implements and which can drive expressions
 * in the layout.
 */
package com.mm.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.pay.R;
import com.mm.pay.ui.activity.ChargeActivity;

public abstract class ActivityChargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView goldBalance;

  @NonNull
  public final TextView goldDoubt;

  @NonNull
  public final LinearLayout goldLl;

  @NonNull
  public final FrameLayout linearLayout2;

  @NonNull
  public final RecyclerView rvCharge;

  @NonNull
  public final TextView tvChargeTips;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final View view2;

  /**
   * Stays null until setActivity is called. getActivity returns this field as it is.
   */
  @Bindable
  protected ChargeActivity mActivity;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must watch.
   */
  protected ActivityChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goldBalance, TextView goldDoubt, LinearLayout goldLl, FrameLayout linearLayout2,
      RecyclerView rvCharge, TextView tvChargeTips, TextView tvSubmit, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goldBalance = goldBalance;
    this.goldDoubt = goldDoubt;
    this.goldLl = goldLl;
    this.linearLayout2 = linearLayout2;
    this.rvCharge = rvCharge;
    this.tvChargeTips = tvChargeTips;
    this.tvSubmit = tvSubmit;
    this.view2 = view2;
  }

  /**
   * Abstract: a concrete subclass stores the activity and schedules a rebind so layout expressions
   * can use it.
   */
  public abstract void setActivity(@Nullable ChargeActivity activity);

  @Nullable
  public ChargeActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as default in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated view to root, and a non-null root supplies the layout
   * params.
   */
  @NonNull
  @Deprecated
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChargeBinding>inflateInternal(inflater, R.layout.activity_charge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false return a detached view without parent layout params.
    return ViewDataBinding.<ActivityChargeBinding>inflateInternal(inflater, R.layout.activity_charge, null, false, component);
  }

  /**
   * The view must come from activity_charge, because the result is cast to ActivityChargeBinding.
   */
  public static ActivityChargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChargeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against the activity_charge layout id, then casts the general binding to this type.
    return (ActivityChargeBinding)bind(component, view, R.layout.activity_charge);
  }
}
