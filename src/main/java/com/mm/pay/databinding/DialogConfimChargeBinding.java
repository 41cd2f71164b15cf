/*
 * Typed holder for the five views of the dialog_confim_charge layout: a radio group with two radio
 * buttons and two text views. Its static helpers either inflate that layout or bind a root that is
 * already inflated, and return this type. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call ViewDataBinding to do
 * the work.
 */
package com.mm.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.pay.R;

public abstract class DialogConfimChargeBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton alipayRb;

  @NonNull
  public final TextView chargeTv;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final RadioButton wechatRb;

  /**
   * Each view reference is assigned once here, in alphabetical order of field name, and never
   * changes afterwards.
   */
  protected DialogConfimChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton alipayRb, TextView chargeTv, RadioGroup radioGroup, TextView submitTv,
      RadioButton wechatRb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipayRb = alipayRb;
    this.chargeTv = chargeTv;
    this.radioGroup = radioGroup;
    this.submitTv = submitTv;
    this.wechatRb = wechatRb;
  }

  @NonNull
  public static DialogConfimChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfimChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConfimChargeBinding>inflateInternal(inflater, R.layout.dialog_confim_charge, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfimChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfimChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root gets no layout parameters from one.
    return ViewDataBinding.<DialogConfimChargeBinding>inflateInternal(inflater, R.layout.dialog_confim_charge, null, false, component);
  }

  public static DialogConfimChargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfimChargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of dialog_confim_charge. A different tag throws
    // IllegalArgumentException, and no tag throws RuntimeException.
    return (DialogConfimChargeBinding)bind(component, view, R.layout.dialog_confim_charge);
  }
}
