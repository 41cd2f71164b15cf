/*
 * Declares typed references to the refreshable list and empty-state views of the user info dynamic
 * fragment layout, plus the static factories that create its binding. Each inflate and bind
 * overload reaches ViewDataBinding with R.layout.fragment_user_info_dynamic. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). A subclass fills the final fields through
 * the protected constructor once the views have been found.
 */
package com.mm.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.dynamic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentUserInfoDynamicBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final FrameLayout viewEmpty;

  /**
   * Arguments are stored in the order received, so a subclass must pass each found view in this
   * parameter position, whatever slot it was mapped to.
   */
  protected FragmentUserInfoDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout mRefreshLayout, RecyclerView recyclerView,
      TextView tvEmpty, FrameLayout viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRefreshLayout = mRefreshLayout;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public static FragmentUserInfoDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserInfoDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserInfoDynamicBinding>inflateInternal(inflater, R.layout.fragment_user_info_dynamic, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attaching off, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentUserInfoDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserInfoDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserInfoDynamicBinding>inflateInternal(inflater, R.layout.fragment_user_info_dynamic, null, false, component);
  }

  public static FragmentUserInfoDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from fragment_user_info_dynamic and casts the generic result to
   * this type.
   */
  @Deprecated
  public static FragmentUserInfoDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserInfoDynamicBinding)bind(component, view, R.layout.fragment_user_info_dynamic);
  }
}
