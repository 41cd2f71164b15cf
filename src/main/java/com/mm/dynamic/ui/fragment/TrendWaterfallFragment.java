/*
 * Shows a two-column staggered feed of trends for one feed type, with a header that holds a task
 * panel and a horizontal topic strip, plus a shared empty/error view. initView reads the
 * arguments, builds the grid, header and listeners, then sets up the topic strip and fetches
 * topics; lazyFetchData loads the first feed page. Refreshes, load-mores, topic picks, retries and
 * event-driven reloads all go through loadData. loadData keeps paging state in one shared
 * UserTrendsReqParam and either resets or advances its page number. EventBus handlers, registered
 * from onCreate to onDestroy, patch follow, greet and like state in the loaded items or trigger
 * reloads.
 */
package com.mm.dynamic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.TrendsTopicAdapter;
import com.mm.dynamic.adapter.TrendsWaterfallAdapter;
import com.mm.dynamic.event.RefreshHallEvent;
import com.mm.dynamic.ui.widget.TaskView;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.event.NetworkStateEvent;
import com.mm.framework.data.db.OtherUserInfoDB;
import com.mm.framework.data.dynamic.SquareTaskBean;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.dynamic.UserTrendsReqParam;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.home.event.IsVisibleToUserEvent;
import com.mm.framework.data.login.EmbargoInfo;
import com.mm.framework.data.personal.event.TrendEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HomeService;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.Foreground;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.StaggeredDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态瀑布流Fragment
 */
public class TrendWaterfallFragment extends MichatBaseFragment {
    /**
     * Holds the binding returned in onCreateView and is released in onDestroyView; unbinding
     * clears recyclerView and refreshLayout.
     */
    private Unbinder unbinder;

    /**
     * Assigned by the view binding, not by this class, so it is null before onCreateView binds and
     * after onDestroyView unbinds.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private TrendsWaterfallAdapter adapter;
    private String type;
    /**
     * Column count for the grid; onScrollStateChanged reads the second slot of an array of this
     * size, so it relies on there being at least two columns.
     */
    private static final int spanCount = 2;
    private StaggeredGridLayoutManager layoutManager;
    private TaskView taskView;
    /**
     * Position passed to newInstance; only index 0 shows and refreshes the task panel.
     */
    private int fragmentIndex;
    /**
     * One request object is reused by every load, so pagenum, type and topic persist between
     * calls; a topic picked in the strip stays applied to later refreshes and load-mores.
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
    /**
     * Time of the last loadData call, whether refresh or load-more; it starts at creation, so the
     * five-minute check in onEventBus(IsVisibleToUserEvent) counts from then.
     */
    private long refreshtime = System.currentTimeMillis();
    private TextView tv_next;
    private RecyclerView rv_topic;
    private TrendsTopicAdapter topicAdapter;
    private LinearLayoutManager topicLayoutManager;
    private View rvEmptyView;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private RoundButton rb_error;
    private View view_empty;
    private View view_error;

    /**
     * initView reads these back under the keys "type" and "position".
     */
    public static TrendWaterfallFragment newInstance(String type, int position) {
        Bundle args = new Bundle();
        TrendWaterfallFragment fragment = new TrendWaterfallFragment();
        args.putString("type", type);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_trends_list_tttt;
    }

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by getContentView; binding then fills
        // recyclerView and refreshLayout from that root.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the handlers stay subscribed while the
        // view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootLayout = null;
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView() {
        KLog.d("ylol>>>trends initView ");
        type = getArguments().getString("type");
        fragmentIndex = getArguments().getInt("position");
        // initAdapter must run before initData, because it inflates the header and assigns
        // rv_topic, which initTopicAdapter configures.
        initAdapter();
        initData();
    }

    @Override
    protected void initData() {
        initTopicAdapter();
        getTopicData();
    }

