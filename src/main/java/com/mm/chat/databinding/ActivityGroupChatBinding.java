/*
 * Holds typed references to the fourteen mapped views of the activity_group_chat layout and
 * provides static factories that inflate that layout or bind to an inflated root. Each
 * non-deprecated overload adds DataBindingUtil's default component and forwards to its deprecated
 * twin. That twin calls ViewDataBinding.inflateInternal or bind with R.layout.activity_group_chat.
 * ActivityGroupChatBindingImpl supplies the views through the protected constructor, and the
 * fields never change after that.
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
import com.mm.chat.ui.widget.AirDropFloatView;
import com.mm.chat.ui.widget.GroupAtFloatView;
import com.mm.chat.ui.widget.GroupNoticeTipView;
import com.mm.chat.ui.widget.GroupQqEmoticonsKeyBoard;
import com.mm.chat.ui.widget.MessageRecycleView;
import com.mm.chat.ui.widget.VoiceSendingView;

public abstract class ActivityGroupChatBinding extends ViewDataBinding {
  /**
   * Six fields hold custom widgets from com.mm.chat.ui.widget, so the layout must declare those
   * exact classes for the subclass casts to succeed; ekBar, for instance, comes from slot 5.
   */
  @NonNull
  public final GroupQqEmoticonsKeyBoard ekBar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final MessageRecycleView msgRecycle;

  @NonNull
  public final RecyclerView remindRecycler;

  @NonNull
  public final RelativeLayout rlTopView;

  @NonNull
  public final RecyclerView splashRecycler;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final AirDropFloatView viewAirDrop;

  @NonNull
  public final GroupAtFloatView viewGroupAtFloat;

  @NonNull
  public final GroupNoticeTipView viewNotice;

  @NonNull
  public final VoiceSendingView voiceSendingView;

  /**
   * Parameters follow field names in alphabetical order. Two RecyclerView, three ImageView and two
   * TextView parameters share a type, so a swapped argument would compile and bind the wrong view.
   */
  protected ActivityGroupChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GroupQqEmoticonsKeyBoard ekBar, ImageView ivMore, ImageView ivSign, ImageView ivTopBack,
      MessageRecycleView msgRecycle, RecyclerView remindRecycler, RelativeLayout rlTopView,
      RecyclerView splashRecycler, TextView tvTopTitle, TextView tvUnreadCount,
      AirDropFloatView viewAirDrop, GroupAtFloatView viewGroupAtFloat,
      GroupNoticeTipView viewNotice, VoiceSendingView voiceSendingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ekBar = ekBar;
    this.ivMore = ivMore;
    this.ivSign = ivSign;
    this.ivTopBack = ivTopBack;
    this.msgRecycle = msgRecycle;
    this.remindRecycler = remindRecycler;
    this.rlTopView = rlTopView;
    this.splashRecycler = splashRecycler;
    this.tvTopTitle = tvTopTitle;
    this.tvUnreadCount = tvUnreadCount;
    this.viewAirDrop = viewAirDrop;
    this.viewGroupAtFloat = viewGroupAtFloat;
    this.viewNotice = viewNotice;
    this.voiceSendingView = voiceSendingView;
  }

  /**
   * With attachToRoot true, the inflated view is added to root at once; with false, it comes back
   * detached, and root is only used for layout parameters.
   */
  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_chat, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChatBinding>inflateInternal(inflater, R.layout.activity_group_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, matching inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_chat, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChatBinding>inflateInternal(inflater, R.layout.activity_group_chat, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_group_chat; the lookup is keyed by
   * that layout id.
   */
  public static ActivityGroupChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGroupChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind takes the component first and returns ViewDataBinding, hence
    // the cast.
    return (ActivityGroupChatBinding)bind(component, view, R.layout.activity_group_chat);
  }
}
