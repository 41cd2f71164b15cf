/*
 * Declares typed references to the views of the activity_user_info_detail_new layout, plus the
 * static entry points that create them. Callers get an instance in one of two ways: by inflating
 * the layout through an inflate overload, or by attaching to an already inflated view through
 * bind. Both paths end in ViewDataBinding, which builds the concrete subclass and fills every
 * field through the protected constructor. The fields are final and set once, so each reference
 * stays tied to the view tree it was built from, and each new inflate yields a separate set.
 */
package com.mm.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.framework.widget.CallVideoSVGView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.FlowLayout;
import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.MyTextView;
import com.mm.framework.widget.SexAgeView;
import com.mm.framework.widget.ViewPagerForScrollView;
import com.mm.mine.R;
import com.mm.mine.ui.widget.ReceiveNewCardView;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract, so callers only ever hold the subclass that ViewDataBinding builds. The public fields
 * below are how callers reach the views, and the NonNull on each is a promise the constructor
 * itself does not check.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityUserInfoDetailNewBinding extends ViewDataBinding {
  @NonNull
  public final MZBannerView bannerView;

  @NonNull
  public final FrameLayout flAudio;

  @NonNull
  public final LinearLayout flImgs;

  @NonNull
  public final FlowLayout flLevel;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final ImageView ivAudioSwitch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallAnimal;

  @NonNull
  public final ImageView ivCertification;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivHeadLiveing;

  @NonNull
  public final ImageView ivReal;

  @NonNull
  public final ImageView ivRed;

  @NonNull
  public final ImageView ivToolbarRight;

  @NonNull
  public final RelativeLayout llEdit;

  @NonNull
  public final MagicIndicator magic;

  @NonNull
  public final ReceiveNewCardView newCard;

  @NonNull
  public final ConstraintLayout rlTopView2;

  @NonNull
  public final SexAgeView sexAgeView;

  @NonNull
  public final SVGAImageView svgHeadFrame;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final MyTextView tvCertification;

  @NonNull
  public final TextView tvCertificationHint;

  @NonNull
  public final TextView tvDashan;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvHeadLiveing;

  @NonNull
  public final TextView tvMemotext;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final MyTextView tvReal;

  @NonNull
  public final TextView tvRealHint;

  @NonNull
  public final MyTextView tvUploadAudio;

  @NonNull
  public final LinearLayout viewAudio;

  @NonNull
  public final ConstraintLayout viewBottom;

  @NonNull
  public final TextView viewBottomLeft;

  @NonNull
  public final CallVideoSVGView viewBottomRight;

  @NonNull
  public final CardView viewCertification;

  /**
   * This is a ConstraintLayout Group, not a container: changing its visibility applies to every
   * view it references, so hiding it hides those views together.
   */
  @NonNull
  public final Group viewHeadLiveing;

  @NonNull
  public final ViewPagerForScrollView viewPager;

  @NonNull
  public final CardView viewReal;

  /**
   * Takes every view as an argument in a fixed order that the subclass must match exactly. Many
   * neighbouring parameters share a type (ImageView, TextView), so a swapped argument would still
   * compile but bind the wrong view.
   */
  protected ActivityUserInfoDetailNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MZBannerView bannerView, FrameLayout flAudio, LinearLayout flImgs,
      FlowLayout flLevel, ImageView ivAddFriend, ImageView ivAudioSwitch, ImageView ivBack,
      ImageView ivCallAnimal, ImageView ivCertification, ImageView ivFollow, CircleImageView ivHead,
      ImageView ivHeadLiveing, ImageView ivReal, ImageView ivRed, ImageView ivToolbarRight,
      RelativeLayout llEdit, MagicIndicator magic, ReceiveNewCardView newCard,
      ConstraintLayout rlTopView2, SexAgeView sexAgeView, SVGAImageView svgHeadFrame,
      TextView tvAudioTime, MyTextView tvCertification, TextView tvCertificationHint,
      TextView tvDashan, TextView tvEdit, TextView tvFollow, TextView tvHeadLiveing,
      TextView tvMemotext, TextView tvName, TextView tvNickname, MyTextView tvReal,
      TextView tvRealHint, MyTextView tvUploadAudio, LinearLayout viewAudio,
      ConstraintLayout viewBottom, TextView viewBottomLeft, CallVideoSVGView viewBottomRight,
      CardView viewCertification, Group viewHeadLiveing, ViewPagerForScrollView viewPager,
      CardView viewReal) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track for change
    // listeners. The view fields are assigned only after this call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.flAudio = flAudio;
    this.flImgs = flImgs;
    this.flLevel = flLevel;
    this.ivAddFriend = ivAddFriend;
    this.ivAudioSwitch = ivAudioSwitch;
    this.ivBack = ivBack;
    this.ivCallAnimal = ivCallAnimal;
    this.ivCertification = ivCertification;
    this.ivFollow = ivFollow;
    this.ivHead = ivHead;
    this.ivHeadLiveing = ivHeadLiveing;
    this.ivReal = ivReal;
    this.ivRed = ivRed;
    this.ivToolbarRight = ivToolbarRight;
    this.llEdit = llEdit;
    this.magic = magic;
    this.newCard = newCard;
    this.rlTopView2 = rlTopView2;
    this.sexAgeView = sexAgeView;
    this.svgHeadFrame = svgHeadFrame;
    this.tvAudioTime = tvAudioTime;
    this.tvCertification = tvCertification;
    this.tvCertificationHint = tvCertificationHint;
    this.tvDashan = tvDashan;
    this.tvEdit = tvEdit;
    this.tvFollow = tvFollow;
    this.tvHeadLiveing = tvHeadLiveing;
    this.tvMemotext = tvMemotext;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvReal = tvReal;
    this.tvRealHint = tvRealHint;
    this.tvUploadAudio = tvUploadAudio;
    this.viewAudio = viewAudio;
    this.viewBottom = viewBottom;
    this.viewBottomLeft = viewBottomLeft;
    this.viewBottomRight = viewBottomRight;
    this.viewCertification = viewCertification;
    this.viewHeadLiveing = viewHeadLiveing;
    this.viewPager = viewPager;
    this.viewReal = viewReal;
  }

  /**
   * Takes the default component from DataBindingUtil and forwards to the four-argument overload.
   * If attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityUserInfoDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the given layout id and returns the binding for it, typed by the
   * generic argument.
   */
  @NonNull
  @Deprecated
  public static ActivityUserInfoDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInfoDetailNewBinding>inflateInternal(inflater, R.layout.activity_user_info_detail_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added somewhere.
   */
  @NonNull
  public static ActivityUserInfoDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInfoDetailNewBinding>inflateInternal(inflater, R.layout.activity_user_info_detail_new, null, false, component);
  }

  /**
   * For a view tree that is already inflated, for example one set through setContentView. The view
   * must be the root of this layout, because the lookup is keyed on the layout id.
   */
  public static ActivityUserInfoDetailNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoDetailNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from activity_user_info_detail_new, since
    // ViewDataBinding.bind builds the binding that matches the given layout id.
    return (ActivityUserInfoDetailNewBinding)bind(component, view, R.layout.activity_user_info_detail_new);
  }
}
