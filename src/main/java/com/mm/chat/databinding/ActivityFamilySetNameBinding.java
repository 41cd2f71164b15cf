package com.mm.chat.databinding;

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

import com.mm.chat.R;

/**
 * Typed access to the views of R.layout.activity_family_set_name. Every field is assigned once
 * in the constructor and is non-null. Instances come from inflate or bind, not direct construction.
 */
public abstract class ActivityFamilySetNameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearNumberImageView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Parameter order must match the order in which the subclass reads views out of its bindings
   * array. _localFieldCount is the number of observable fields the binding watches.
   */
  protected ActivityFamilySetNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearNumberImageView, EditText etInput, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearNumberImageView = clearNumberImageView;
    this.etInput = etInput;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Inflates with the default DataBindingComponent. When attachToRoot is false, root only supplies
   * layout params and the returned root view is not added to it.
   */
  @NonNull
  public static ActivityFamilySetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_family_set_name, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFamilySetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFamilySetNameBinding>inflateInternal(inflater, R.layout.activity_family_set_name, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container. The caller must
   * attach it.
   */
  @NonNull
  public static ActivityFamilySetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_family_set_name, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFamilySetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFamilySetNameBinding>inflateInternal(inflater, R.layout.activity_family_set_name, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_family_set_name layout. The result is cast to this type.
   */
  public static ActivityFamilySetNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFamilySetNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFamilySetNameBinding)bind(component, view, R.layout.activity_family_set_name);
  }
}
