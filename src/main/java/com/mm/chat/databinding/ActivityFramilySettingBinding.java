/*
 * Holds typed references to the views of the activity_framily_setting layout and offers static
 * factories that inflate that layout or attach to a view already inflated from it. The
 * non-deprecated overloads only add DataBindingUtil's default component and forward to their
 * deprecated twins. Those twins call the ViewDataBinding helpers inflateInternal or bind with
 * R.layout.activity_framily_setting. The shown ActivityFramilySettingBindingImpl subclass receives
 * the mapped views and passes them into this class's constructor in parameter order. Callers read
 * the public fields after creation; there are no setters, and the references never change.
 */
package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.widget.MyTextView;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;

/**
 * Abstract, so only a subclass such as ActivityFramilySettingBindingImpl can be created; that
 * subclass supplies the view references and the rebinding logic ViewDataBinding requires.
 */
public abstract class ActivityFramilySettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchButton disturbenable;

  @NonNull
  public final RoundRectImageView ivCover;

  @NonNull
  public final ImageView ivFamilyHeadArraw;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final RoundRectImageView ivSmallHeadpho;

  @NonNull
  public final LinearLayout llWeekRank;

  @NonNull
  public final RecyclerView memberRecycler;

  @NonNull
  public final ProgressBar pbLevel;

  @NonNull
  public final SwitchButton sbAllMuted;

  @NonNull
  public final SuperTextView stBlacklist;

  @NonNull
  public final SuperTextView stEnterSetting;

  @NonNull
  public final SuperTextView stId;

  @NonNull
  public final SuperTextView stName;

  @NonNull
  public final SuperTextView stNotice;

  @NonNull
  public final SuperTextView stSynopsis;

  @NonNull
  public final SuperTextView stVerify;

  @NonNull
  public final MyTextView tvApproveCoverStatus;

  @NonNull
  public final MyTextView tvApproveNameStatus;

  @NonNull
  public final MyTextView tvApproveSynopsisStatus;

  @NonNull
  public final TextView tvCharm;

  @NonNull
  public final TextView tvCoverTitle;

  @NonNull
  public final TextView tvDayRanking;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelTip;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSynopsis;

  @NonNull
  public final MyTextView tvVerifyCount;

  @NonNull
  public final TextView tvWeekRanking;

  @NonNull
  public final FrameLayout viewAllMuted;

  @NonNull
  public final ConstraintLayout viewChangeCover;

  @NonNull
  public final FrameLayout viewLevel;

  @NonNull
  public final View viewLine;

  @NonNull
  public final FrameLayout viewVerify;

  /**
   * Arguments must arrive in exactly this order, which is alphabetical by field name; the subclass
   * casts each slot of its bindings array to the matching type, so swapping two same-typed
   * parameters such as two TextViews would compile but wire the wrong view.
   */
  protected ActivityFramilySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButton disturbenable, RoundRectImageView ivCover, ImageView ivFamilyHeadArraw,
      ImageView ivLevel, RoundRectImageView ivSmallHeadpho, LinearLayout llWeekRank,
      RecyclerView memberRecycler, ProgressBar pbLevel, SwitchButton sbAllMuted,
      SuperTextView stBlacklist, SuperTextView stEnterSetting, SuperTextView stId,
      SuperTextView stName, SuperTextView stNotice, SuperTextView stSynopsis,
      SuperTextView stVerify, MyTextView tvApproveCoverStatus, MyTextView tvApproveNameStatus,
      MyTextView tvApproveSynopsisStatus, TextView tvCharm, TextView tvCoverTitle,
      TextView tvDayRanking, TextView tvExit, TextView tvLevel, TextView tvLevelTip,
      TextView tvMemberCount, TextView tvNextLevel, TextView tvNotice, TextView tvSynopsis,
      MyTextView tvVerifyCount, TextView tvWeekRanking, FrameLayout viewAllMuted,
      ConstraintLayout viewChangeCover, FrameLayout viewLevel, View viewLine,
      FrameLayout viewVerify) {
    // _localFieldCount sizes the superclass's table of observed local fields;
    // ActivityFramilySettingBindingImpl passes 0, so this binding observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.disturbenable = disturbenable;
    this.ivCover = ivCover;
    this.ivFamilyHeadArraw = ivFamilyHeadArraw;
    this.ivLevel = ivLevel;
    this.ivSmallHeadpho = ivSmallHeadpho;
    this.llWeekRank = llWeekRank;
    this.memberRecycler = memberRecycler;
    this.pbLevel = pbLevel;
    this.sbAllMuted = sbAllMuted;
    this.stBlacklist = stBlacklist;
    this.stEnterSetting = stEnterSetting;
    this.stId = stId;
    this.stName = stName;
    this.stNotice = stNotice;
    this.stSynopsis = stSynopsis;
    this.stVerify = stVerify;
    this.tvApproveCoverStatus = tvApproveCoverStatus;
    this.tvApproveNameStatus = tvApproveNameStatus;
    this.tvApproveSynopsisStatus = tvApproveSynopsisStatus;
    this.tvCharm = tvCharm;
    this.tvCoverTitle = tvCoverTitle;
    this.tvDayRanking = tvDayRanking;
    this.tvExit = tvExit;
    this.tvLevel = tvLevel;
    this.tvLevelTip = tvLevelTip;
    this.tvMemberCount = tvMemberCount;
    this.tvNextLevel = tvNextLevel;
    this.tvNotice = tvNotice;
    this.tvSynopsis = tvSynopsis;
    this.tvVerifyCount = tvVerifyCount;
    this.tvWeekRanking = tvWeekRanking;
    this.viewAllMuted = viewAllMuted;
    this.viewChangeCover = viewChangeCover;
    this.viewLevel = viewLevel;
    this.viewLine = viewLine;
    this.viewVerify = viewVerify;
  }

  /**
   * With attachToRoot true, the new view is added to root; with false, root, if given, only
   * supplies layout parameters. Either way the default component from DataBindingUtil is used.
   */
  @NonNull
  public static ActivityFramilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_framily_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFramilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_framily_setting and builds the binding for the
    // resulting root view; the type argument fixes the return type, so no cast is needed.
    return ViewDataBinding.<ActivityFramilySettingBinding>inflateInternal(inflater, R.layout.activity_framily_setting, root, attachToRoot, component);
  }

  /**
   * Same as inflate(inflater, null, false), so the returned root has no parent and carries no
   * parent-derived layout parameters.
   */
  @NonNull
  public static ActivityFramilySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_framily_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFramilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFramilySettingBinding>inflateInternal(inflater, R.layout.activity_framily_setting, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from R.layout.activity_framily_setting, since the
   * lookup below is keyed by that layout id.
   */
  public static ActivityFramilySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFramilySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind takes the component first and returns a plain
    // ViewDataBinding, hence the explicit cast.
    return (ActivityFramilySettingBinding)bind(component, view, R.layout.activity_framily_setting);
  }
}
