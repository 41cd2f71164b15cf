/*
 * Holds the RecyclerView and add button of the act_set_accost_voice layout and exposes inflate and
 * bind factory methods, all of which resolve to this layout id. The deprecated overloads take an
 * explicit binding component, while the others pass DataBindingUtil's default one.
 */
package com.mm.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.mine.R;

public abstract class ActSetAccostVoiceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAdd;

  /**
   * Stores the two views the subclass found; both are final and never replaced.
   */
  protected ActSetAccostVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static ActSetAccostVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSetAccostVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSetAccostVoiceBinding>inflateInternal(inflater, R.layout.act_set_accost_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ActSetAccostVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSetAccostVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout parameters until it is
    // added.
    return ViewDataBinding.<ActSetAccostVoiceBinding>inflateInternal(inflater, R.layout.act_set_accost_voice, null, false, component);
  }

  public static ActSetAccostVoiceBinding bind(@NonNull View view) {
    // Wraps a view already inflated from act_set_accost_voice instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSetAccostVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSetAccostVoiceBinding)bind(component, view, R.layout.act_set_accost_voice);
  }
}
