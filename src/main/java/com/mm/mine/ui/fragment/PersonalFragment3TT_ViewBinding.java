/*
 * Binds the PersonalFragment3TT layout for ButterKnife. The constructor finds each required view
 * in source by id through the Finder and stores it in a field of the target. It routes clicks on
 * tv_copy, ll_certification and view_info to target.onViewClicked through debouncing listeners. It
 * keeps those three views in its own fields so unbind can later detach their listeners. unbind
 * nulls every target field, removes the listeners and drops target, so the binding works for one
 * bind/unbind cycle.
 */
package com.mm.mine.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.SexAgeView;
import com.mm.mine.R;
import com.opensource.svgaplayer.SVGAImageView;

public class PersonalFragment3TT_ViewBinding<T extends PersonalFragment3TT> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared" and throws.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the next two fields.
   */
  private View tvCopyView;

  private View llCertificationView;

  private View viewInfoView;

  /**
   * Each findRequired lookup throws when the id is missing from source, and the quoted description
   * names the field or method in that error.
   */
  public PersonalFragment3TT_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.viewExamine = finder.findRequiredView(source, R.id.view_examine, "field 'viewExamine'");
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv_level = finder.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tvGrade = finder.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.ivAuth = finder.findRequiredViewAsType(source, R.id.iv_certification, "field 'ivAuth'", ImageView.class);
    target.tvId = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.sexAgeView = finder.findRequiredViewAsType(source, R.id.sexAgeView, "field 'sexAgeView'", SexAgeView.class);
    // Looked up once as a plain View and then cast, so the same instance fills tvCopy and receives
    // the click listener.
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvUserMenu = finder.findRequiredViewAsType(source, R.id.rv_user_menu, "field 'rvUserMenu'", RecyclerView.class);
    target.rvMenu = finder.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.rvTopLine = finder.findRequiredViewAsType(source, R.id.rv_top_line, "field 'rvTopLine'", RecyclerView.class);
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    target.rvLine = finder.findRequiredViewAsType(source, R.id.rv_line, "field 'rvLine'", RecyclerView.class);
    target.rvLine1 = finder.findRequiredViewAsType(source, R.id.rv_line1, "field 'rvLine1'", RecyclerView.class);
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_certification, "field 'll_certification' and method 'onViewClicked'");
    target.ll_certification = finder.castView(view, R.id.ll_certification, "field 'll_certification'", LinearLayout.class);
    llCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_red = finder.findRequiredView(source, R.id.ll_red, "field 'll_red'");
    target.ivHeadFrame = finder.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'ivHeadFrame'", ImageView.class);
    target.svgHeadFrame = finder.findRequiredViewAsType(source, R.id.svg_head_frame, "field 'svgHeadFrame'", SVGAImageView.class);
    target.iconParent = finder.findRequiredViewAsType(source, R.id.icon_parent, "field 'iconParent'", LinearLayout.class);
    // view_info has no field on the target; it is bound only for its click, so viewInfoView is the
    // only reference to it.
    view = finder.findRequiredView(source, R.id.view_info, "method 'onViewClicked'");
    viewInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after a failed bind, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivHead = null;
    target.viewExamine = null;
    target.tvName = null;
    target.iv_level = null;
    target.tvGrade = null;
    target.ivAuth = null;
    target.tvId = null;
    target.sexAgeView = null;
    target.tvCopy = null;
    target.rvUserMenu = null;
    target.rvMenu = null;
    target.rvTopLine = null;
    target.banner = null;
    target.rvLine = null;
    target.rvLine1 = null;
    target.root = null;
    target.ll_certification = null;
    target.ll_red = null;
    target.ivHeadFrame = null;
    target.svgHeadFrame = null;
    target.iconParent = null;

    // Removing the listeners stops the views, which may outlive the fragment, from calling into a
    // fragment whose fields are now cleared.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    llCertificationView.setOnClickListener(null);
    llCertificationView = null;
    viewInfoView.setOnClickListener(null);
    viewInfoView = null;

    // Clearing target makes any repeat unbind hit the check above.
    this.target = null;
  }
}
