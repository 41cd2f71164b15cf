/*
 * Shows a group's members in a paged, searchable list. In choose mode, a tapped member is returned
 * to the caller over EventBus. Refresh and load-more both call getList, which reads the search box
 * and asks the view model for that page of roomId's members. The view model's sorted list then
 * replaces the adapter data on page 1 or is appended otherwise.
 */
package com.mm.chat.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.chat.R;
import com.mm.chat.adpater.MemberListAdapter;
import com.mm.chat.databinding.ActivityGroupMemberListBinding;
import com.mm.chat.ui.mvp.model.GroupMemberListModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.widget.adapter.QuickAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 群成员列表
 */
@Route(path = ARouterConfig.Chat.GROUP_CHAT_MAIL_LIST)
public class GroupMemberListActivity extends MvvMBaseActivity<ActivityGroupMemberListBinding, GroupMemberListModel> implements QuickAdapter.OnitemClick {

    String roomId;
    boolean isChooseUser;
    /**
     * Read from the search box on every request, so each page uses the text present at request
     * time.
     */
    String keyword;
    private MemberListAdapter adapter;

    @Override
    protected GroupMemberListModel getViewModel() {
        return buildViewModel(GroupMemberListModel.class);
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("成员列表");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();

        mBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. It hides the keyboard and starts a
                // refresh, whose getList call picks up the typed keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    //点击搜索按钮
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                // Returning false leaves every other editor action to the text view's default
                // handling.
                return false;
            }
        });
    }

    private void initRecyclerView() {
        adapter = new MemberListAdapter(mContext);
        adapter.setOnitemClickLintener(this::onItemClick);
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, adapter, -1);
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

    private void getList() {
        keyword = mBinding.etSearch.getText().toString();
        mViewModel.getMemberList(page, roomId, keyword);
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        mViewModel.getSortList().observe(this, listBeans -> {
            // A null list reports zero items and leaves the current rows as they are.
            if (listBeans != null) {
                if (page == getDefaultPageIndex()) {
                    adapter.setDatas(listBeans);
                } else {
                    adapter.addDatas(listBeans);
                }
                requestSuccess(listBeans.size());
            } else {
                requestSuccess(0);
            }
        });
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        MemberListBean.ListBean memberInfo = adapter.getItem(position);
        // Outside choose mode a tap does nothing. In choose mode the member bean is posted and the
        // screen closes.
        if (isChooseUser) {
            EventBus.getDefault().post(memberInfo);
            finish();
        }
    }
}
