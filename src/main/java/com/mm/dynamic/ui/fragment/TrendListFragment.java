/*
 * Shows a paged, pull-to-refresh list of trends of one type. Pages are loaded through HomeService
 * and fed to a TrendsListAdapter that has an empty/error view and a task header. Lazy fetch either
 * loads at once or, for types containing "nearby", first goes through a permission request, a
 * location-service check and a location lookup before the first load. One shared request parameter
 * drives paging, and refresh, load-more, scroll-near-end, retry and EventBus events all end up in
 * loadData. The fragment registers on EventBus in onCreate and unregisters in onDestroy, and its
 * view fields are bound only after the base class inflates the layout.
 */
package com.mm.dynamic.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.TrendsListAdapter;
import com.mm.dynamic.event.RefreshHallEvent;
import com.mm.dynamic.ui.widget.TaskView;
import com.mm.framework.base.BaseActivity;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.event.NetworkStateEvent;
import com.mm.framework.data.dynamic.SquareTaskBean;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.dynamic.UserTrendsReqParam;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.home.event.IsVisibleToUserEvent;
import com.mm.framework.data.login.EmbargoInfo;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HomeService;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.Foreground;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TencentLocaitonUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendListFragment extends MichatBaseFragment {

    /**
     * These four view fields are package-private because TrendListFragment_ViewBinding assigns
     * them on bind and nulls them on unbind, so they hold views only between onCreateView and
     * onDestroyView.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private TrendsListAdapter adapter;

    /**
     * Stops the scroll listener from starting a second load-more for the same page; it is set
     * after a scroll-triggered load and cleared in setNoDataView when any request finishes.
     */
    private boolean isLoadingMore;

    /**
     * One request object is reused across calls: refresh sets pagenum to 0 and stores the type,
     * load-more increments pagenum, and a failed load-more decrements it again.
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();

    private View rootView;
    private Unbinder unbinder;
    private View rvEmptyView;
    private View view_empty;
    private View view_error;

    private RoundButton rb_error;
    ConstraintLayout view_permissions;
    RoundButton bt_open_permissions;

    private String type;
    private ImageView ivEmpty;
    private TextView tvEmpty;

    /**
     * Time of the last loadData call, used by the IsVisibleToUserEvent handler to skip refreshes
     * within five minutes.
     */
    private long refreshtime = System.currentTimeMillis();

    /**
     * Stores type and position as arguments; initView reads them back, and position becomes
     * fragmentIndex, which decides whether the task header is active.
     */
    public static TrendListFragment newInstance(String type, int position) {
        Bundle bundle = new Bundle();
        TrendListFragment fragment = new TrendListFragment();
        bundle.putString("type", type);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_trend_list;
    }
    private TaskView taskView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getContentView, so binding has to come after it
        // for the bound fields to point into this view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private int fragmentIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // Must be read before initData, since initAdapter branches on both type and fragmentIndex.
        type = getArguments().getString("type");
        fragmentIndex=getArguments().getInt("position");
        initData();
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    protected void lazyFetchData() {
        // Nearby lists need a location first, so loading waits for permission, location service
        // and location lookup; other types show the loading indicator and fetch page 0 at once.
        if (type.contains("nearby")) {
            openLocation();
        } else {
            showLoading("");
            KLog.d("tag_0831","trend lazyFetchData ");
            loadData(true);
        }
    }

    /**
     * Asks for coarse location permission; on denial it shows the permissions panel, whose button
     * calls this method again.
     */
    private void openLocation() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.requestPermissions(new ICallback() {
            @Override
            public void success() {
                openLocationService(activity);
            }

            @Override
            public void fail() {
                view_permissions.setVisibility(View.VISIBLE);
            }
        }, true, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
    }

    /**
     * Proceeds to the location lookup only when the GPS or the network provider is enabled.
     * Otherwise it sends the user to the system location settings and relabels the panel button,
     * so pressing it rechecks.
     */
    private void openLocationService(BaseActivity activity) {
        LocationManager locationManager = (LocationManager) BaseAppLication.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGPSEnabled || isNetwork) {
            view_permissions.setVisibility(View.GONE);
            getLocation(activity);
        } else {
            ToastUtil.showShortToastCenter("请打开定位服务~");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK is needed because the settings screen is started from the application
            // context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseAppLication.getContext().startActivity(intent);
            bt_open_permissions.setText("刷新");
            view_permissions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success loads page 0. On failure, if the activity is still alive, it dismisses the
     * loading indicator and still loads when a location city value is stored; otherwise it only
     * shows a toast.
     */
    private void getLocation(BaseActivity activity) {
        TencentLocaitonUtil.location(activity, new ICallback() {
            @Override
            public void success() {
                loadData(true);
            }

            @Override
            public void fail() {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                dismissLoading();
                if (AppSetUtil.getLocationCity("") != null) {
                    loadData(true);
                } else {
                    ToastUtil.showShortToastCenter("GPS不可用，可能 GPS 权限被禁止或无法成功搜星");
                }
            }
        });
    }

    /**
     * Builds the list: layout manager, empty/error view, task header, click handlers, refresh and
     * load-more listeners, and scroll handling. It uses the bound views, so it runs from initView
     * after binding.
     */
    private void initAdapter() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrendsListAdapter();
        //设置空页面
        rvEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_layout_empty_error, null);
        view_empty = rvEmptyView.findViewById(R.id.view_empty);
        ivEmpty = (ImageView) rvEmptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) rvEmptyView.findViewById(R.id.tv_empty);
        view_error = rvEmptyView.findViewById(R.id.view_error);
        rb_error = (RoundButton) rvEmptyView.findViewById(R.id.rb_error);
        // The retry button in the error state reloads from page 0.
        rb_error.setOnClickListener(v -> loadData(true));

        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        String em_title = getResources().getString(R.string.trends_em);
        String em_tip = getResources().getString(R.string.trends_em_tips);
        // Follow-type lists get their own image and the tip text raised by 52dp; any other
        // non-null type shows the default title. With a null type the default image stays and the
        // text is left as it is in the layout.
        if (type != null) {
            if (type.contains("follow")) {
                ivEmpty.setImageResource(R.drawable.ic_trend_follow_empty);
                tvEmpty.setTranslationY(-DimenUtil.dp2px(mContext, 52));
                tvEmpty.setText(em_tip);
            } else {
                tvEmpty.setText(em_title);
            }
        }
        adapter.setEmptyView(rvEmptyView);
        adapter.setHeaderAndEmpty(true);
        /**任务头*/
        View headTaskView = LayoutInflater.from(getActivity()).inflate(R.layout.app_layout_head_task_view, null, false);
        taskView = (TaskView) headTaskView.findViewById(R.id.task_view);
        if (taskView != null) {
            // Only the first tab shows and refreshes tasks. It opens the task page with request
            // code 601 so onActivityResult can refresh tasks on return. The header view is still
            // added on the other tabs.
            if(fragmentIndex==0){
                taskView.setShow(true);//显示任务
                taskView.setOnClickChangener(url-> RouterUtil.Common.navTaskWeb(this,"任务",url,601));
                taskView.refresh();
            }
        }

        adapter.addHeaderView(headTaskView);

        adapter.notifyHeadCount();

        recyclerView.setAdapter(adapter);
        adapter.setClickChangener(new TrendsListAdapter.OnUserTrendsPhotoClickChangener() {
            @Override
            public void sendGift(TrendsModel trendsModel, int position) {
                // The gift window opens only when the host is a GiftBaseActivity; otherwise the
                // tap does nothing.
                if (getActivity() instanceof GiftBaseActivity) {
                    ((GiftBaseActivity) getActivity()).showKnapsackWindow(trendsModel.userid, null, rootView);
                }
            }

            @Override
            public void playVideo(int position) {
                // Passes the whole current list plus the tapped index to the video list screen.
                RouterUtil.Dynamic.navToVideoList(adapter.getData(), position, true);
            }
        });
        // Pulling down reloads page 0; pulling up requests the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list is moving and resumed once it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(BaseAppLication.getContext()).resumeRequests();
                } else {
                    Glide.with(BaseAppLication.getContext()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Prefetch: when scrolling down and the last visible position is within three of
                // the end, the next page is requested. For example, with an item count of 20,
                // reaching position 17 triggers it, and isLoadingMore blocks repeats until
                // setNoDataView clears it.
                if (lastItemPosition >= recyclerView.getLayoutManager().getItemCount() - 3) {
                    if (dy > 0) {
                        if (!isLoadingMore) {
                            loadData(false);
                            isLoadingMore = true;
                        }
                    }
                }
            }
        });

        bt_open_permissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocation();
            }
        });

        adapter.setOnTrendListClickChangener(new TrendsListAdapter.OnTrendListClickChangener() {
            @Override
            public void sayHi(TrendsModel data, SVGAImageView svgaImageView, ImageView iv_chat_ic, TextView tv_dashan, ImageView iv_dashan_icon) {

                /**进入聊天*/
                if (StringUtil.equals(data.getIs_greet(), "1")) {
                    RouterUtil.Chat.navChat(data.userid);
                } else {
                    showLoading("");
                    // Users not yet greeted ("1") get an accost message first. On success the row
                    // swaps the greet icon for an SVGA animation and, when that finishes, shows
                    // the chat icon with a fade-in.
                    HttpServiceManager.getInstance().sendAccostMessage(data.userid, new ReqCallback<SengMessage>() {
                        @Override
                        public void onSuccess(SengMessage sm) {
                            dismissLoading();
                            // Marks this row at once so a later tap opens chat instead of sending
                            // again.
                            data.is_greet = "1";
                            iv_dashan_icon.setVisibility(View.GONE);
                            svgaImageView.setVisibility(View.VISIBLE);
                            svgaImageView.startAnimation();
                            svgaImageView.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    iv_chat_ic.setVisibility(View.VISIBLE);
                                    tv_dashan.setVisibility(View.GONE);

                                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_alpha_anim);
                                    iv_chat_ic.startAnimation(animation);
                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onStep(int i, double v) {

                                }
                            });

                            List<TrendsModel> modelList = adapter.getData();

                            // A user can appear in several trends, so every row with the same
                            // userid is marked greeted and rebound through setData.
                            for (int i = 0; i < modelList.size(); i++) {
                                if (StringUtil.equals(modelList.get(i).userid, data.userid)) {
                                    TrendsModel trendsModelItem = modelList.get(i);
                                    trendsModelItem.is_greet = "1";
                                    adapter.setData(i, trendsModelItem);
                                }
                            }
                            ToastUtil.showShortToastCenter("搭讪成功");
                            CommonEvent commonEvent = new CommonEvent("event_say_hi", data.userid);
                            EventBus.getDefault().post(commonEvent);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            dismissLoading();
                            ToastUtil.showLongToastCenter(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Main loader for both refresh and load-more. It hides the permissions panel and stamps
     * refreshtime. A refresh also reloads tasks and restarts at page 0 with the current type,
     * while a load-more keeps the stored type and moves to the next page. Responses are dropped
     * once the activity is null or finishing.
     */
    public void loadData(boolean refresh) {
        if (view_permissions.getVisibility() == View.VISIBLE) {
            view_permissions.setVisibility(View.GONE);
        }
        refreshtime = System.currentTimeMillis();
        if (refresh) {
            refreshTask();
            userTrendsReqParam.pagenum = 0;
            userTrendsReqParam.type = type;
        } else {
            userTrendsReqParam.pagenum++;//page ++
        }
        //加载数据
        HomeService homeService = new HomeService();
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                KLog.d("tag_0831","trend getTrendsList  onSuccess");
                dismissLoading();
                // A null response counts as no items: on refresh setNewData receives null, and on
                // load-more the no-more-data state is set.
                List<TrendsModel> items = null;
                if (data != null) {
                    items = data.dataList;
                }
                if (refresh) {
                    if (adapter != null) {
                        adapter.setNewData(items);
                    }

                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    if (items != null && items.size() > 0) {
                        if (adapter != null) {
                            adapter.addData(items);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                // Runs after both refresh and load-more; it clears isLoadingMore and picks the
                // empty view over the error view.
                setNoDataView(true);
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dismissLoading();
                KLog.d("tag_0831","trend getTrendsList  onFail");
                if (refresh) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    // Rolls back the increment so the next load-more asks for the same page again;
                    // e.g. a failed request for page 3 leaves pagenum at 2.
                    userTrendsReqParam.pagenum--;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
                setNoDataView(false);
                // Code 101 posts CloseHomeEvent(true). Code -1 carries EmbargoInfo JSON in msg,
                // shown in a non-cancellable single-button dialog whose button opens gotourl only
                // if a certain app package is installed. Any other code just toasts msg.
                if (code == 101) {
                    EventBus.getDefault().post(new CloseHomeEvent(true));
                } else if (code == -1) {
                    EmbargoInfo embargoInfo = GsonUtil.fromJson(msg, EmbargoInfo.class);
                    if (embargoInfo != null) {
                        new ConfirmDialog.Builder(getContext()).isSingle(true).canceled(false).dismiss(false)
                                .content(embargoInfo.message)
                                .right("联系客服", (v) -> {
                                    if (AppUtil.isInstallApp(getContext(), "com.tencent.mobileqq")) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext());
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                    }
                                }).build().show();
                    }
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * The empty and error states both sit inside the adapter's empty view, and isSuccess picks
     * which one shows. The whole empty view is visible only when the adapter holds no items, so a
     * failed load-more over an existing list shows no error panel.
     */
    private void setNoDataView(boolean isSuccess) {
        isLoadingMore = false;

        boolean have = adapter.getData() != null && adapter.getData().size() > 0;
        view_empty.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(have ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the first tab has tasks. It calls sendTpis and reloads the task header on success;
     * failures are ignored.
     */
    private void refreshTask() {
        //只有主页要加载任务
        if(fragmentIndex!=0){
            return;
        }

        HomeService homeService = new HomeService();
        homeService.sendTpis(new ReqCallback<SquareTaskBean>() {
            @Override
            public void onSuccess(SquareTaskBean data) {
                if (taskView != null) {
                    taskView.refresh();//任务 refresh
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Reloads page 0 only while the fragment is attached and not hidden, its user-visible hint is
     * set, and Foreground.isAppBackground is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHallEvent event) {
        if (isDetached() || isHidden()) {
            return;
        }
        try {
            if (getUserVisibleHint() && Foreground.isAppBackground) {
                loadData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a change to one trend from event_notify_dynamic. The first item with the same
     * trendid is removed if the event model is flagged deleted; otherwise its like, evaluation,
     * follow and friend fields are copied in. Breaking right after also keeps the for-each from
     * stepping on through a list it has just removed from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        if (StringUtil.equals(event.getTag(), "event_notify_dynamic")) {
            TrendsModel trendsModel = (TrendsModel) event.getObj();
            if (adapter != null) {
                List<TrendsModel> trendsEntityList = adapter.getData();
                if (trendsEntityList != null) {
                    for (TrendsModel item : trendsEntityList) {
                        if (StringUtil.equals(item.trendid, trendsModel.trendid)) {
                            if (trendsModel.isDetele) {
                                trendsEntityList.remove(item);
                            } else {
                                item.is_up = trendsModel.is_up;
                                item.evaluationok = trendsModel.evaluationok;
                                item.isfollow = trendsModel.isfollow;
                                item.isfriend = trendsModel.isfriend;

                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Refreshes only when the event's position is 1 and more than five minutes (300000 ms) have
     * passed since the last loadData; an event four minutes after a load is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IsVisibleToUserEvent event) {
        if (isDetached() || isHidden()) {
            return;
        }
        //超过5分钟再刷新
        if (event != null && event.getPosition() == 1 && System.currentTimeMillis() - refreshtime > 5 * 60 * 1000) {
            loadData(true);
        }
    }

    /**
     * After the network reconnects, reloads only if the view exists and the list is empty, so a
     * list that already has items is not reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent event) {
        if (event != null && event.isConnected() && getView() != null) {
            if (adapter.getData() == null || adapter.getData().size() <= 0) {
                loadData(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 601 is the request code used when the task page is opened from the header; coming back
        // from it refreshes tasks.
        if(requestCode==601){
            refreshTask();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootLayout = null;
        // Releases the bound views; the fields set by TrendListFragment_ViewBinding stay null
        // until the view is created again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so events still arrive between onDestroyView
        // and onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
