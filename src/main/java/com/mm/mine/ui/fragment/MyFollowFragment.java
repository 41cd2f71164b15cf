/*
 * Shows the user's follow list in a RecyclerView with pull-to-refresh and paged load-more, and
 * fetches pages through HttpServiceManager.followList. initData builds the adapter, the
 * empty/error view and the listeners, then requests page 0; lazyFetchData leads into it.
 * initAdapter uses the views that initView looks up, so initView has to run first. Load-more can
 * start from the refresh layout or from scrolling near the end, with isLoadingMore as the shared
 * guard, while page and refreshSeq tie each response to the load it belongs to. Every handled
 * response ends in setNoDataView, which picks the empty or error panel and decides whether it
 * shows.
 */
package com.mm.mine.ui.fragment;

import android.os.Bundle;
import android.view.View;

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

public class MyFollowFragment extends MichatBaseFragment {

    private RelationAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private int page;//当前查询的分页
    /**
     * The scroll and load-more listeners set this; setNoDataView and onFail clear it.
     */
    private boolean isLoadingMore;//是否在请求加载更多数据中
    /**
     * Bumped by every refresh. A load-more request captures it, so a result that arrives after a
     * newer refresh started is dropped and does not roll back the reset page.
     */
    private int refreshSeq;
    private BaseEmptyErrorView emptyErrorView;

    public static MyFollowFragment newInstance() {
        return new MyFollowFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_friend;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) rootLayout.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        initAdapter();
        loadData(true);
    }

    /**
     * Tab title: the bare label while the adapter is missing or empty, otherwise the label with
     * the row count, e.g. 12 loaded rows give "关注 (12)".
     */
    public String getTitle() {
        return adapter == null || adapter.getData().size() == 0 ? "关注" : "关注 (" + adapter.getData().size() + ")";
    }

    /**
     * Dereferences recyclerView and refreshLayout, so it relies on initView having assigned them.
     * Builds the FOLLOW-type adapter, the empty/error view whose retry reloads page 0, and the
     * triggers for refresh and load-more.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RelationAdapter(RelationAdapter.RelationType.FOLLOW);
        //响应点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<RelationListBean.ListBean> datas = this.adapter.getData();
            if (datas != null && position >= 0 && datas.size() > position) {
                RelationListBean.ListBean bean = datas.get(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<RelationListBean.ListBean> datas = MyFollowFragment.this.adapter.getData();
                if (datas != null && position >= 0 && datas.size() > position) {
                    RelationListBean.ListBean bean = datas.get(position);
                    view.getId();
                }
            }
        });
        // Retry from the error panel restarts from page 0, the same as a pull-to-refresh.
        emptyErrorView = new BaseEmptyErrorView(getActivity());
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });
        emptyErrorView.setEmptyView(R.drawable.mine_my_follow_empty, DimenUtil.dp2px(getContext(), 64.0F), DimenUtil.dp2px(getContext(), 64.0F),
                DimenUtil.dp2px(getContext(), 80.0F), "暂时还没有关注哦");
        emptyErrorView.setEmptyText("试试下拉刷新");
        adapter.setEmptyView(emptyErrorView);
        // Lets a header stay visible together with the empty view instead of the empty view
        // replacing it.
        adapter.setHeaderAndEmpty(true);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        // Skipped while a load-more from either trigger is in flight, so the footer and the scroll
        // listener do not both advance page for one request.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadingMore) {
                return;
            }
            isLoadingMore = true;
            loadData(false);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch when the last visible position is within three of the layout manager's
                // item count and the list moves down. For example, with 20 items, position 17 or
                // later triggers, since 17 >= 20 - 3. The count comes from the layout manager, so
                // it includes any rows the adapter adds for a header or empty view.
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                if ((layoutManager1.findLastVisibleItemPosition()) >= recyclerView.getLayoutManager().getItemCount() - 3) {
                    if (dy > 0) { //向下滑动
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            loadData(false);
                        }
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * With isRefresh true this reloads page 0 and replaces the list. With false it requests the
     * next page and appends it. The page number moves forward before the request and steps back
     * if that request fails.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 0;
            refreshSeq++;
        } else {
            page++;
        }
        // Captured after the refresh bump, so a refresh request carries its own new value and a
        // load-more carries the value of the refresh it extends.
        final int seq = refreshSeq;
        HttpServiceManager.getInstance().followList(page, new ReqCallback<List<RelationListBean.ListBean>>() {
            @Override
            public void onSuccess(List<RelationListBean.ListBean> listBeans) {
                if (adapter == null) {
                    return;
                }
                // A load-more from before a newer refresh only stops the footer animation;
                // appending its page would mix pages from two list loads.
                if (!isRefresh && seq != refreshSeq) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                try {
                    dismissLoading();
                    if (isRefresh) {
                        adapter.setNewData(listBeans);
                        refreshLayout.finishRefresh();
                    } else {
                        // A null or empty page ends paging: the footer switches to no-more-data
                        // and page keeps the value just requested.
                        if (listBeans != null && listBeans.size() > 0) {
                            adapter.addData(listBeans);
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    setNoDataView(true);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                isLoadingMore = false;
                // Undoes the advance so the next load-more asks for the same page again; a failed
                // request for page 3 leaves page at 2. It is skipped when a refresh has since
                // reset page to 0, where a decrement would give -1.
                if (!isRefresh && seq == refreshSeq) {
                    page--;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                setNoDataView(false);
            }
        });
    }

    /**
     * 无数据、有数据显示
     */
    private void setNoDataView(boolean isSuccess) {
        // Clears the load-more guard for both outcomes. isSuccess only chooses which panel inside
        // the empty/error view is visible. Whether the whole empty view shows depends only on the
        // adapter data being null or empty, so a failed load-more with rows already loaded shows
        // no error panel.
        isLoadingMore = false;
        boolean isListNull = adapter.getData() != null && adapter.getData().size() > 0 ? false : true;
        emptyErrorView.view_empty.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(isListNull ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // On a re-created view whose data was already fetched, it refreshes position 0, or
        // position 1 when the data list is empty but the adapter still reports items. This runs
        // before the base class's onViewCreated.
        if (hasFetchData && adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(adapter.getData().size() == 0 ? 1 : 0);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Lazy loading enters here, so each call rebuilds the adapter and listeners and reloads page
     * 0.
     */
    @Override
    protected void lazyFetchData() {
        initData();
    }

}
