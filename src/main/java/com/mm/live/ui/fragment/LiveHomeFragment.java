/*
 * Live tab that lists rooms in a two-column grid, where banner items span the full row; tapping a
 * room opens the viewer screen. The room list is owned here and shared by reference with the
 * adapter, so loadData changes it in place and then notifies the adapter. A refresh resets to page
 * 0 and replaces the list, a load-more advances the page and appends, and the first fetch runs
 * lazily rather than when the view is created.
 */
package com.mm.live.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.live.R;
import com.mm.live.adapter.LiveListAdapter;
import com.mm.live.util.LiveRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页直播 tab：直播间列表（banner 一行占满，直播间一行两个），点击进入观众端
 */
public class LiveHomeFragment extends MichatBaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LiveListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled, never
     * reassigned.
     */
    private List<LiveListBean.DataBean> list = new ArrayList<>();
    /**
     * The last requested page; it starts at 0 and is rolled back when a load-more request fails.
     */
    private int page;

    public static LiveHomeFragment newInstance() {
        return new LiveHomeFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.live_fragment_home;
    }

    @Override
    protected void initView() {
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
        recyclerView = rootLayout.findViewById(R.id.recyclerView);
        // 搜索；开播入口在直播广场
        rootLayout.findViewById(R.id.iv_search).setOnClickListener(v -> RouterUtil.Live.navLiveSearch());
        rootLayout.findViewById(R.id.iv_right).setOnClickListener(v ->
                ARouter.getInstance().build(ARouterConfig.Live.LIVE_SQUARE).navigation());
    }

    @Override
    protected void initData() {
        adapter = new LiveListAdapter(mContext, list);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        // banner 占一整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Banner items take both of the 2 spans and every other type takes 1, so two rooms
                // share a row.
                return adapter.getItemViewType(position) == adapter.LAYOUT_BANNER ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnHomeRocommendClickListener((bean, position) -> LiveRouter.navSpectator(mContext, bean));
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
    }

    @Override
    protected void lazyFetchData() {
        loadData(true);
    }

    /**
     * 直播间列表：关键字为空的直播间查询，按页加载
     */
    private void loadData(final boolean isRefresh) {
        // For example, after pages 0 and 1 a load-more asks for page 2, while a pull-to-refresh
        // goes back to 0.
        page = isRefresh ? 0 : page + 1;
        // An empty keyword is used to fetch the general room list through the search endpoint.
        HttpServiceManager.getInstance().liveSearch(page, "", new ReqCallback<LiveListBean>() {
            @Override
            public void onSuccess(LiveListBean data) {
                // Ignores responses that arrive after the fragment is detached, when its views may
                // no longer be usable.
                if (!isAdded()) {
                    return;
                }
                List<LiveListBean.DataBean> rooms = data == null ? null : data.getData();
                if (isRefresh) {
                    // The list is cleared only when the refresh response arrives, so the old rooms
                    // stay visible during the request; an empty refresh result leaves the list
                    // empty.
                    list.clear();
                    refreshLayout.finishRefresh();
                }
                if (rooms != null && rooms.size() > 0) {
                    list.addAll(rooms);
                    if (!isRefresh) {
                        refreshLayout.finishLoadMore();
                    }
                } else if (!isRefresh) {
                    // A load-more that returns no rooms marks the end of paging, so further
                    // load-more gestures stop requesting.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // A full redraw covers both the cleared case and the appended case.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment, so the next load-more retries the same page; for
                    // example, a failure on page 3 puts page back to 2, and the retry asks for 3
                    // again.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
