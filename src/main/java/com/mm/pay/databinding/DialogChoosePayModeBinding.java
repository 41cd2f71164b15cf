/*
 * Typed holder for the five views of the dialog_choose_pay_mode layout, two rows with a check
 * image each plus a close image. Its static helpers either inflate that layout or bind a root that
 * is already inflated, and return this type. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call ViewDataBinding to do
 * the work.
 */
package com.mm.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.pay.R;

public abstract class DialogChoosePayModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAliCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWxCheck;

  @NonNull
  public final LinearLayout viewAlipay;

  @NonNull
  public final LinearLayout viewWx;

  /**
   * The parameters come in alphabetical order of field name, which the Impl constructor's slot
   * casts must follow.
   */
  protected DialogChoosePayModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAliCheck, ImageView ivClose, ImageView ivWxCheck, LinearLayout viewAlipay,
      LinearLayout viewWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAliCheck = ivAliCheck;
    this.ivClose = ivClose;
    this.ivWxCheck = ivWxCheck;
    this.viewAlipay = viewAlipay;
    this.viewWx = viewWx;
  }

  @NonNull
  public static DialogChoosePayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChoosePayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChoosePayModeBinding>inflateInternal(inflater, R.layout.dialog_choose_pay_mode, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChoosePayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChoosePayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root gets no layout parameters from one.
    return ViewDataBinding.<DialogChoosePayModeBinding>inflateInternal(inflater, R.layout.dialog_choose_pay_mode, null, false, component);
  }

  public static DialogChoosePayModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChoosePayModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of dialog_choose_pay_mode. A different tag throws
    // IllegalArgumentException, and no tag throws RuntimeException.
    return (DialogChoosePayModeBinding)bind(component, view, R.layout.dialog_choose_pay_mode);
  }
}
