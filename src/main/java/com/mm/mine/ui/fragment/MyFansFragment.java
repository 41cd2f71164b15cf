/*
 * Shows the user's fans in a paged RecyclerView backed by RelationAdapter, fetching pages from
 * HttpServiceManager.fansList. The first load, pull-to-refresh and the error view's retry call
 * loadData(true), which resets page to 0. SmartRefreshLayout's load-more and scrolling near the
 * end both call loadData(false), and isLoadingMore keeps those two from firing together.
 * refreshSeq lets load-more callbacks recognise that a later refresh made them stale. Every
 * request except a stale load-more success ends in setNoDataView, which picks the empty or error
 * face and shows it only when the list is empty.
 */
package com.mm.mine.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.user.RelationListBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.mine.R;
import com.mm.mine.adapter.RelationAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MyFansFragment extends MichatBaseFragment {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based index of the last page requested; loadData changes it before the call, and onFail
     * rolls a load-more increment back.
     */
    private int page;
    private RelationAdapter adapter;
    /**
     * Blocks repeated load-more requests. It is set by the scroll and load-more listeners and cleared in
     * onFail and setNoDataView.
     */
    private boolean isLoadingMore;
    /**
     * Incremented on each refresh and captured by each request, so a callback can tell whether a
     * refresh started after it.
     */
    private int refreshSeq;
    private BaseEmptyErrorView emptyErrorView;

    public static MyFansFragment newInstance() {
        return new MyFansFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_friend;
    }

    @Override
    protected void initView() {
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
        recyclerView = rootLayout.findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        initAdapter();
        loadData(true);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new RelationAdapter(RelationAdapter.RelationType.FANS);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            List<RelationListBean.ListBean> list = adapter.getData();
            if (list != null && i>=0 && list.size() > i) {
                RelationListBean.ListBean curBean = list.get(i);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<RelationListBean.ListBean> list = adapter.getData();
                if (list != null && i>=0 && list.size() > i) {
                    RelationListBean.ListBean curBean = list.get(i);
                    view.getId();
                }
            }
        });

        emptyErrorView = new BaseEmptyErrorView(getActivity());
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });
        emptyErrorView.setEmptyView(R.drawable.mine_my_fans_empty,
                DimenUtil.dp2px(getContext(), 64),
                DimenUtil.dp2px(getContext(), 64),
                DimenUtil.dp2px(getContext(), 80),
                "暂时还没有粉丝哦"
        );
        emptyErrorView.setEmptyText("试试下拉刷新");
        adapter.setEmptyView(emptyErrorView);
        // Lets the empty view show together with any header instead of replacing it.
        adapter.setHeaderAndEmpty(true);

        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadingMore) {
                return;
            }
            isLoadingMore = true;
            loadData(false);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();//获取当前页面最后一个可见的item
                // Example: with 20 items in the layout manager, a last visible position of 17 to
                // 19 counts as near the end; dy > 0 limits this to downward scrolls.
                if ((lastPosition) >= recyclerView.getLayoutManager().getItemCount() - 3) {//如果当前最后一个可见条目的position接近列表末尾（长度-3）
                    if (dy > 0 && !isLoadingMore) {
                        isLoadingMore = true;
                        loadData(false);
                    }
                }
            }
        });


        recyclerView.setAdapter(adapter);
    }

    public String getTitle() {
        if (adapter == null || adapter.getData().size() == 0) {
            return "粉丝";
        }
        // Counts only the items loaded so far across the fetched pages, not a server total.
        return "粉丝 (" + adapter.getData().size() + ")";
    }

    public void loadData(final boolean refresh) {
        // A refresh restarts at page 0; load-more advances the page before sending, e.g. from 2 to
        // 3.
        if (refresh) {
            page = 0;
            refreshSeq++;
        } else {
            page = page + 1;
        }
        // Snapshot of refreshSeq for this request; a refresh started meanwhile makes the field
        // differ from it.
        final int seq = refreshSeq;
        HttpServiceManager.getInstance().fansList(page, new ReqCallback<List<RelationListBean.ListBean>>() {

            @Override
            public void onSuccess(List<RelationListBean.ListBean> listBeans) {
                if (adapter == null) {
                    return;
                }
                // A load-more answer that predates the latest refresh would append items from an
                // older list to fresh data, so it only closes the footer and is dropped.
                if (!refresh && seq != refreshSeq) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                try {
                    dismissLoading();

                    if (refresh) {
                        adapter.setNewData(listBeans);
                        refreshLayout.finishRefresh();
                    } else {
                        // A null or empty page ends paging, and the footer switches to its
                        // no-more-data state.
                        if (listBeans != null && listBeans.size() > 0) {
                            adapter.addData(listBeans);
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    // Also clears isLoadingMore, which unblocks the next load-more.
                    setNoDataView(true);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                isLoadingMore = false;

                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Rolls back the increment so the next load-more asks for the same page again,
                    // e.g. a failed page 3 leaves page at 2. It is skipped when a newer refresh
                    // has already reset page to 0.
                    if (seq == refreshSeq) {
                        page = page - 1;
                    }
                    refreshLayout.finishLoadMore();
                }
                setNoDataView(false);

            }
        });
    }


    private void setNoDataView(boolean isNoError) {
        isLoadingMore = false;
        boolean isDataEmpty = false;
        if (adapter.getData() == null || adapter.getData().size() <= 0) {
            isDataEmpty = true;
        }

        // isNoError picks which child of emptyErrorView is visible: the empty picture after a
        // success, the error view after a failure.
        emptyErrorView.view_empty.setVisibility(isNoError ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isNoError ? View.GONE : View.VISIBLE);

        // The empty view as a whole is shown only when no items are loaded, so an error on a later
        // page keeps the loaded list visible.
        adapter.getEmptyView().setVisibility(isDataEmpty ? View.VISIBLE : View.GONE);

    }


    @Override
    protected void lazyFetchData() {
        // Lazy loading goes through initData, which builds a new adapter and reloads page 0 each
        // time it runs.
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // When the view is recreated after data was fetched, one item is refreshed: position 1 if
        // the data list is empty, otherwise position 0.
        if (hasFetchData) {
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.notifyItemChanged(adapter.getData().size() == 0 ? 1 : 0);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }


}
