/*
 * Shows a full-screen bottom dialog listing the live room's online users, paged from
 * HttpServiceManager.liveOnlineUser. createDialogView binds the views and then calls initAdapter,
 * which sets up the list, the shared empty/error view and the paging triggers. It then calls
 * loadData(true) to fetch page 0. A load-more can start from the refresh layout's load-more
 * callback or from the scroll listener; both check and set isLoadingMore, which setNoDataView or
 * the failure paths clear. Tapping a row opens LiveUserInfoFragment, dismissing a parent
 * BillboardFragment first, and tapping a row's button follows that user.
 */
package com.mm.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveCountUserBean;
import com.mm.framework.data.live.LiveUserListBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.live.R;
import com.mm.live.adapter.LiveOnlineAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class LiveOnlineFragment extends BaseLoadingDialogFragemnt {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private LiveOnlineAdapter adapter;
    /**
     * Zero-based index of the most recently requested page; loadData resets it to 0 on a refresh
     * and adds one on a load-more.
     */
    private int page = 0;

    public LiveOnlineFragment() {
    }

    public static LiveOnlineFragment newInstance() {
        return new LiveOnlineFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.createDialogView(inflater, container);
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_fragment_online, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Both dimensions are MATCH_PARENT, so the dialog fills the window.
     */
    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }


    /**
     * The adapter must exist before loadData(true) runs, because the response callback writes into
     * it.
     */
    private void initData() {
        initAdapter();
        loadData(true);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        adapter = new LiveOnlineAdapter();
        // The bounds and null checks skip a position that no longer matches the data, such as a
        // click that arrives after a refresh shrank the list.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<LiveUserListBean> list = this.adapter.getData();
            if (list != null && position >= 0 && list.size() > position) {
                LiveUserListBean data = list.get(position);
                if (data != null) {
                    // The parent BillboardFragment is dismissed first, and the profile dialog is
                    // then shown through the activity-level fragment manager from the base class
                    // rather than a child manager.
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment != null && parentFragment instanceof BillboardFragment) {
                        ((BillboardFragment) parentFragment).dismiss();
                    }
                    LiveUserInfoFragment.showFragment(BaseLoadingDialogFragemnt.getMyActivityFragmentManager(), data.getUserid());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter helper, View view, int position) {
                // Rows already followed ignore all child clicks, so only tv_btn on a row that is
                // not yet followed reaches itemBtnClick.
                List<LiveUserListBean> list = adapter.getData();
                if (list != null && position >= 0 && list.size() > position) {
                    LiveUserListBean dataBean = list.get(position);
                    if (dataBean.isIsfollow()) {
                        return;
                    }
                    if (view.getId() == R.id.tv_btn) {
                        itemBtnClick(dataBean);
                    }
                }
            }
        });

        // A single view serves both the empty state and the error state: setNoDataView switches
        // its empty and error parts, and errorClick retries with a refresh.
        emptyErrorView = new BaseEmptyErrorView(getContext());
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });

        adapter.setEmptyView(emptyErrorView);
        // Keeps the empty view shown even when the adapter has a header.
        adapter.setHeaderAndEmpty(true);


        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });

        // The isLoadingMore guard stops this callback and the scroll listener below from both
        // requesting the next page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!isLoadingMore) {
                isLoadingMore = true;
                loadData(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Load the next page once scrolling down within three items of the end
                if (lastVisiblePosition >= totalItemCount - 3 && dy > 0) {
                    // With 20 items, a last visible index of 17 already qualifies (17 ≥ 20 − 3).
                    // The flag then stops further onScrolled calls from stacking more requests.
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        loadData(false);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * True while a load-more request is pending. It is set before loadData(false) and cleared by
     * setNoDataView, by the success path's catch block, or by onFail.
     */
    private boolean isLoadingMore;

    /**
     * A refresh resets page to 0. Otherwise page advances before the request is sent, e.g. 2
     * becomes 3, and onFail of a load-more steps it back if no other request has changed it.
     */
    public void loadData(final boolean refresh) {
        if (refresh) {
            page = 0;
        } else {
            page = page + 1;
        }
        // Captures the page this request is for, so onFail can tell whether a later call has
        // already moved page.
        final int requestPage = page;
        HttpServiceManager.getInstance().liveOnlineUser(page, new ReqCallback<LiveCountUserBean>() {
            @Override
            public void onSuccess(LiveCountUserBean data) {
                if (adapter == null) {
                    return;
                }
                try {
                    LiveOnlineFragment.this.dismissLoading();
                    // A refresh replaces the whole list with the response. A load-more appends a
                    // non-empty list; an empty or null list marks the footer as having no more
                    // data instead.
                    List<LiveUserListBean> dataList = data.getList();
                    if (refresh) {
                        adapter.setNewData(dataList);
                        refreshLayout.finishRefresh();
                    } else {
                        if (dataList != null && dataList.size() > 0) {
                            adapter.addData(dataList);
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    // Clears isLoadingMore and shows the empty part of the shared view, which
                    // stays visible only if no rows are present.
                    setNoDataView(true);
                } catch (Exception e) {
                    // If applying the result throws, the refresh or load-more animation is still
                    // stopped and the flag cleared, so paging can resume.
                    isLoadingMore = false;
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The page is stepped back before the activity check, so the counter stays right
                // even when the UI is gone. For example, page 3 fails and becomes 2, so the next
                // load-more asks for 3 again.
                if (!refresh && page == requestPage) {
                    page = requestPage - 1;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LiveOnlineFragment.this.dismissLoading();
                isLoadingMore = false;
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Switches to the error part; as before, it is only visible when the list holds no
                // rows, and existing rows stay on screen.
                setNoDataView(false);
            }
        });
    }

    private BaseEmptyErrorView emptyErrorView;

    /**
     * isSuccess only chooses which child of emptyErrorView is shown. Whether the whole empty view
     * is visible depends solely on whether the adapter holds any rows.
     */
    private void setNoDataView(boolean isSuccess) {
        isLoadingMore = false;

        boolean noData;
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            noData = false;
        } else {
            noData = true;
        }

        if (isSuccess) {
            emptyErrorView.view_empty.setVisibility(View.VISIBLE);
            emptyErrorView.view_error.setVisibility(View.GONE);
        } else {
            emptyErrorView.view_empty.setVisibility(View.GONE);
            emptyErrorView.view_error.setVisibility(View.VISIBLE);
        }

        if (noData) {
            adapter.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            adapter.getEmptyView().setVisibility(View.GONE);
        }
    }


    /**
     * Follows the user in the live room given by LiveConfig. On success the bean is marked
     * followed and the list redrawn, so that row's child clicks are ignored from then on. A
     * failure only hides the loading indicator.
     */
    private void itemBtnClick(LiveUserListBean dataBean) {
        if (dataBean == null) {
            return;
        }
        showLoading("");
        HttpServiceManager.getInstance().followUser(dataBean.getUserid(), LiveConfig.getLiveRoomId(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String str) {
                //关注成功
                LiveOnlineFragment.this.dismissLoading();
                dataBean.setIsfollow(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LiveOnlineFragment.this.dismissLoading();
                //关注失败
            }
        });

    }

    private void initListener() {

    }

}