    /**
     * 任务
     * refresh
     */
    private void refreshTask() {
        // Only the fragment at index 0 has a visible task panel, so other positions skip the
        // request.
        if (fragmentIndex != 0) {
            return;
        }
        new HomeService().sendTpis(new ReqCallback<SquareTaskBean>() {
            @Override
            public void onSuccess(SquareTaskBean bean) {
                if (taskView != null) {
                    taskView.refresh();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    private void initAdapter() {

        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items between columns on its own; span
        // assignments are instead invalidated on each scroll state change.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getContext(), 3, 0));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrendsWaterfallAdapter(R.layout.item_trendslist_photo3, null, type);

        // A single layout holds both the empty panel and the error panel; setNoDataView chooses
        // which one is shown.
        rvEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_layout_empty_error, null);
        view_empty = rvEmptyView.findViewById(R.id.view_empty);
        ivEmpty = rvEmptyView.findViewById(R.id.iv_empty);
        tvEmpty = rvEmptyView.findViewById(R.id.tv_empty);
        view_error = rvEmptyView.findViewById(R.id.view_error);
        rb_error = rvEmptyView.findViewById(R.id.rb_error);
        // Retry from the error panel reloads from page 0.
        rb_error.setOnClickListener(v -> loadData(true));
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        String em = getResources().getString(R.string.trends_em);
        String emTips = getResources().getString(R.string.trends_em_tips);
        // Feed types containing "follow" get the tips text and others get the plain empty text; a
        // null type keeps the layout's default text.
        if (type != null) {
            if (type.contains("follow")) {
                tvEmpty.setText(emTips);
            } else {
                tvEmpty.setText(em);
            }
        }

        adapter.setEmptyView(rvEmptyView);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.app_layout_head_task_view, null, false);
        taskView = header.findViewById(R.id.task_view);
        tv_next = header.findViewById(R.id.tv_next);

        rv_topic = header.findViewById(R.id.rv_topic);
        tv_next.setOnClickListener(view -> {
            if (topicLayoutManager != null) {
                List<String> data = topicAdapter.getData();
                if (data != null && data.size() > 0) {
                    // Jumps about five topics ahead, clamped to the last item; for example, first
                    // visible 3 in a list of 7 gives 8, which is clamped to 6.
                    int lastPositon = topicLayoutManager.findFirstVisibleItemPosition() + 5;
                    if (lastPositon > (data.size() - 1)) {
                        lastPositon = data.size() - 1;
                    }
                    topicLayoutManager.scrollToPositionWithOffset(lastPositon, 0);
                }
            }
        });
        // The task web page opens with request code 601, which onActivityResult uses to refresh
        // the panel on return.
        if (taskView != null && fragmentIndex == 0) {
            taskView.setShow(true);
            taskView.setOnClickChangener(title -> RouterUtil.Common.navTaskWeb(this, "任务", title, 601));
            taskView.refresh();
        }

        adapter.addHeaderView(header);
        adapter.notifyHeadCount();
        // Keeps the header shown together with the empty view when there are no items.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                List mData = adapter.getData();
                // Ignores clicks whose position is past the end of the loaded list.
                if (mData == null || mData.size() - 1 < position) {
                    return;
                }
                TrendsModel data = (TrendsModel) mData.get(position);

                if (id == R.id.view_main) {//整个条目
                    // A video item opens the video list with the whole loaded list and the clicked
                    // position; any other item opens its detail page.
                    if (StringUtil.isTrue(data.isvideo)) {
                        RouterUtil.Dynamic.navToVideoList(mData, position, true);
                    } else {
                        RouterUtil.Dynamic.navDetail(data);
                    }
                } else if (id == R.id.cirheadpho) {
                    // Caches the author's info locally only when no entry exists yet, then opens
                    // the profile.
                    if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                        OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                    }
                    RouterUtil.Mine.navUserInfoDetail(data.userid);
                }
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
                int[] into = new int[spanCount];
                layoutManager.findFirstVisibleItemPositions(into);
                // When scrolling stops and position 0 is first visible in either column, item
                // decorations are invalidated and redrawn.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (into[0] == 0 || into[1] == 0)) {
                    recyclerView.invalidateItemDecorations();
                }

                // Glide requests are paused app-wide while the list moves and resumed once it is
                // idle; the application context is used, not this fragment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(BaseAppLication.getContext()).resumeRequests();
                } else {
                    Glide.with(BaseAppLication.getContext()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] checkPositions = new int[spanCount];
                int[] lastPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(checkPositions);
                boolean valid = lastPositions != null && lastPositions.length >= 1;
                int check = 0;
                if (valid) {
                    // Uses the second column's last visible position when there are two or more
                    // columns.
                    if (lastPositions.length >= 2) {
                        check = lastPositions[1];
                    } else {
                        check = lastPositions[0];
                    }
                }
                // Triggers when within three items of the end; for example, with getItemCount 20
                // (header included) and check 17, 17 >= 17 asks for the next page.
                boolean needNextPage = valid && check >= recyclerView.getLayoutManager().getItemCount() - 3;
                // Fires only on downward scrolls with no scroll-triggered load pending;
                // setNoDataView clears isLoadingMore after either callback.
                if (needNextPage && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    loadData(false);
                }
            }
        });
    }

    private void initTopicAdapter() {
        topicLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_topic.setLayoutManager(topicLayoutManager);
        topicAdapter = new TrendsTopicAdapter(R.layout.item_trends_topic, null);
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_name) {
                    List mData = topicAdapter.getData();
                    if (mData == null || mData.size() - 1 < position) {
                        return;
                    }
                    topicAdapter.setSelectPosition(position);
                    // Position 0 is the entry that getTopicData prepends and maps to a null topic,
                    // meaning no filter; any other position filters by its string, and
                    // loadData(true) restarts at page 0.
                    userTrendsReqParam.topic = position == 0 ? null : (String) mData.get(position);
                    loadData(true);
                }
            }
        });
        rv_topic.setAdapter(topicAdapter);
    }


    public void getTopicData() {
        // Follow feeds never request topics, so their strip keeps the layout's default visibility.
        if (type != null && type.contains("follow")) return;

        new UserService().DYNAMIC_TOPIC(new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                if (data != null && data.size() > 0) {
                    // Prepends the entry to the returned list itself, so real topics start at
                    // position 1 and position 0 means no filter.
                    data.add(0, "全部");
                    topicAdapter.setNewData(data);
                    rv_topic.setVisibility(View.VISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                    if (layoutManager != null) {
                        // Scrolls the main grid to the top, not the topic strip.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                } else {
                    rv_topic.setVisibility(View.GONE);
                    tv_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    @Override
    protected void lazyFetchData() {
        showLoading("");
        // This is the first feed load; later loads come from refresh, load-more, the scroll
        // listener or events.
        loadData(true);
    }

    private boolean isLoadingMore;

    public void loadData(boolean isRefresh) {
        refreshtime = System.currentTimeMillis();
        if (isRefresh) {
            // A refresh also re-sends the task request (index 0 only), resets the page to 0 and
            // reapplies the feed type.
            refreshTask();
            userTrendsReqParam.pagenum = 0;
            userTrendsReqParam.type = type;
        } else {
            // Incremented before the request and undone in onFail, so a failed page is requested
            // again.
            userTrendsReqParam.pagenum++;
        }


        new HomeService().getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam userTrends) {
                // Callbacks can arrive after the activity is gone; in that case all UI work is
                // skipped.
                if (getActivity() == null || getActivity().isFinishing()) return;
                dismissLoading();
                if (isRefresh) {
                    if (adapter != null) {
                        // Replaces the whole list; a null response clears it.
                        adapter.setNewData(userTrends != null ? userTrends.dataList : null);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    if (userTrends != null && userTrends.dataList != null && userTrends.dataList.size() > 0) {
                        if (adapter != null) {
                            adapter.addData(userTrends.dataList);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // An empty page ends load-more; pagenum keeps its incremented value here.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                }
                // Clears isLoadingMore and shows the empty panel, which stays hidden while there
                // are items.
                setNoDataView(true);
            }

            @Override
            public void onFail(int errcode, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                dismissLoading();
                if (isRefresh) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    // For example, at page 2 a load-more requests 3; if that fails, pagenum goes
                    // back to 2, so the next attempt asks for 3 again.
                    userTrendsReqParam.pagenum--;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
                // Switches the empty view to the error panel; it is visible only when the list has
                // no items.
                setNoDataView(false);
                // Code 101 posts CloseHomeEvent(true); code -1 treats msg as JSON; any other code
                // shows msg as a toast.
                if (errcode == 101) {
                    EventBus.getDefault().post(new CloseHomeEvent(true));
                } else if (errcode == -1) {
                    EmbargoInfo embargoInfo = GsonUtil.fromJson(msg, EmbargoInfo.class);
                    if (embargoInfo != null) {
                        // The dialog has a single button and cannot be cancelled; that button
                        // opens embargoInfo.gotourl.
                        ConfirmDialog confirmDialog = new ConfirmDialog.Builder(getContext())
                                .isSingle(true).canceled(false).dismiss(false)
                                .content(embargoInfo.message)
                                .right("联系客服", dialog -> {
                                    PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext());
                                })
                                .build();
                        confirmDialog.show();

                    }
                } else {//提示错误信息
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }


    /**
     * isNetRequest is true after a successful load, which selects the empty panel; false after a
     * failure selects the error panel. Either way the empty view shows only while the adapter
     * holds no items, and the scroll-trigger flag is reset.
     */
    private void setNoDataView(boolean isNetRequest) {
        isLoadingMore = false;
        boolean haveData = false;
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            haveData = true;
        }
        if (isNetRequest) {
            view_empty.setVisibility(View.VISIBLE);
            view_error.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            view_error.setVisibility(View.VISIBLE);
        }
        adapter.getEmptyView().setVisibility(haveData ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHallEvent event) {
        if (isDetached() || isHidden()) {
            return;
        }
        try {
            // Reloads only when the fragment is marked visible to the user and
            // Foreground.isAppBackground is true.
            if (getUserVisibleHint()) {
                if (Foreground.isAppBackground) {
                    loadData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvent.followEvent event) {
        List<TrendsModel> data = adapter.getData();
        if (data == null) {
            return;
        }
        // Updates every item by that user, not just the first, since one user can have several
        // trends in the list.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).userid.equals(event.getUserId())) {
                if (event.isFollow()) {
                    data.get(i).isfollow = "Y";
                    adapter.refreshNotifyItemChanged(i);
                } else {
                    data.get(i).isfollow = "N";
                    adapter.refreshNotifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 打招呼后处理
     *
     * @param commonEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent commonEvent) {
        if (StringUtil.equals(commonEvent.getTag(), "event_say_hi")) {
            if (commonEvent.getObj() != null && commonEvent.getObj() instanceof String) {
                String targetId = (String) commonEvent.getObj();
                List<TrendsModel> data = adapter.getData();
                // Marks every item by the greeted user as greeted and rebinds each one.
                for (int i = 0; i < data.size(); i++) {
                    if (StringUtil.equals(data.get(i).userid, targetId)) {
                        TrendsModel model = data.get(i);
                        model.is_greet = "1";
                        adapter.setData(i, model);
                    }
                }
            }
        } else if (StringUtil.equals(commonEvent.getTag(), "event_is_up")) {//点赞
            if (commonEvent.getObj() != null && commonEvent.getObj() instanceof String) {
                String id = (String) commonEvent.getObj();
                List<TrendsModel> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (StringUtil.equals(data.get(i).trendid, id)) {
                        TrendsModel model = data.get(i);
                        model.is_up = "1";
                        try {
                            // For example, "12" becomes "13"; a non-numeric count stays unchanged,
                            // but is_up is still set.
                            model.evaluationok = String.valueOf(Integer.valueOf(model.evaluationok) + 1);
                        } catch (Exception e) {
                        }
                        adapter.setData(i, model);
                        // Stops at the first trend with that id.
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IsVisibleToUserEvent visibleToUserEvent) {
        if (isDetached() || isHidden()) {
            return;
        }
        // Reacts only to position 1 and reloads when the last load is over 5 * 60 * 1000 = 300000
        // ms old.
        if (visibleToUserEvent != null && visibleToUserEvent.getPosition() == 1) {
            if (System.currentTimeMillis() - refreshtime > 5 * 60 * 1000) {
                loadData(true);
            }
        }
    }


    /**
     * 网络状态改变事件处理
     *
     * @param commonEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent commonEvent) {
        if (commonEvent != null) {
            if (commonEvent.isConnected()) {
                //网络连接时，如果没有数据请求数据
                if (adapter.getData() == null || adapter.getData().size() <= 0) {
                    loadData(true);
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 601 is the request code that initAdapter passes to navTaskWeb.
        if (requestCode == 601) {
            //任务广告跳转页返回更新任务view
            refreshTask();
        }

    }




}
