/*
 * Binds UserInfoDetailActivity's view fields to views found in source by id and routes clicks on
 * seventeen of them to the activity's onViewClicked. The constructor looks each view up with
 * Finder's required lookups, which throw at binding time if an id is missing or the view has the
 * wrong type. Each view that gets a listener is also kept in a private field so unbind can detach
 * it. unbind then nulls the activity's fields and its own target, so a second call throws.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.MZBannerView;
import com.mm.mine.R;
import com.mm.mine.ui.widget.ObservableScrollView;

public class UserInfoDetailActivity_ViewBinding<T extends UserInfoDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null value as proof that
   * bindings were already cleared.
   */
  protected T target;

  /**
   * The viewNNNN fields below each hold one clicked view, so unbind can remove its listener even
   * after the activity's matching field is nulled or when the activity has no field for it.
   */
  private View view7322;

  /**
   * Holds iv_certification, which the activity stores as a plain View with no cast.
   */
  private View view6687;

  private View view7465;

  private View view7542;

  private View view6728;

  private View view7585;

  private View view7556;

  private View view7546;

  private View view7359;

  private View view7547;

  private View view7345;

  private View view6679;

  private View view6743;

  private View view7478;

  private View view7048;

  private View view7047;

  private View view7351;

  /**
   * target is final so each anonymous listener can capture it and call onViewClicked.
   */
  public UserInfoDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step; the quoted text names the field in
    // the exception thrown when the view is missing or of another type.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvId = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // Reused for each view that needs both a field and a click listener.
    View view;
    // Clickable views use findRequiredView and then castView, so one View reference goes to the
    // activity field, the saved listener field and setOnClickListener.
    view = finder.findRequiredView(source, R.id.tv_certification, "field 'tv_certification' and method 'onViewClicked'");
    target.tv_certification = finder.castView(view, R.id.tv_certification, "field 'tv_certification'", TextView.class);
    view7322 = view;
    // DebouncingOnClickListener filters repeated clicks before doClick runs. Every handler here
    // forwards to the one onViewClicked, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_certification, "field 'iv_certification' and method 'onViewClicked'");
    // No castView here; the view is assigned as found.
    target.iv_certification = view;
    view6687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    target.banner_size = finder.findRequiredViewAsType(source, R.id.banner_size, "field 'banner_size'", TextView.class);
    target.tvInfoAutograph = finder.findRequiredViewAsType(source, R.id.tv_info_autograph, "field 'tvInfoAutograph'", TextView.class);
    target.ivAudioSwitch = finder.findRequiredViewAsType(source, R.id.iv_audio_switch, "field 'ivAudioSwitch'", ImageView.class);
    // Note that tvUploadAudio is bound to tv_voice_tips; the clickable tv_upload_audio field is
    // bound to R.id.tv_upload_audio just below.
    target.tvUploadAudio = finder.findRequiredViewAsType(source, R.id.tv_voice_tips, "field 'tvUploadAudio'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_upload_audio, "field 'tv_upload_audio' and method 'onViewClicked'");
    target.tv_upload_audio = finder.castView(view, R.id.tv_upload_audio, "field 'tv_upload_audio'", TextView.class);
    view7465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole audio row is clickable as well as its upload label, and both reach the same
    // handler.
    view = finder.findRequiredView(source, R.id.view_audio, "field 'viewAudio' and method 'onViewClicked'");
    target.viewAudio = finder.castView(view, R.id.view_audio, "field 'viewAudio'", LinearLayout.class);
    view7542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups like this one get no listener and no saved view field, so unbind only nulls
    // the activity's field for them.
    target.ll_edit = finder.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_red, "field 'iv_red' and method 'onViewClicked'");
    target.iv_red = finder.castView(view, R.id.iv_red, "field 'iv_red'", ImageView.class);
    view6728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvTrend is only bound; the clickable view_trend container wraps it.
    target.rvTrend = finder.findRequiredViewAsType(source, R.id.rv_trend, "field 'rvTrend'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.view_trend, "field 'viewTrend' and method 'onViewClicked'");
    target.viewTrend = finder.castView(view, R.id.view_trend, "field 'viewTrend'", LinearLayout.class);
    view7585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView without a type serves fields declared as plain View.
    target.view_trend_line = finder.findRequiredView(source, R.id.view_trend_line, "field 'view_trend_line'");
    target.tv_verify = finder.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", TextView.class);
    // Several field names differ from their ids (tvInfoHeight to tv_height, tvInfoIncome to
    // tv_income, tvInfoEducation to tv_edu, tvInfoMarriage to tv_married), so search by id when
    // tracing a view.
    target.tvInfoHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'tvInfoHeight'", TextView.class);
    target.tv_work = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tv_work'", TextView.class);
    target.tv_weight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_wealth = finder.findRequiredViewAsType(source, R.id.tv_wealth, "field 'tv_wealth'", TextView.class);
    target.tv_charm = finder.findRequiredViewAsType(source, R.id.tv_charm, "field 'tv_charm'", TextView.class);
    target.tv_likes = finder.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    target.tv_distance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tvInfoIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvInfoIncome'", TextView.class);
    target.tvInfoEducation = finder.findRequiredViewAsType(source, R.id.tv_edu, "field 'tvInfoEducation'", TextView.class);
    target.tvInfoMarriage = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvInfoMarriage'", TextView.class);
    target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.viewGiftTitle = finder.findRequiredViewAsType(source, R.id.view_gift_title, "field 'viewGiftTitle'", LinearLayout.class);
    // rvGift is only bound; clicks go to the viewGift container below.
    target.rvGift = finder.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.view_gift, "field 'viewGift' and method 'onViewClicked'");
    target.viewGift = finder.castView(view, R.id.view_gift, "field 'viewGift'", LinearLayout.class);
    view7556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as ObservableScrollView, so the layout's view with this id must be that type or the
    // cast fails at binding.
    target.scroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    view = finder.findRequiredView(source, R.id.view_bottom_left, "field 'viewBottomLeft' and method 'onViewClicked'");
    // viewBottomLeft is stored as a plain View, like iv_certification.
    target.viewBottomLeft = view;
    view7546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClicked'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view7359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bottom_right, "field 'viewBottomRight' and method 'onViewClicked'");
    target.viewBottomRight = finder.castView(view, R.id.view_bottom_right, "field 'viewBottomRight'", ImageView.class);
    view7547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dashan, "field 'tv_dashan' and method 'onViewClicked'");
    target.tv_dashan = finder.castView(view, R.id.tv_dashan, "field 'tv_dashan'", TextView.class);
    view7345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBottom is the container only; its clickable children are bound separately above.
    target.viewBottom = finder.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view6679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_level and view_address_wechat are plain View fields; the clickable rl_level and
    // rl_level_charm rows are bound near the end.
    target.view_level = finder.findRequiredView(source, R.id.view_level, "field 'view_level'");
    target.view_address_wechat = finder.findRequiredView(source, R.id.view_address_wechat, "field 'view_address_wechat'");
    // The toolbar's right icon shares onViewClicked with every other clickable view here.
    view = finder.findRequiredView(source, R.id.iv_toolbar_right, "field 'ivToolbarRight' and method 'onViewClicked'");
    target.ivToolbarRight = finder.castView(view, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    view6743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_call_animal = finder.findRequiredViewAsType(source, R.id.iv_call_animal, "field 'iv_call_animal'", ImageView.class);
    target.tv_verify_title = finder.findRequiredViewAsType(source, R.id.tv_verify_title, "field 'tv_verify_title'", TextView.class);
    // viewWxChat is a plain View field; the clickable tv_wechat is bound next without a field.
    target.viewWxChat = finder.findRequiredView(source, R.id.view_wx_chat, "field 'viewWxChat'");
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // The last four views get only a listener, with no activity field; the description names only
    // the method, and the saved view field is the only reference kept.
    view = finder.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    view7478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_level_charm and rl_level are the clickable level rows.
    view = finder.findRequiredView(source, R.id.rl_level_charm, "method 'onViewClicked'");
    view7048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_level, "method 'onViewClicked'");
    view7047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_edit is clickable but has no field in the activity.
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view7351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor bound; the activity must not use these fields afterwards.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and the field clearing use the same reference.
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbind; any later access
    // through them gets null.
    target.tvName = null;
    target.tvAge = null;
    target.tvId = null;
    target.tv_certification = null;
    target.tv_sex = null;
    target.iv_certification = null;
    target.banner = null;
    target.banner_size = null;
    target.tvInfoAutograph = null;
    target.ivAudioSwitch = null;
    target.tvUploadAudio = null;
    target.tv_upload_audio = null;
    target.viewAudio = null;
    target.ll_edit = null;
    target.iv_red = null;
    target.rvTrend = null;
    target.viewTrend = null;
    target.view_trend_line = null;
    target.tv_verify = null;
    target.tvInfoHeight = null;
    target.tv_work = null;
    target.tv_weight = null;
    target.tv_wealth = null;
    target.tv_charm = null;
    target.tv_likes = null;
    target.tv_distance = null;
    target.tvInfoIncome = null;
    target.tvInfoEducation = null;
    target.tvInfoMarriage = null;
    target.tv_address = null;
    target.viewGiftTitle = null;
    target.rvGift = null;
    target.viewGift = null;
    target.scroll = null;
    target.viewBottomLeft = null;
    target.tv_follow = null;
    target.viewBottomRight = null;
    target.tv_dashan = null;
    target.viewBottom = null;
    target.ivBack = null;
    target.view_level = null;
    target.view_address_wechat = null;
    target.ivToolbarRight = null;
    target.iv_call_animal = null;
    target.tv_verify_title = null;
    target.viewWxChat = null;
    target.root = null;

    // Listeners are removed through the saved views because the activity fields were just nulled
    // and four clicked views have no activity field.
    view7322.setOnClickListener(null);
    view7322 = null;
    view6687.setOnClickListener(null);
    view6687 = null;
    view7465.setOnClickListener(null);
    view7465 = null;
    view7542.setOnClickListener(null);
    view7542 = null;
    view6728.setOnClickListener(null);
    view6728 = null;
    view7585.setOnClickListener(null);
    view7585 = null;
    view7556.setOnClickListener(null);
    view7556 = null;
    view7546.setOnClickListener(null);
    view7546 = null;
    view7359.setOnClickListener(null);
    view7359 = null;
    view7547.setOnClickListener(null);
    view7547 = null;
    view7345.setOnClickListener(null);
    view7345 = null;
    view6679.setOnClickListener(null);
    view6679 = null;
    view6743.setOnClickListener(null);
    view6743 = null;
    view7478.setOnClickListener(null);
    view7478 = null;
    view7048.setOnClickListener(null);
    view7048 = null;
    view7047.setOnClickListener(null);
    view7047 = null;
    view7351.setOnClickListener(null);
    view7351 = null;

    // Cleared last, so the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
