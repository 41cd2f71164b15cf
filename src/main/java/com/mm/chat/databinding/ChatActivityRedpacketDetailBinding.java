package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.widget.CircleImageView;

/**
 * Typed access to the views of R.layout.chat_activity_redpacket_detail. Every field is assigned once
 * in the constructor and is non-null. Instances come from inflate or bind, not direct construction.
 */
public abstract class ChatActivityRedpacketDetailBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBlessing;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReceiveAmount;

  @NonNull
  public final TextView tvWallet;

  @NonNull
  public final View viewReceiver;

  /**
   * Parameter order must match the order in which the subclass reads views out of its bindings
   * array. _localFieldCount is the number of observable fields the binding watches.
   */
  protected ChatActivityRedpacketDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivHead, RecyclerView recyclerView, TextView tvBlessing, TextView tvInfo, TextView tvName, TextView tvReceiveAmount, TextView tvWallet, View viewReceiver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.recyclerView = recyclerView;
    this.tvBlessing = tvBlessing;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvReceiveAmount = tvReceiveAmount;
    this.tvWallet = tvWallet;
    this.viewReceiver = viewReceiver;
  }

  /**
   * Inflates with the default DataBindingComponent. When attachToRoot is false, root only supplies
   * layout params and the returned root view is not added to it.
   */
  @NonNull
  public static ChatActivityRedpacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.chat_activity_redpacket_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ChatActivityRedpacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatActivityRedpacketDetailBinding>inflateInternal(inflater, R.layout.chat_activity_redpacket_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container. The caller must
   * attach it.
   */
  @NonNull
  public static ChatActivityRedpacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.chat_activity_redpacket_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ChatActivityRedpacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatActivityRedpacketDetailBinding>inflateInternal(inflater, R.layout.chat_activity_redpacket_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated chat_activity_redpacket_detail layout. The result is cast to this type.
   */
  public static ChatActivityRedpacketDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ChatActivityRedpacketDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ChatActivityRedpacketDetailBinding)bind(component, view, R.layout.chat_activity_redpacket_detail);
  }
}
