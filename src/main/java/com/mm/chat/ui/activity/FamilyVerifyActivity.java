/*
 * Shows one family's join applications in a paged list and lets the user approve or reject each
 * one. The refresh and load-more hooks both call getList, which sends the current page and
 * familyId to the server. Page 1 replaces the adapter's data and later pages append to it. Each
 * row shows agree and refuse buttons while pending, or a status label once settled. A successful
 * approve or reject writes the new status into that row's bean and rebinds the row, so its buttons
 * give way to the label.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.view.View;
import android.widget.ImageView;

import com.mm.chat.R;
import com.mm.chat.databinding.ActivityFamilyVerifyBinding;
import com.mm.chat.ui.mvp.model.FamilySettingModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.SexAgeView;
import com.mm.framework.widget.adapter.QuickAdapter;

/**
 * 申请管理
 */
@Route(path = ARouterConfig.Chat.FAMILY_VERIFY)
public class FamilyVerifyActivity extends MvvMBaseActivity<ActivityFamilyVerifyBinding, FamilySettingModel> {
    /**
     * Filled from the "id" intent extra by the router's injector, and sent as the family filter of
     * every list request.
     */
    String familyId;

    private QuickAdapter<MemberListBean.ListBean> mAdapter;

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("审核申请");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_verify;
    }

    /**
     * Page numbering starts at 1, so getList treats page 1 as a fresh load that replaces all rows.
     */
    @Override
    public int getDefaultPageIndex() {
        return 1;
    }

    @Override
    protected FamilySettingModel getViewModel() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new QuickAdapter<MemberListBean.ListBean>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_family_apply_list;
            }

            @Override
            public void convert(VH holder, MemberListBean.ListBean data, int position) {
                // Only gender "2" sets the flag passed to SexAgeView; any other value leaves it
                // false.
                boolean sex = StringUtil.equals(data.getGender(), "2");
                holder.setText(R.id.item_tv_nickname, StringUtil.show(data.getNickname()));
                ((SexAgeView) holder.getView(R.id.item_sexAgeView)).setSexAge(sex, data.getAge());
                GlideUtils.load((ImageView) holder.getView(R.id.item_iv), data.getHeadpho());
                // The noble badge is shown only when the bean carries noble data, and hidden
                // otherwise so a recycled row does not keep an old badge.
                if (data.getNoble() != null) {
                    holder.setVisibility(R.id.item_iv_noble, View.VISIBLE);
                    GlideUtils.load((ImageView) holder.getView(R.id.item_iv_noble), data.getNoble().getNoble_img());
                } else {
                    holder.setVisibility(R.id.item_iv_noble, View.GONE);
                }
                // Status 1 and 2 are settled applications, so they show the label and hide both
                // buttons. Any other value counts as pending and shows the buttons instead.
                if (data.status == 1) {
                    holder.setText(R.id.item_tv_status, "已同意");
                    holder.setVisibility(R.id.item_tv_status, View.VISIBLE);
                    holder.setVisibility(R.id.item_tv_agree, View.GONE);
                    holder.setVisibility(R.id.item_tv_refuse, View.GONE);
                } else if (data.status == 2) {
                    holder.setText(R.id.item_tv_status, "已拒绝");
                    holder.setVisibility(R.id.item_tv_status, View.VISIBLE);
                    holder.setVisibility(R.id.item_tv_agree, View.GONE);
                    holder.setVisibility(R.id.item_tv_refuse, View.GONE);
                } else {
                    holder.setVisibility(R.id.item_tv_status, View.GONE);
                    holder.setVisibility(R.id.item_tv_agree, View.VISIBLE);
                    holder.setVisibility(R.id.item_tv_refuse, View.VISIBLE);
                }

                // Listeners are set again on every bind, so each one captures this row's bean and
                // position.
                holder.getView(R.id.item_tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        agreeApply(data.getUserid(), data.getId() ,position);
                    }
                });
                holder.getView(R.id.item_tv_refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refuseApply(data.getUserid(), position);
                    }
                });
            }
        };
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, mAdapter, -1);
    }

    /**
     * 拒绝申请
     * @param userId
     */
    private void refuseApply(String userId, int position) {
        // Only the applicant's user id is sent here, while agreeApply also sends the application
        // id. On success the row becomes status 2 and shows "已拒绝". A failure leaves the row
        // unchanged.
        HttpServiceManager.getInstance().refuseFamilyApply(userId, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (mAdapter != null) {
                    mAdapter.getItem(position).status = 2;
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {

            }
        });

    }

    /**
     * 同意申请
     * @param userId
     */
    private void agreeApply(String userId, String applyId, int position) {
        HttpServiceManager.getInstance().agreeFamilyApply(userId, applyId, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // Setting status 1 and notifying the row reruns convert, which swaps the two
                // buttons for the "已同意" label.
                if (mAdapter != null) {
                    mAdapter.getItem(position).status = 1;
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {

            }
        });
    }

    private void getList() {
        HttpServiceManager.getInstance().getFamilyApplyList(page, familyId, new ReqCallback<MemberListBean>() {
            @Override
            public void onSuccess(MemberListBean response) {
                // A null list reports zero items to requestSuccess and leaves the adapter's
                // current rows untouched.
                if (response.getList() == null) {
                    requestSuccess(0);
                    return;
                }
                // Example: the page 1 response replaces every row, while a page 2 response is
                // added after the rows already shown.
                if (page == getDefaultPageIndex()) {
                    mAdapter.setDatas(response.getList());
                } else {
                    mAdapter.addDatas(response.getList());
                }
                // Passes the number of items received in this response to requestSuccess.
                requestSuccess(response.getList().size());
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // A failed request only calls refreshFailed, and the adapter keeps its rows.
                refreshFailed();
            }
        });
    }

    @Override
    protected void refreshData() {
        // Each refresh or load-more runs the base hook first, then fetches with the current page
        // value.
        super.refreshData();
        getList();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        getList();
    }
}
