/*
 * Declares the typed handle for the activity_user_gift_wall layout: four final view references,
 * two bindable variables (a click listener and a UserGiftWallModel) and static factories. Callers
 * get an instance through inflate or bind, which pass the layout id to ViewDataBinding so that the
 * concrete subclass locates the views. The variable setters stay abstract for that subclass, and
 * the getters here only read the protected fields.
 */
package com.mm.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.mine.R;
import com.mm.mine.model.UserGiftWallModel;

public abstract class ActivityUserGiftWallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitleBar;

  @Bindable
  protected View.OnClickListener mOnClick;

  @Bindable
  protected UserGiftWallModel mMViewModel;

  /**
   * The subclass locates the views and passes them in, and they are kept in final fields, so they
   * stay fixed for the binding's life; _localFieldCount tells the parent how many observable
   * objects the subclass tracks.
   */
  protected ActivityUserGiftWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTopBack, LinearLayout llContent, RecyclerView recyclerView, TextView tvTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopBack = ivTopBack;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.tvTitleBar = tvTitleBar;
  }

  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  public abstract void setMViewModel(@Nullable UserGiftWallModel mViewModel);

  @Nullable
  public UserGiftWallModel getMViewModel() {
    return mMViewModel;
  }

  @NonNull
  public static ActivityUserGiftWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent, which is null unless one was
    // installed through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserGiftWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns the binding created for that
    // layout id; with attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActivityUserGiftWallBinding>inflateInternal(inflater, R.layout.activity_user_gift_wall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserGiftWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root view detached and without
    // parent layout params.
    return ViewDataBinding.<ActivityUserGiftWallBinding>inflateInternal(inflater, R.layout.activity_user_gift_wall, null, false, component);
  }

  public static ActivityUserGiftWallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserGiftWallBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_user_gift_wall layout; the cast holds because
    // the binding created for that layout id is this type.
    return (ActivityUserGiftWallBinding)bind(component, view, R.layout.activity_user_gift_wall);
  }
}
