/*
 * Connects SetUserInfoActivity's fields and click handling to views in the inflated layout through
 * ButterKnife's Finder. The constructor looks up each view by resource id and stores it into the
 * activity. For sixteen ids it also installs a debounced listener that forwards the click to the
 * activity's single onViewClicked method. This class keeps references to those sixteen clickable
 * views so that unbind can later null the activity's fields, detach every listener and drop the
 * activity. unbind may run only once per binding.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.NoScrollGridView;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.mine.R;

/**
 * The type parameter lets a subclass of SetUserInfoActivity reuse this binding, because every
 * access goes through fields and a method declared on the base activity.
 */
public class SetUserInfoActivity_ViewBinding<T extends SetUserInfoActivity> implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which uses null here
   * as the marker that bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the ll_voice view so unbind can remove its click listener. Each of the sixteen View
   * fields here pairs with exactly one listener installed in the constructor.
   */
  private View llVoiceView;

  private View layoutIncomeView;

  private View ivVoiceView;

  private View layoutEduView;

  private View layoutNicknameView;

  private View layoutBirthdayView;

  private View layoutAreaView;

  private View layoutHeightView;

  private View layoutMemotextView;

  /**
   * From rl_change_pho onward the clickable views have no matching field on the activity, so these
   * references are the only handle unbind has on them.
   */
  private View rlChangePhoView;

  private View rlPhotosView;

  private View layoutWorkView;

  private View layoutWxView;

  private View layoutWeightView;

  private View layoutMarriageView;

  private View layoutMarriagePlanView;

  /**
   * Every lookup runs eagerly, so a layout missing any of these ids fails here during binding
   * rather than later when a field is used. target is final because the anonymous listeners
   * capture this parameter. They keep calling the activity until unbind detaches them, whatever
   * this.target holds.
   */
  public SetUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener, so the same instance
    // is cast, remembered and wired without a second lookup.
    View view;
    // The description string names both the field and the handler. ButterKnife puts it in the
    // exception raised when the id is absent, which points straight at the failing binding.
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout. It throws with this description if
    // the layout declares a different widget type under ll_voice.
    target.ll_voice = finder.castView(view, R.id.ll_voice, "field 'll_voice'", RelativeLayout.class);
    llVoiceView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the click just
    // accepted has been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards the clicked view itself, so the one onViewClicked method
        // receives which of the sixteen sources was tapped.
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for views
    // that only need a field and get no listener.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", RoundRectImageView.class);
    target.viewExamine = finder.findRequiredViewAsType(source, R.id.view_examine, "field 'viewExamine'", TextView.class);
    target.stv_house = finder.findRequiredViewAsType(source, R.id.stv_house, "field 'stv_house'", TextView.class);
    // layout_house and layout_blood are only stored as fields; no listener is installed for
    // either.
    target.layout_house = finder.findRequiredViewAsType(source, R.id.layout_house, "field 'layout_house'", RelativeLayout.class);
    target.stv_blood = finder.findRequiredViewAsType(source, R.id.stv_blood, "field 'stv_blood'", TextView.class);
    target.layout_blood = finder.findRequiredViewAsType(source, R.id.layout_blood, "field 'layout_blood'", RelativeLayout.class);
    target.stv_income = finder.findRequiredViewAsType(source, R.id.stv_income, "field 'stv_income'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_income, "field 'layout_income' and method 'onViewClicked'");
    target.layout_income = finder.castView(view, R.id.layout_income, "field 'layout_income'", RelativeLayout.class);
    layoutIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stv_marriage = finder.findRequiredViewAsType(source, R.id.stv_marriage, "field 'stv_marriage'", TextView.class);
    target.stv_marriage_plan = finder.findRequiredViewAsType(source, R.id.stv_marriage_plan, "field 'stv_marriage_plan'", TextView.class);
    // iv_voice is wired to the same handler as ll_voice, so each of them produces its own call to
    // onViewClicked, passing itself.
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stv_edu = finder.findRequiredViewAsType(source, R.id.stv_edu, "field 'stv_edu'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_edu, "field 'layout_edu' and method 'onViewClicked'");
    target.layout_edu = finder.castView(view, R.id.layout_edu, "field 'layout_edu'", RelativeLayout.class);
    layoutEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", TextView.class);
    target.stv_wx = finder.findRequiredViewAsType(source, R.id.stv_wx, "field 'stv_wx'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_nickname, "field 'layoutNickname' and method 'onViewClicked'");
    target.layoutNickname = finder.castView(view, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    layoutNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClicked'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_video is bound as a plain RelativeLayout field and gets no click listener.
    target.ll_video = finder.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", RelativeLayout.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea' and method 'onViewClicked'");
    target.layoutArea = finder.castView(view, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    layoutAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    target.stvWeight = finder.findRequiredViewAsType(source, R.id.stv_weight, "field 'stvWeight'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_height, "field 'layoutHeight' and method 'onViewClicked'");
    target.layoutHeight = finder.castView(view, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    layoutHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_tips2 = finder.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    target.tv_tips3 = finder.findRequiredViewAsType(source, R.id.tv_tips3, "field 'tv_tips3'", TextView.class);
    target.tv_memo_time = finder.findRequiredViewAsType(source, R.id.tv_memo_time, "field 'tv_memo_time'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    target.pbPerfect = finder.findRequiredViewAsType(source, R.id.pb_perfect, "field 'pbPerfect'", ProgressBar.class);
    target.tv_perfect = finder.findRequiredViewAsType(source, R.id.tv_perfect, "field 'tv_perfect'", TextView.class);
    target.tv_complete_info_award = finder.findRequiredViewAsType(source, R.id.tv_complete_info_award, "field 'tv_complete_info_award'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_memotext, "field 'layoutMemotext' and method 'onViewClicked'");
    target.layoutMemotext = finder.castView(view, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    layoutMemotextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // gridview is the last field-only binding; the remaining seven views below are bound for
    // clicks alone.
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    // With no field to assign, findRequiredView is the only call and the description mentions just
    // the method. The view must still exist in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.rl_change_pho, "method 'onViewClicked'");
    rlChangePhoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_photos, "method 'onViewClicked'");
    rlPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_work, "method 'onViewClicked'");
    layoutWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wx, "method 'onViewClicked'");
    layoutWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_weight, "method 'onViewClicked'");
    layoutWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_marriage, "method 'onViewClicked'");
    layoutMarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last of the sixteen listeners. Each one installed here has a matching
    // setOnClickListener(null) in unbind, so adding a clickable id means updating both places and
    // adding a View field.
    view = finder.findRequiredView(source, R.id.layout_marriage_plan, "method 'onViewClicked'");
    layoutMarriagePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Reverses the constructor in three steps: null the 36 activity fields, detach and forget the
   * sixteen listeners, then drop the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // the views again, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields lets the views be collected even while the activity object
    // itself stays reachable.
    target.ll_voice = null;
    target.ivHeadpho = null;
    target.viewExamine = null;
    target.stv_house = null;
    target.layout_house = null;
    target.stv_blood = null;
    target.layout_blood = null;
    target.stv_income = null;
    target.layout_income = null;
    target.stv_marriage = null;
    target.stv_marriage_plan = null;
    target.iv_voice = null;
    target.stv_edu = null;
    target.layout_edu = null;
    target.stvNickname = null;
    target.stv_wx = null;
    target.layoutNickname = null;
    target.stvBirthday = null;
    target.layoutBirthday = null;
    target.ll_video = null;
    target.stvArea = null;
    target.stvWork = null;
    target.layoutArea = null;
    target.stvHeight = null;
    target.stvWeight = null;
    target.layoutHeight = null;
    target.tv_tips2 = null;
    target.tv_tips3 = null;
    target.tv_memo_time = null;
    target.progressBar = null;
    target.stvMemotext = null;
    target.pbPerfect = null;
    target.tv_perfect = null;
    target.tv_complete_info_award = null;
    target.layoutMemotext = null;
    target.gridview = null;

    // Removing each listener matters because the anonymous listeners hold the final constructor
    // parameter target. While they stay attached, the view tree keeps the activity reachable.
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    layoutIncomeView.setOnClickListener(null);
    layoutIncomeView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    layoutEduView.setOnClickListener(null);
    layoutEduView = null;
    layoutNicknameView.setOnClickListener(null);
    layoutNicknameView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutAreaView.setOnClickListener(null);
    layoutAreaView = null;
    layoutHeightView.setOnClickListener(null);
    layoutHeightView = null;
    layoutMemotextView.setOnClickListener(null);
    layoutMemotextView = null;
    rlChangePhoView.setOnClickListener(null);
    rlChangePhoView = null;
    rlPhotosView.setOnClickListener(null);
    rlPhotosView = null;
    layoutWorkView.setOnClickListener(null);
    layoutWorkView = null;
    layoutWxView.setOnClickListener(null);
    layoutWxView = null;
    layoutWeightView.setOnClickListener(null);
    layoutWeightView = null;
    layoutMarriageView.setOnClickListener(null);
    layoutMarriageView = null;
    layoutMarriagePlanView.setOnClickListener(null);
    layoutMarriagePlanView = null;

    // Nulling target last makes it the sentinel that the guard above checks on any later call.
    this.target = null;
  }
}
