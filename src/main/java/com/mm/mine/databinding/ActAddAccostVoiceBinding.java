/*
 * Holds typed references to the nine views of the act_add_accost_voice layout and offers inflate
 * and bind entry points. Every inflate overload ends in inflateInternal with this layout id, while
 * bind wraps a view that is already inflated. The subclass ActAddAccostVoiceBindingImpl supplies
 * the field values. No binding variables are declared here, so callers use it only for view
 * access.
 */
package com.mm.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.framework.widget.MyTextView;
import com.mm.mine.R;
import com.mm.mine.ui.widget.RecordVoiceView;

public abstract class ActAddAccostVoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView etVoiceTips;

  @NonNull
  public final RecordVoiceView ivVoicePlay;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView tvChangeTips;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final MyTextView tvStatusOperation;

  @NonNull
  public final MyTextView tvTime;

  /**
   * The fields are final and assigned once here from the views the subclass located.
   * _localFieldCount is passed straight through to ViewDataBinding, which tracks that many
   * observable fields.
   */
  protected ActAddAccostVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etVoiceTips, RecordVoiceView ivVoicePlay, LinearLayout llDelete, LinearLayout llSave,
      TextView tvChangeTips, TextView tvRecordTips, TextView tvState, MyTextView tvStatusOperation,
      MyTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etVoiceTips = etVoiceTips;
    this.ivVoicePlay = ivVoicePlay;
    this.llDelete = llDelete;
    this.llSave = llSave;
    this.tvChangeTips = tvChangeTips;
    this.tvRecordTips = tvRecordTips;
    this.tvState = tvState;
    this.tvStatusOperation = tvStatusOperation;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActAddAccostVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true the inflated view is added to
    // root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAddAccostVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActAddAccostVoiceBinding>inflateInternal(inflater, R.layout.act_add_accost_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ActAddAccostVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAddAccostVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<ActAddAccostVoiceBinding>inflateInternal(inflater, R.layout.act_add_accost_voice, null, false, component);
  }

  public static ActAddAccostVoiceBinding bind(@NonNull View view) {
    // Reuses an existing view hierarchy instead of inflating a new one, resolving it against
    // act_add_accost_voice.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActAddAccostVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActAddAccostVoiceBinding)bind(component, view, R.layout.act_add_accost_voice);
  }
}
