package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;

/**
 * Typed access to the views of R.layout.activity_group_member_list. Every field is assigned once
 * in the constructor and is non-null. Instances come from inflate or bind, not direct construction.
 */
public abstract class ActivityGroupMemberListBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order must match the order in which the subclass reads views out of its bindings
   * array. _localFieldCount is the number of observable fields the binding watches.
   */
  protected ActivityGroupMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
  }

  /**
   * Inflates with the default DataBindingComponent. When attachToRoot is false, root only supplies
   * layout params and the returned root view is not added to it.
   */
  @NonNull
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_member_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMemberListBinding>inflateInternal(inflater, R.layout.activity_group_member_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container. The caller must
   * attach it.
   */
  @NonNull
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_member_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMemberListBinding>inflateInternal(inflater, R.layout.activity_group_member_list, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_group_member_list layout. The result is cast to this type.
   */
  public static ActivityGroupMemberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGroupMemberListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGroupMemberListBinding)bind(component, view, R.layout.activity_group_member_list);
  }
}
