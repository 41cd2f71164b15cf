/*
 * Typed handle to the views of the act_privilege_center layout, produced by Android data binding.
 * A caller gets an instance either by inflating the layout with an inflate overload or by binding
 * a view that is already inflated with bind. Every route hands R.layout.act_privilege_center to
 * ViewDataBinding, which builds the concrete subclass. The view fields are final and set once in
 * the constructor, so they are ready as soon as an instance is returned.
 */
package com.mm.pay.databinding;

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

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.NoScrollGridView;
import com.mm.pay.R;

public abstract class ActPrivilegeCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivHeadpho;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final NoScrollGridView menuGrid;

  @NonNull
  public final NoScrollGridView productGrid;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final LinearLayout viewAlipay;

  @NonNull
  public final LinearLayout viewWechat;

  /**
   * _localFieldCount is the number of observable fields this binding watches; the subclass passes
   * 0.
   */
  protected ActPrivilegeCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, CircleImageView ivHeadpho, ImageView ivVip, NoScrollGridView menuGrid,
      NoScrollGridView productGrid, TextView tvDate, TextView tvNickname, LinearLayout viewAlipay,
      LinearLayout viewWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHeadpho = ivHeadpho;
    this.ivVip = ivVip;
    this.menuGrid = menuGrid;
    this.productGrid = productGrid;
    this.tvDate = tvDate;
    this.tvNickname = tvNickname;
    this.viewAlipay = viewAlipay;
    this.viewWechat = viewWechat;
  }

  /**
   * Uses the component set as default in DataBindingUtil.
   */
  @NonNull
  public static ActPrivilegeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. A non-null root also supplies the
   * layout params.
   */
  @NonNull
  @Deprecated
  public static ActPrivilegeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActPrivilegeCenterBinding>inflateInternal(inflater, R.layout.act_privilege_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActPrivilegeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActPrivilegeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view has no parent and gets no parent layout params.
    return ViewDataBinding.<ActPrivilegeCenterBinding>inflateInternal(inflater, R.layout.act_privilege_center, null, false, component);
  }

  /**
   * The view must have been inflated from act_privilege_center, because the result is cast to this
   * type.
   */
  public static ActPrivilegeCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActPrivilegeCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against this layout id and casts the result; a view from another layout cannot give
    // this binding.
    return (ActPrivilegeCenterBinding)bind(component, view, R.layout.act_privilege_center);
  }
}
