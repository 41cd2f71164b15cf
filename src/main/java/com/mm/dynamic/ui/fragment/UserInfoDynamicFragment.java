/*
 * Lists one user's published trends in a paged list, using the refresh and load-more flow
 * inherited from MvvMBaseFragment. initView reads the user id from the arguments and checks
 * whether it is the signed-in user. That check picks the empty text, and then the list and adapter
 * are set up. refreshData and loadMoreData both call getList, which relies on the inherited page
 * and isRefresh fields to request a page and then either replace or append items.
 */
package com.mm.dynamic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.mm.dynamic.R;
import com.mm.dynamic.adapter.TrendsListAdapter;
import com.mm.dynamic.databinding.FragmentUserInfoDynamicBinding;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.MvvMBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;

import java.util.List;

public class UserInfoDynamicFragment extends MvvMBaseFragment<FragmentUserInfoDynamicBinding,BaseViewModel> {

    private String userid;
    /**
     * True only when the user id from the arguments equals the session user id; it stays false if
     * there are no arguments.
     */
    private boolean isSelft;
    private TrendsListAdapter mAdapter;

    public static UserInfoDynamicFragment newInstance(String userId) {
        UserInfoDynamicFragment fragment = new UserInfoDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_info_dynamic;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            userid = getArguments().getString("userId");
            isSelft = StringUtil.equals(UserSession.getUserid(),userid);
        }
        // Your own profile gets a first-person empty message; any other profile gets a
        // third-person one.
        mBinding.tvEmpty.setText(isSelft?"你还未发布任何东西哟！":"Ta还未发布任何东西哟！");

        initRecycler();
    }

    @Override
    public int getDefaultPageIndex() {
        return 0;
    }

    private void initRecycler() {
        mAdapter = new TrendsListAdapter();
        RecyclerViewUtils.setRecyclerViewAdapter(mContext,mBinding.recyclerView,mAdapter,-1);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getList();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        getList();
    }

    private void getList(){
        new UserService().getTrendsList(userid, page, new ReqCallback<List<TrendsModel>>(){
            @Override
            public void onSuccess(List<TrendsModel> list) {
                // Reports the item count to the base class first, which uses it for its paging
                // state.
                requestSuccess(list.size());
                if(isRefresh) {
                    // The empty view is toggled only on refresh, so an empty load-more page leaves
                    // it as it was.
                    mBinding.viewEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if(isRefresh) {
                    mAdapter.setNewData(list);
                }else {
                    mAdapter.addData(list);
                }
            }

            @Override
            public void onFail(int errcode, String msg) {
                // A failure only notifies the base class; the list and the empty view are left
                // unchanged.
                refreshFailed();
            }
        });
    }

}
