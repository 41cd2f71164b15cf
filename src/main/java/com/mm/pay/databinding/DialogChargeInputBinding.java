/*
 * Typed holder for the four views of the dialog_charge_input layout. Its static helpers either
 * inflate that layout or bind a root that is already inflated, and return this type. The
 * non-deprecated inflate and bind overloads pass DataBindingUtil.getDefaultComponent() to their
 * deprecated counterparts, which call ViewDataBinding to do the work.
 */
package com.mm.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.pay.R;

public abstract class DialogChargeInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final EditText moneyEt;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Each view reference is assigned once here and never changes afterwards.
   */
  protected DialogChargeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, EditText moneyEt, TextView textView8, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.moneyEt = moneyEt;
    this.textView8 = textView8;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static DialogChargeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChargeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChargeInputBinding>inflateInternal(inflater, R.layout.dialog_charge_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChargeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChargeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root gets no layout parameters from one.
    return ViewDataBinding.<DialogChargeInputBinding>inflateInternal(inflater, R.layout.dialog_charge_input, null, false, component);
  }

  public static DialogChargeInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChargeInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of dialog_charge_input. A view with another tag
    // throws IllegalArgumentException, and one with no tag throws RuntimeException.
    return (DialogChargeInputBinding)bind(component, view, R.layout.dialog_charge_input);
  }
}
