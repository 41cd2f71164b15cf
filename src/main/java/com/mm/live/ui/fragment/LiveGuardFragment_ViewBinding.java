/*
 * Connects the fields of LiveGuardFragment to the views of its layout through ButterKnife's
 * Finder, and releases them again. The constructor looks up every field by resource id. unbind
 * clears those fields and then the target reference, so a second unbind call throws.
 */
package com.mm.live.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveGradeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The fragment whose fields are assigned; null once unbind has run.
 */
public class LiveGuardFragment_ViewBinding<T extends LiveGuardFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing from source or the view
   * has another type, so any layout used with this fragment must contain every one of these ids.
   */
  public LiveGuardFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Looked up as a plain View, since the fragment only changes its visibility.
    target.viewBillboard = finder.findRequiredView(source, R.id.view_billboard, "field 'viewBillboard'");
    target.ivHeadChampion = finder.findRequiredViewAsType(source, R.id.iv_head_champion, "field 'ivHeadChampion'", CircleImageView.class);
    target.ivHeadSecond = finder.findRequiredViewAsType(source, R.id.iv_head_second, "field 'ivHeadSecond'", CircleImageView.class);
    target.ivHeadRunnerup = finder.findRequiredViewAsType(source, R.id.iv_head_runnerup, "field 'ivHeadRunnerup'", CircleImageView.class);
    target.tvNameChampion = finder.findRequiredViewAsType(source, R.id.tv_name_champion, "field 'tvNameChampion'", TextView.class);
    target.tvNameSecond = finder.findRequiredViewAsType(source, R.id.tv_name_second, "field 'tvNameSecond'", TextView.class);
    target.tvNameRunnerup = finder.findRequiredViewAsType(source, R.id.tv_name_runnerup, "field 'tvNameRunnerup'", TextView.class);
    target.tvCoinChampion = finder.findRequiredViewAsType(source, R.id.tv_coin_champion, "field 'tvCoinChampion'", TextView.class);
    target.tvCoinSecond = finder.findRequiredViewAsType(source, R.id.tv_coin_second, "field 'tvCoinSecond'", TextView.class);
    target.tvCoinRunnerup = finder.findRequiredViewAsType(source, R.id.tv_coin_runnerup, "field 'tvCoinRunnerup'", TextView.class);
    // The three slot containers are read here in champion, runner-up, second order; initView
    // regroups them by rank.
    target.viewChampion = finder.findRequiredView(source, R.id.view_champion, "field 'viewChampion'");
    target.viewRunnerup = finder.findRequiredView(source, R.id.view_runnerup, "field 'viewRunnerup'");
    target.viewSecond = finder.findRequiredView(source, R.id.view_second, "field 'viewSecond'");
    target.ivNobleChampion = finder.findRequiredViewAsType(source, R.id.iv_noble_champion, "field 'ivNobleChampion'", ImageView.class);
    target.ivNobleSecond = finder.findRequiredViewAsType(source, R.id.iv_noble_second, "field 'ivNobleSecond'", ImageView.class);
    target.ivNobleRunnerup = finder.findRequiredViewAsType(source, R.id.iv_noble_runnerup, "field 'ivNobleRunnerup'", ImageView.class);
    target.tvGradeChampion = finder.findRequiredViewAsType(source, R.id.tv_grade_champion, "field 'tvGradeChampion'", LiveGradeView.class);
    target.tvGradeSecond = finder.findRequiredViewAsType(source, R.id.tv_grade_second, "field 'tvGradeSecond'", LiveGradeView.class);
    target.tvGradeRunnerup = finder.findRequiredViewAsType(source, R.id.tv_grade_runnerup, "field 'tvGradeRunnerup'", LiveGradeView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the view tree once onDestroyView has
    // run.
    target.viewBillboard = null;
    target.ivHeadChampion = null;
    target.ivHeadSecond = null;
    target.ivHeadRunnerup = null;
    target.tvNameChampion = null;
    target.tvNameSecond = null;
    target.tvNameRunnerup = null;
    target.tvCoinChampion = null;
    target.tvCoinSecond = null;
    target.tvCoinRunnerup = null;
    target.viewChampion = null;
    target.viewRunnerup = null;
    target.viewSecond = null;
    target.ivNobleChampion = null;
    target.ivNobleSecond = null;
    target.ivNobleRunnerup = null;
    target.tvGradeChampion = null;
    target.tvGradeSecond = null;
    target.tvGradeRunnerup = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Releasing target marks this binding as used up, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
