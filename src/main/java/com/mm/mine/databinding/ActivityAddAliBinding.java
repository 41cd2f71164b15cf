/*
 * Gives typed access to the views of activity_add_ali (four EditTexts, the mobile row, and the
 * get-code and bind buttons), plus one bindable variable that holds the AddAliActivity. Setting
 * that activity through the subclass's setActivity lets the layout route both button clicks to the
 * activity's onViewClicked. The inflate and bind overloads all resolve to activity_add_ali.
 */
package com.mm.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.mine.R;
import com.mm.mine.ui.activity.AddAliActivity;

public abstract class ActivityAddAliBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvGetCode;

  /**
   * Read through getActivity and written in the subclass's setActivity, which also marks the
   * binding dirty.
   */
  @Bindable
  protected AddAliActivity mActivity;

  protected ActivityAddAliBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etMobile, EditText etName, EditText etNumber,
      LinearLayout llMobile, TextView tvBind, TextView tvGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etNumber = etNumber;
    this.llMobile = llMobile;
    this.tvBind = tvBind;
    this.tvGetCode = tvGetCode;
  }

  /**
   * Implementations store the activity, flag it dirty and schedule a rebind. Null is allowed and
   * removes the buttons' click listeners on the next bind.
   */
  public abstract void setActivity(@Nullable AddAliActivity activity);

  @Nullable
  public AddAliActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAddAliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the view is added to root; with false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddAliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAliBinding>inflateInternal(inflater, R.layout.activity_add_ali, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddAliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddAliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAliBinding>inflateInternal(inflater, R.layout.activity_add_ali, null, false, component);
  }

  public static ActivityAddAliBinding bind(@NonNull View view) {
    // Wraps an existing activity_add_ali view hierarchy instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddAliBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddAliBinding)bind(component, view, R.layout.activity_add_ali);
  }
}
