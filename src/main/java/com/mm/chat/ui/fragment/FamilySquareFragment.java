/*
 * Shows a paged list of families for a single category passed in as "type". The base fragment's
 * refresh and load-more hooks ask the view model for the current page. The view model then
 * publishes that page through a LiveData list. The observer either replaces or extends the
 * adapter's data, depending on whether the page is the first one.
 */
package com.mm.chat.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mm.chat.R;
import com.mm.chat.adpater.FamilySquareAdapter;
import com.mm.chat.databinding.FragmentFamilySquareBinding;
import com.mm.chat.ui.mvp.model.FamilySquareModel;
import com.mm.framework.base.MvvMBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ApplyCenterFamilyBean;
import com.mm.framework.data.chat.FamilyListBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;

import java.util.List;

public class FamilySquareFragment extends MvvMBaseFragment<FragmentFamilySquareBinding, FamilySquareModel> {

    private FamilySquareAdapter mAdapter;
    private String type;
    /**
     * The fragment must be built through this factory, because initView reads "type" from the
     * arguments.
     */
    public static FamilySquareFragment getInstance(String type) {
        FamilySquareFragment familySquareFragment = new FamilySquareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        familySquareFragment.setArguments(bundle);
        return familySquareFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_family_square;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read before initList, and sent with every page request in refreshData and loadMoreData.
        type = getArguments().getString("type");
        mEmptyView.setEmptyView("还没有家族哦，亲下拉刷新~");
        initList();
    }

    @Override
    public void initObserve() {
        super.initObserve();
        mViewModel.getList().observe(getViewLifecycleOwner(), new Observer<List<FamilyListBean.ListBean>>() {
            @Override
            public void onChanged(List<FamilyListBean.ListBean> list) {
                // A result for the default page index replaces the rows, as after pull to refresh,
                // and any later page is appended. The row count goes to requestSuccess, which the
                // base class uses to finish the refresh or load.
                if (page == getDefaultPageIndex()) {
                    mAdapter.setDatas(list);
                } else {
                    mAdapter.addDatas(list);
                }
                requestSuccess(list.size());
            }
        });
    }

    private void initList() {
        mAdapter = new FamilySquareAdapter(getActivity());
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, mAdapter, -1);
    }

    private void applyCenterFamily(FamilyListBean.ListBean data, TextView textView) {
        showLoading("");
        HttpServiceManager.getInstance().applyCenterFamily(data.getFamilyid(), new ReqCallback<ApplyCenterFamilyBean>() {
            @Override
            public void onSuccess(ApplyCenterFamilyBean applyCenterFamilyBean) {
                if (applyCenterFamilyBean.getType() == 1 || applyCenterFamilyBean.getType() == 5) {
                    RouterUtil.Chat.navFamilyChat(data.getName(), data.getFamilyid());
                } else {
                    textView.setText("待审核");
                }
                dismissLoading();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Runs after super.refreshData(), so the request uses whatever page value the base class
        // sets.
        mViewModel.getFamilyList(type, page);
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        mViewModel.getFamilyList(type, page);
    }

    @Override
    protected FamilySquareModel getViewModel() {
        return buildViewModel(FamilySquareModel.class);
    }
}
