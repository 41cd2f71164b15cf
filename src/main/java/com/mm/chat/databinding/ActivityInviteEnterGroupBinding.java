package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mm.chat.R;
import com.mm.framework.widget.tablayout.CommonTabLayout;

/**
 * Typed access to the views of R.layout.activity_invite_enter_group. Every field is assigned once
 * in the constructor and is non-null. Instances come from inflate or bind, not direct construction.
 */
public abstract class ActivityInviteEnterGroupBinding extends ViewDataBinding {
  @NonNull
  public final CommonTabLayout tablayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Parameter order must match the order in which the subclass reads views out of its bindings
   * array. _localFieldCount is the number of observable fields the binding watches.
   */
  protected ActivityInviteEnterGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTabLayout tablayout, TextView tvConfirm, ViewPager2 viewpager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tablayout = tablayout;
    this.tvConfirm = tvConfirm;
    this.viewpager2 = viewpager2;
  }

  /**
   * Inflates with the default DataBindingComponent. When attachToRoot is false, root only supplies
   * layout params and the returned root view is not added to it.
   */
  @NonNull
  public static ActivityInviteEnterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_invite_enter_group, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInviteEnterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteEnterGroupBinding>inflateInternal(inflater, R.layout.activity_invite_enter_group, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container. The caller must
   * attach it.
   */
  @NonNull
  public static ActivityInviteEnterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_invite_enter_group, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInviteEnterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteEnterGroupBinding>inflateInternal(inflater, R.layout.activity_invite_enter_group, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_invite_enter_group layout. The result is cast to this type.
   */
  public static ActivityInviteEnterGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityInviteEnterGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityInviteEnterGroupBinding)bind(component, view, R.layout.activity_invite_enter_group);
  }
}
