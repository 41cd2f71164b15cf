/*
 * Shows the user's friend list in a RecyclerView with pull-to-refresh and paged load-more, and
 * fetches pages through HttpServiceManager.friendList. initData builds the adapter, the
 * empty/error view and the listeners, then requests page 0; initAdapter relies on the views set in
 * initView. Every request takes a new requestSeq and sets isRequesting. Only the callback of the
 * newest request acts: it clears isRequesting, updates the list and ends the refresh or load-more
 * animation, then setNoDataView picks the empty or error panel. A load-more is refused while any
 * request is outstanding, but a refresh always goes ahead and makes older results stale.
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

public class MyFriendFragment extends MichatBaseFragment {

    private RelationAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private int page;//当前查询的分页
    private boolean isLoadingMore;//是否在请求加载更多数据中
    /**
     * Set from the start of any request until the newest request answers. Load-more calls are
     * refused while it is set; refreshes are not.
     */
    private boolean isRequesting;
    /**
     * Incremented for every request. A callback whose captured value no longer matches belongs to
     * a superseded request and returns at once.
     */
    private int requestSeq;
    private BaseEmptyErrorView emptyErrorView;

    public static MyFriendFragment newInstance() {
        return new MyFriendFragment();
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
     * the row count, e.g. 5 loaded rows give "好友 (5)".
     */
    public String getTitle() {
        return adapter == null || adapter.getData().size() == 0 ? "好友" : "好友 (" + adapter.getData().size() + ")";
    }

    /**
     * Dereferences recyclerView and refreshLayout, so initView must have run. Builds the
     * FRIEND-type adapter, the empty/error view and the triggers for refresh and load-more.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RelationAdapter(RelationAdapter.RelationType.FRIEND);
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
                List<RelationListBean.ListBean> datas = MyFriendFragment.this.adapter.getData();
                if (datas != null && position >= 0 && datas.size() > position) {
                    RelationListBean.ListBean bean = datas.get(position);
                    view.getId();
                }
            }
        });
        emptyErrorView = new BaseEmptyErrorView(getActivity());
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                // Retry from the error panel restarts from page 0, the same as a pull-to-refresh.
                loadData(true);
            }
        });
        emptyErrorView.setEmptyView(R.drawable.mine_my_friend_empty, DimenUtil.dp2px(getContext(), 64.0F), DimenUtil.dp2px(getContext(), 64.0F),
                DimenUtil.dp2px(getContext(), 80.0F), "暂时还没有好友哦");
        emptyErrorView.setEmptyText("试试下拉刷新");
        adapter.setEmptyView(emptyErrorView);
        adapter.setHeaderAndEmpty(true);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        // No guard here; loadData itself refuses the load-more while a request is outstanding and
        // closes the footer animation.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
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
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Prefetch once the last visible position is within three of the layout manager's
                // item count while scrolling down, e.g. 20 items trigger from position 17.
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

    public void loadData(boolean isRefresh) {
        // A load-more is dropped while a refresh or load-more is still outstanding, so page moves
        // only once per request in flight. The footer animation is closed here because no callback
        // will close it.
        if (!isRefresh && isRequesting) {
            refreshLayout.finishLoadMore();
            return;
        }
        isRequesting = true;
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        // The pre-increment gives this request its own number; any later request, a refresh
        // included, makes this one stale.
        final int seq = ++requestSeq;

        HttpServiceManager.getInstance()
                .friendList(false, page, true, new ReqCallback<List<RelationListBean.ListBean>>() {
                    @Override
                    public void onSuccess(List<RelationListBean.ListBean> listBeans) {
                        // A stale result is ignored entirely and leaves isRequesting alone,
                        // because the newer request still owns it.
                        if (seq != requestSeq) {
                            return;
                        }
                        isRequesting = false;
                        if (adapter == null) {
                            return;
                        }
                        try {
                            dismissLoading();
                            if (isRefresh) {
                                adapter.setNewData(listBeans);
                                refreshLayout.finishRefresh();
                            } else {
                                // A null or empty page ends paging: the footer shows no-more-data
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
                        if (seq != requestSeq) {
                            return;
                        }
                        isRequesting = false;
                        dismissLoading();
                        isLoadingMore = false;
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // The seq check means no later request has changed page, so this
                            // returns it to the previous value; a failed page 2 leaves page at 1,
                            // and the next load-more asks for page 2 again.
                            page--;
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
        // Clears the scroll guard. isSuccess chooses the empty or error panel, while the adapter's
        // null or empty data alone decides whether the empty view shows at all.
        isLoadingMore = false;
        boolean isListNull = adapter.getData() != null && adapter.getData().size() > 0 ? false : true;
        emptyErrorView.view_empty.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(isListNull ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // For a re-created view with data already fetched, it refreshes position 0, or position 1
        // when the data list is empty but the adapter still has items; this runs before the base
        // onViewCreated.
        if (hasFetchData && adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(adapter.getData().size() == 0 ? 1 : 0);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Lazy loading enters here, so every call rebuilds the adapter and listeners and reloads page
     * 0.
     */
    @Override
    protected void lazyFetchData() {
        initData();
    }

}
