/*
 * Typed handle to the views of the act_vip layout, produced by Android data binding. It exposes
 * ten views, among them a RecyclerView, a product grid and two BLLinearLayout payment options. An
 * instance comes from an inflate overload, which inflates the layout, or from bind, which wraps a
 * view that is already inflated. All paths pass R.layout.act_vip to ViewDataBinding, and the
 * fields are final and set once in the constructor.
 */
package com.mm.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.NoScrollGridView;
import com.mm.pay.R;
import com.noober.background.view.BLLinearLayout;

public abstract class ActVipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView easyRecyclerview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivHeadpho;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final NoScrollGridView productGrid;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVideoCard;

  @NonNull
  public final BLLinearLayout viewAlipay;

  @NonNull
  public final BLLinearLayout viewWechat;

  /**
   * _localFieldCount is the number of observable fields watched; the subclass passes 0.
   */
  protected ActVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView easyRecyclerview, ImageView ivBack, CircleImageView ivHeadpho, ImageView ivVip,
      NoScrollGridView productGrid, TextView tvDate, TextView tvNickname, TextView tvVideoCard,
      BLLinearLayout viewAlipay, BLLinearLayout viewWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.easyRecyclerview = easyRecyclerview;
    this.ivBack = ivBack;
    this.ivHeadpho = ivHeadpho;
    this.ivVip = ivVip;
    this.productGrid = productGrid;
    this.tvDate = tvDate;
    this.tvNickname = tvNickname;
    this.tvVideoCard = tvVideoCard;
    this.viewAlipay = viewAlipay;
    this.viewWechat = viewWechat;
  }

  /**
   * Uses the component set as default in DataBindingUtil.
   */
  @NonNull
  public static ActVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated view to root, and a non-null root supplies the layout
   * params.
   */
  @NonNull
  @Deprecated
  public static ActVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActVipBinding>inflateInternal(inflater, R.layout.act_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ActVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the view is returned detached, without parent layout params.
    return ViewDataBinding.<ActVipBinding>inflateInternal(inflater, R.layout.act_vip, null, false, component);
  }

  /**
   * The view must come from act_vip, because the result is cast to this type.
   */
  public static ActVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds with the act_vip layout id, then narrows the general binding to ActVipBinding.
    return (ActVipBinding)bind(component, view, R.layout.act_vip);
  }
}
