/*
 * Holds typed references to six views of the activity_group_chat_list layout, passed in once
 * through the protected constructor, and offers static inflate and bind factories for that layout.
 * The non-deprecated overloads add DataBindingUtil's default component and forward to the
 * deprecated ones. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_group_chat_list.
 */
package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;

/**
 * Abstract, so a subclass must map the six views and implement the rebinding methods
 * ViewDataBinding declares.
 */
public abstract class ActivityGroupChatListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters run in alphabetical order of field name; tvConfirm, tvMsg and tvName are all
   * TextViews, so the caller's argument order must match exactly.
   */
  protected ActivityGroupChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView, RelativeLayout titlebar, TextView tvConfirm,
      TextView tvMsg, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
    this.tvConfirm = tvConfirm;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, it stays detached, and
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityGroupChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_chat_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChatListBinding>inflateInternal(inflater, R.layout.activity_group_chat_list, root, attachToRoot, component);
  }

  /**
   * Same as inflate(inflater, null, false): the root comes back without a parent.
   */
  @NonNull
  public static ActivityGroupChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_chat_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChatListBinding>inflateInternal(inflater, R.layout.activity_group_chat_list, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_group_chat_list, since the lookup
   * is keyed by that layout id.
   */
  public static ActivityGroupChatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGroupChatListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind takes the component first and returns ViewDataBinding, hence
    // the cast.
    return (ActivityGroupChatListBinding)bind(component, view, R.layout.activity_group_chat_list);
  }
}
