/*
 * Gives typed access to the 45 views of the activity_user_info layout that carry ids, plus the
 * static inflate and bind entry points for that layout. Unlike the gift wall binding it declares
 * no bindable variables, so it acts only as a view holder. Each field is assigned once in the
 * constructor from views that the concrete subclass has already located, and callers read the
 * fields directly to fill in or wire up the screen.
 */
package com.mm.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.MyTextView;
import com.mm.framework.widget.SexAgeView;
import com.mm.mine.R;
import com.mm.mine.ui.widget.ReceiveNewCardView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView bannerSize;

  @NonNull
  public final MZBannerView bannerView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flAudio;

  @NonNull
  public final LinearLayout flImgs;

  @NonNull
  public final LinearLayout flLevel;

  @NonNull
  public final LinearLayout flLevelTop;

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
  public final LinearLayout llBottomAction;

  @NonNull
  public final RelativeLayout llEdit;

  @NonNull
  public final RadioGroup magic;

  @NonNull
  public final ReceiveNewCardView newCard;

  /**
   * rbDynamic and rbInfo are AppCompat radio buttons; nothing in this class ties them to magic, so
   * any handling of their checked state is left to the caller.
   */
  @NonNull
  public final AppCompatRadioButton rbDynamic;

  @NonNull
  public final AppCompatRadioButton rbInfo;

  /**
   * AndroidX scroll container that also takes part in nested scrolling with its parent and child
   * views.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SexAgeView sexAgeView;

  /**
   * SVGAImageView from the svgaplayer library renders SVGA animations; this binding only holds the
   * view and neither loads nor starts any animation.
   */
  @NonNull
  public final SVGAImageView svgHeadFrame;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvCertification;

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
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReal;

  @NonNull
  public final MyTextView tvUploadAudio;

  @NonNull
  public final LinearLayout viewAudio;

  @NonNull
  public final ConstraintLayout viewBottom;

  @NonNull
  public final TextView viewBottomLeft;

  /**
   * BLLinearLayout from the noober background library, which lets the layout declare shape and
   * selector backgrounds as XML attributes on the view itself.
   */
  @NonNull
  public final BLLinearLayout viewBottomRight;

  @NonNull
  public final BLLinearLayout viewCertification;

  @NonNull
  public final RelativeLayout viewContent;

  @NonNull
  public final TextView viewExamine;

  @NonNull
  public final BLLinearLayout viewReal;

  /**
   * Parameters come in alphabetical field order, not in layout order; the subclass must pass each
   * view in the matching position, because a wrong index between same-typed neighbours, such as
   * the many ImageViews, would compile and mix them up silently.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView bannerSize, MZBannerView bannerView, FrameLayout container, FrameLayout flAudio,
      LinearLayout flImgs, LinearLayout flLevel, LinearLayout flLevelTop, ImageView ivAddFriend,
      ImageView ivAudioSwitch, ImageView ivBack, ImageView ivCallAnimal, ImageView ivCertification,
      ImageView ivFollow, CircleImageView ivHead, ImageView ivHeadLiveing, ImageView ivReal,
      ImageView ivRed, ImageView ivToolbarRight, LinearLayout llBottomAction,
      RelativeLayout llEdit, RadioGroup magic, ReceiveNewCardView newCard,
      AppCompatRadioButton rbDynamic, AppCompatRadioButton rbInfo, NestedScrollView scrollView,
      SexAgeView sexAgeView, SVGAImageView svgHeadFrame, TextView tvAudioTime,
      TextView tvCertification, TextView tvDashan, TextView tvEdit, TextView tvFollow,
      TextView tvHeadLiveing, TextView tvMemotext, TextView tvNickname, TextView tvReal,
      MyTextView tvUploadAudio, LinearLayout viewAudio, ConstraintLayout viewBottom,
      TextView viewBottomLeft, BLLinearLayout viewBottomRight, BLLinearLayout viewCertification,
      RelativeLayout viewContent, TextView viewExamine, BLLinearLayout viewReal) {
    // _localFieldCount sets the size of the parent's table of observed objects; with no bindable
    // data here the subclass has nothing to observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerSize = bannerSize;
    this.bannerView = bannerView;
    this.container = container;
    this.flAudio = flAudio;
    this.flImgs = flImgs;
    this.flLevel = flLevel;
    this.flLevelTop = flLevelTop;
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
    this.llBottomAction = llBottomAction;
    this.llEdit = llEdit;
    this.magic = magic;
    this.newCard = newCard;
    this.rbDynamic = rbDynamic;
    this.rbInfo = rbInfo;
    this.scrollView = scrollView;
    this.sexAgeView = sexAgeView;
    this.svgHeadFrame = svgHeadFrame;
    this.tvAudioTime = tvAudioTime;
    this.tvCertification = tvCertification;
    this.tvDashan = tvDashan;
    this.tvEdit = tvEdit;
    this.tvFollow = tvFollow;
    this.tvHeadLiveing = tvHeadLiveing;
    this.tvMemotext = tvMemotext;
    this.tvNickname = tvNickname;
    this.tvReal = tvReal;
    this.tvUploadAudio = tvUploadAudio;
    this.viewAudio = viewAudio;
    this.viewBottom = viewBottom;
    this.viewBottomLeft = viewBottomLeft;
    this.viewBottomRight = viewBottomRight;
    this.viewCertification = viewCertification;
    this.viewContent = viewContent;
    this.viewExamine = viewExamine;
    this.viewReal = viewReal;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent, which is null unless one was set
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_user_info and returns the binding created for that layout
    // id; when attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view is inflated with no parent, so it comes back detached and without parent
    // layout params until the caller adds it somewhere.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_user_info layout; the cast holds because the
    // binding created for that layout id is this type.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}
