/*
 * Gives typed handles to four views of the activity_family_square layout: a family list, a tab
 * strip, a search label and a pager. Each static inflate and bind overload passes the default
 * component through to ViewDataBinding. The object returned is the concrete subclass, which reads
 * the views out of its lookup array and hands them to the constructor.
 */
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
import androidx.viewpager2.widget.ViewPager2;

import com.mm.chat.R;
import com.mm.framework.widget.tablayout.CommonTabLayout;

/**
 * Typed access to the views of R.layout.activity_family_square. Every field is assigned once
 * in the constructor and is non-null. Instances come from inflate or bind, not direct construction.
 */
public abstract class ActivityFamilySquareBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the subclass's lookup array.
   */
  @NonNull
  public final RecyclerView recyclerMyFamily;

  /**
   * Filled from slot 3; the layout element must be this framework tab class or the subclass's cast
   * fails.
   */
  @NonNull
  public final CommonTabLayout tablayout;

  /**
   * Filled from slot 1.
   */
  @NonNull
  public final TextView tvSearch;

  /**
   * Filled from slot 4.
   */
  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * The subclass passes slots 2, 3, 1 and 4 in this order, so reordering these parameters without
   * changing that call mismatches its casts.
   */
  protected ActivityFamilySquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerMyFamily, CommonTabLayout tablayout, TextView tvSearch, ViewPager2 viewpager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerMyFamily = recyclerMyFamily;
    this.tablayout = tablayout;
    this.tvSearch = tvSearch;
    this.viewpager2 = viewpager2;
  }

  /**
   * root supplies layout params, and when attachToRoot is true the inflated view is also added to
   * it.
   */
  @NonNull
  public static ActivityFamilySquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_family_square, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFamilySquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFamilySquareBinding>inflateInternal(inflater, R.layout.activity_family_square, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no container layout params and the caller must
   * attach it.
   */
  @NonNull
  public static ActivityFamilySquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_family_square, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFamilySquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFamilySquareBinding>inflateInternal(inflater, R.layout.activity_family_square, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_family_square layout.
   */
  public static ActivityFamilySquareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFamilySquareBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFamilySquareBinding)bind(component, view, R.layout.activity_family_square);
  }
}
