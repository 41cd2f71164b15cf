/*
 * Declares typed view references for the trend story screen layout and the static factories that
 * create a binding for it. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_trend_story. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are final and are set only by the protected
 * constructor, which a concrete subclass calls after it has located each view in the inflated
 * tree.
 */
package com.mm.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.dynamic.R;
import com.mm.dynamic.ui.widget.CommentListView;
import com.mm.framework.widget.HtmlTextView;
import com.mm.framework.widget.MyTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityTrendStoryBinding extends ViewDataBinding {
  @NonNull
  public final CommentListView commentList;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final LinearLayout llZan;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView recyclerViewZan;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final HtmlTextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final MyTextView tvZan;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the view arguments are stored as given,
   * so parameter order, not layout order, decides which found view lands in which field.
   */
  protected ActivityTrendStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommentListView commentList, ImageView ivShare, ImageView ivTopBack, LinearLayout llZan,
      SmartRefreshLayout mRefreshLayout, RecyclerView recyclerViewZan, TextView tvComment,
      HtmlTextView tvContent, TextView tvTime, TextView tvTitle, TextView tvUsername,
      MyTextView tvZan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentList = commentList;
    this.ivShare = ivShare;
    this.ivTopBack = ivTopBack;
    this.llZan = llZan;
    this.mRefreshLayout = mRefreshLayout;
    this.recyclerViewZan = recyclerViewZan;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvZan = tvZan;
  }

  /**
   * Inflates the layout under root and attaches it only when attachToRoot is true; a non-null root
   * still supplies the layout parameters when it is not attached.
   */
  @NonNull
  public static ActivityTrendStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrendStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrendStoryBinding>inflateInternal(inflater, R.layout.activity_trend_story, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the root view gets no layout parameters until the
   * caller adds it to a container.
   */
  @NonNull
  public static ActivityTrendStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrendStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTrendStoryBinding>inflateInternal(inflater, R.layout.activity_trend_story, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_trend_story instead of inflating a new one.
   */
  public static ActivityTrendStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout's resource id to this binding type.
   */
  @Deprecated
  public static ActivityTrendStoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTrendStoryBinding)bind(component, view, R.layout.activity_trend_story);
  }
}
