/*
 * Shows one home tab's paged user list, where the tab is chosen by the parcelable passed to
 * newInstance, and lets the user greet, chat with or quick-video-call each entry. initData reads
 * the arguments and then builds the adapter and layout manager from the tab's viewtype. loadData
 * drives paging through HomeService for pull-to-refresh, load-more, near-end scrolling and the
 * retry button. EventBus subscribers registered in onCreate keep the list in sync: they mark
 * greeted users, switch grid and list mode while keeping the loaded items, reload on reconnect or
 * when the tab comes back, and overlay a one-item video-call guide. A Handler countdown and the
 * currentPlay fields track voice-intro playback, which stopPlay tears down on refresh, on pause
 * and when another tab is selected.
 */
package com.mm.home.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.event.NetworkStateEvent;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.home.event.IsVisibleToUserEvent;
import com.mm.framework.data.home.event.ListModeChangeEvent;
import com.mm.framework.data.home.event.RefreshRecommendEvent;
import com.mm.framework.data.login.EmbargoInfo;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.service.HomeService;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.Foreground;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.framework.utils.audio.IAudioPlayListener;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.home.R;
import com.mm.home.R2;
import com.mm.home.adapter.HomeGridThreeAdapter;
import com.mm.home.adapter.HomeGridTwoAdapter;
import com.mm.home.adapter.HomeListAdapter;
import com.mm.home.adapter.viewholder.HomeListViewHolder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendsFragment extends MichatBaseFragment {
    public static final String BUNDLE_TITLE= "title";
    /**
     * Zero-based page index sent to getUserList; a refresh resets it to 0, load-more adds one, and
     * a failed load-more takes that step back.
     */
    private int page;

    private String tab;
    private InitParamBean.NearlistBean nearlistBean;
    Unbinder unbinder;
    /**
     * Guards against overlapping load-more requests from the footer and the scroll listener;
     * setNoDataView or onFail clears it when a request ends.
     */
    private boolean isLoadingMore;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //加载为空是显示出来的view
    private View rvEmptyView;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private RoundButton rb_error;
    private View view_empty,view_error;
    private View rootView;
    private BaseQuickAdapter adapter;//adapter采用了基类
    /**
     * Set each time loadData runs; the IsVisibleToUserEvent handler compares against it so the
     * list is only refetched after it has gone stale.
     */
    private long lastGetDataTime;//上次获取数据时间
    private int fragementPosition;

    /**
     * Index of the first fully visible row, updated on every scroll; stays -1 until the list
     * scrolls, which blocks the video-call guide until then.
     */
    private int firstPosition = -1;
    /**
     * Image aspect ratio handed to the grid adapters; initData defaults it to 1 when the tab
     * supplies no usable number.
     */
    private double recommImageRatio;

    /**
     * Fixed view id for the guide overlay, so addGuideCallVideoView can find an overlay already
     * added to the activity content and not add a second one.
     */
    private static final int GUIDE_VIEW_ID = 16811537;



    /**
     * Shared by every adapter this fragment creates, so a grid/list mode switch keeps the same
     * item-click behaviour.
     */
    private BaseQuickAdapter.OnItemClickListener adapterItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reports the click under a recommend or a nearby event name, depending on whether
            // this tab's key is "recomms".
            UmengUtil.postUmeng(StringUtil.equals(tab,"recomms") ? "home_click_recomms" : "home_click_nearlist");

            List<UserlistInfo> dataList = adapter.getData();
            // Ignores clicks whose position is past the end of the current data, e.g. position 5
            // with 5 items (size - 1 = 4 < 5).
            if(dataList == null || dataList.size() - 1 < position){
                return;
            }

            UserlistInfo data = dataList.get(position);
            if(data == null){
                return;
            }

            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = data.userid;
            // Picks the avatar for the request: the middle-size photo first, then the plain head
            // photo, otherwise an empty string.
            if(!StringUtil.isEmpty(data.midleheadpho)){
                param.midleheadpho = data.midleheadpho;
            }else if(!StringUtil.isEmpty(data.headpho)){
                param.midleheadpho = data.headpho;
            }else{
                param.midleheadpho = "";
            }
            param.tab = tab;
            // Navigation receives only the user id; the profile screen is opened by id alone.
            RouterUtil.Mine.navUserInfoDetail(param.userid);

        }
    };


    /**
     * Stores the tab descriptor and its index in the arguments; initData reads them back under the
     * same keys ("title" and "position").
     */
    public static RecommendsFragment newInstance(InitParamBean.NearlistBean  title ,int fragementPosition) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, title);
        args.putInt("position",fragementPosition);

        RecommendsFragment fragment = new RecommendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommends;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout from getContentView; ButterKnife then binds
        // recyclerView and refreshLayout, which initAdapter needs. The binding is released in
        // onDestroyView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life rather than the view's, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        initData();

    }
    @Override
    protected void initData() {
        // Copies the saved location into the shared Config as strings, so later user-list requests
        // can read the current coordinates.
        Config.strLatitude = AppSetUtil.getLocationLatitude() + "";
        Config.strLongitude = AppSetUtil.getLocationLongitude() + "";

        // Expects the arguments from newInstance; if the bean is null, tab stays null and
        // initAdapter cannot read viewtype.
        nearlistBean = getArguments().getParcelable(BUNDLE_TITLE);
        fragementPosition = getArguments().getInt("position");


        if(nearlistBean != null){
            // Parses the ratio text, e.g. "1.5" gives 1.5, while an empty or non-numeric value
            // such as "abc" falls back to 1.
            recommImageRatio = (TextUtils.isEmpty(nearlistBean.recommImageRatio) || !StringUtil.isNumber(nearlistBean.recommImageRatio)) ? 1 : Double.valueOf(nearlistBean.recommImageRatio);
            tab = nearlistBean.key;
        }
        initAdapter();

    }
    private void initAdapter() {

        // viewtype 2 gives a two-column grid with greet buttons, 3 gives a three-column grid with
        // no greet callback, and any other value gives the single-column list.
        switch (nearlistBean.viewtype){
            case 2:
                adapter = new HomeGridTwoAdapter(R.layout.item_home_two_grid, null,recommImageRatio,new HomeGridTwoAdapter.OnHomeListClickChangener() {
                    @Override
                    public void sayHi(UserlistInfo data, SVGAImageView svgaImageView, ImageView iv_chat_ic, TextView tv_dashan,ImageView iv_dashan_icon) {
                        onSayHiClick(data,svgaImageView,iv_chat_ic,tv_dashan,iv_dashan_icon);
                    }
                });
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
                recyclerView.setLayoutManager(gridLayoutManager);
                break;
            case 3:
                adapter = new HomeGridThreeAdapter(R.layout.item_home_three_grid, null,recommImageRatio);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
                break;
            default:
                adapter = new HomeListAdapter(recyclerView,R.layout.item_home_new, null, new HomeListAdapter.OnHomeListClickChangener() {
                    @Override
                    public void sayHi(UserlistInfo data,SVGAImageView svgaImageView,ImageView iv_chat_ic, TextView tv_dashan,ImageView iv_dashan_icon) {
                        onSayHiClick(data,svgaImageView,iv_chat_ic,tv_dashan,iv_dashan_icon);
                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                break;
        }

        // The empty/error view is inflated once and kept in a field, so a later mode switch can
        // move it to the new adapter instead of inflating again.
        rvEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_layout_empty_error, null);
        view_empty= rvEmptyView.findViewById(R.id.view_empty);
        ivEmpty = rvEmptyView.findViewById(R.id.iv_empty);
        tvEmpty = rvEmptyView.findViewById(R.id.tv_empty);
        view_error = rvEmptyView.findViewById(R.id.view_error);
        rb_error = rvEmptyView.findViewById(R.id.rb_error);
        // The retry button on the error state runs a full refresh starting again from page 0.
        rb_error.setOnClickListener(v -> {
            loadData(true);
        });
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        String emptyText = getResources().getString(R.string.list_e);
        tvEmpty.setText(emptyText);
        adapter.setEmptyView(rvEmptyView);
        // Keeps any adapter header visible while the empty view is shown.
        adapter.setHeaderAndEmpty(true);

        refreshLayout.setOnRefreshListener(refreshLayout->{
            loadData(true);

        });

        // Footer-triggered load-more shares the isLoadingMore flag with the scroll listener, so
        // only one next-page request is in flight at a time.
        refreshLayout.setOnLoadMoreListener(refreshLayout->{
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
                // The cast also holds for grid mode, because GridLayoutManager extends
                // LinearLayoutManager.
                firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Prefetches when the last visible row is within three of the end, e.g. 20 items
                // and last visible index 17 gives 17 >= 17, so the load starts.
                if(((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()>= recyclerView.getLayoutManager().getItemCount() - 3){
                    // Only a downward scroll (dy > 0) triggers it, so layout passes or scrolling
                    // up near the end do not request pages.
                    if(dy > 0 && !isLoadingMore){
                        isLoadingMore = true;
                        loadData(false);
                    }
                }
            }
        });


        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the soft keyboard on any touch; returning false leaves the event to the
                // RecyclerView so scrolling and clicks still work.
                CommonUtils.hideSoftInput(v);
                return false;
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(adapterItemClickListener);



    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent commonEvent){

        // Another screen posts this tag with the greeted user's id; the matching row is flipped to
        // "1" so its button now opens chat.
        if(StringUtil.equals(commonEvent.getTag(),"event_say_hi")){
            //更新打招呼success
            if(commonEvent.getObj() != null ) {

                if(commonEvent.getObj() instanceof String){
                    String  userid = (String) commonEvent.getObj();
                    List<UserlistInfo> data = adapter.getData();
                    // Stops at the first row with that user id; a duplicate entry further down is
                    // not updated.
                    for(int i = 0 ;i < data.size();i++){
                        if(StringUtil.equals(data.get(i).userid,userid)){
                            UserlistInfo userlistInfo = data.get(i);
                            userlistInfo.is_greet = "1";
                            adapter.setData(i,userlistInfo);
                            return;
                        }
                    }


                }
            }

        }

        // The guide is only shown while this fragment is visible, and only for the row at
        // firstPosition.
        if(StringUtil.equals(commonEvent.getTag(),"event_video_card_home_guide")){
            //弹出一键视频 KEY:event_video_card_home_guide
            if(!isVisibity){
                return;
            }
            if(adapter != null){
                List<UserlistInfo> datas = adapter.getData();
                // firstPosition must be a valid index into the current data, e.g. -1 before any
                // scroll or 10 with only 8 rows both skip the guide.
                if(datas != null && firstPosition >= 0 && datas.size() - 1 >= firstPosition){
                    UserlistInfo userlistInfo = datas.get(firstPosition);
                    if(userlistInfo != null){
                        addGuideCallVideoView(userlistInfo);

                    }

                }
            }

        }

    }



    @Override
    protected void lazyFetchData() {
        // Runs on the first lazy fetch: shows the loading indicator, which the request callbacks
        // later dismiss, and loads page 0.
        showLoading("");
        loadData(true);
    }

    public void loadData(boolean isRefresh){
        // Stamped before the request, so even a failed load counts toward the five-minute
        // staleness check.
        lastGetDataTime = System.currentTimeMillis();
        if (isRefresh) {
            // A refresh also stops any voice intro that is playing, since its row may be replaced
            // by the new data.
            page = 0;
            stopPlay();
        } else {
            page ++;
        }
        HomeService homeService = new HomeService();
        homeService.getUserList(tab, page, new ReqCallback<List<UserlistInfo>>() {
            @Override
            public void onSuccess(List<UserlistInfo> data) {
                // Drops the response once the activity is gone or the views are unbound, so no
                // released view is touched.
                if(getActivity() == null || getActivity().isFinishing() || refreshLayout == null){
                    return;
                }

                dismissLoading();
                if(isRefresh){
                    // An empty or null first page leaves the rows already shown in place and does
                    // not clear them.
                    if(data!= null && data.size() >0){
                        adapter.setNewData(data);
                    }
                    refreshLayout.finishRefresh();
                }else {
                    // A non-empty page is appended; an empty one marks the footer as no-more-data,
                    // which stops further footer load-more.
                    if(data!=null&&data.size()>0){

                        adapter.addData(data);
                        refreshLayout.finishLoadMore();
                    }else{
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Success always shows the empty layout rather than the error layout;
                // setNoDataView also clears isLoadingMore.
                setNoDataView(true);


            }

            @Override
            public void onFail(int code, String msg) {
                if(getActivity() == null || getActivity().isFinishing() || refreshLayout == null){
                    return;
                }

                dismissLoading();
                // On failure the flag is cleared here because setNoDataView is reached only
                // afterwards.
                isLoadingMore = false;
                if(isRefresh) {
                    refreshLayout.finishRefresh();
                } else{
                    // Undoes the increment from loadData, e.g. page 3 fails and goes back to 2, so
                    // the next load-more asks for page 3 again.
                    page--;
                    refreshLayout.finishLoadMore();
                }
                setNoDataView(false);
                // Code 101 posts an event asking the home screen to close. Code -1 carries a JSON
                // block notice in msg, shown in a dialog that cannot be dismissed and whose button
                // opens the support link. Any other code shows msg as a toast.
                if (code == 101 ) {
                    EventBus.getDefault().post(new CloseHomeEvent(true));
                } else if (code == -1){
                    EmbargoInfo embargoInfo = GsonUtil.fromJson(msg, EmbargoInfo.class);
                    if (embargoInfo != null) {
                        UmengUtil.postUmeng("home_ban");
                        new ConfirmDialog.Builder(getContext())
                                .isSingle(true)
                                .canceled(false)
                                .dismiss(false)
                                .content(embargoInfo.message)
                                .right("联系客服", dialog -> PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext()))
                                .build().show();
                    }
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }

            }
        });
    }
    /**
     * The flag passed in picks between the empty and error layouts inside the shared view; whether
     * that view shows at all depends only on whether the adapter holds data.
     */
    private void setNoDataView(boolean emptyViewState){

      isLoadingMore = false;
      boolean  hasData = adapter.getData() != null && adapter.getData().size()>0;
        view_empty.setVisibility(emptyViewState? View.VISIBLE:View.GONE);
        view_error.setVisibility(emptyViewState? View.GONE:View.VISIBLE);
        adapter.getEmptyView().setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    public final int WHAT_PLAY = 10;

    /**
     * Counts down the voice intro once per second: a message carrying N re-posts N - 1 after 1000
     * ms while a holder is playing. Starting at 3, messages 3, 2, 1, 0 re-post and -1 calls
     * stopPlay about four seconds later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WHAT_PLAY:
                    int time = (int)msg.obj;
                    if(time >= 0 && currentPlayHolder != null) {
                        Message msgMsg = new Message();
                        msgMsg.what = WHAT_PLAY;
                        msgMsg.obj = time - 1;
                        sendMessageDelayed(msgMsg, 1000);
                    }else{
                        stopPlay();
                    }
                    break;
            }
        }
    };


    /**
     * 在列表上方显示一键视频引导
     * @param onItem
     */
    private synchronized void addGuideCallVideoView(UserlistInfo onItem){
        // Skipped when the user has turned the video guide off, when there is no item, or when an
        // overlay with GUIDE_VIEW_ID is already attached.
        if(!UserSession.getGuideVideo()){//一键视频关闭了弹窗
            return;
        }
        if(onItem == null){
            return;
        }
        List<UserlistInfo> data = new ArrayList<>();
        data.add(onItem);
        ViewGroup rootView = (ViewGroup)getActivity().findViewById(android.R.id.content);
        View viewById = rootView.findViewById(GUIDE_VIEW_ID);
        if(viewById != null){
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_guide_call_video_recommend,null);
        view.setId(GUIDE_VIEW_ID);
        int[] outLocation = new int[2];
        // Places the guide card at the list's on-screen top, so it lines up over the real first
        // row.
        recyclerView.getLocationOnScreen(outLocation);
        View view_guide = view.findViewById(R.id.view_guide);
        View view_click = view.findViewById(R.id.view_click);
        ((ViewGroup.MarginLayoutParams)view_guide.getLayoutParams()).topMargin = outLocation[1];
        RecyclerView recyclerView_guide = view.findViewById(R.id.recyclerView);
        // The overlay reuses the list item layout with a single-item copy of the row and no greet
        // callback.
        HomeListAdapter homeFourThumbPlusAdapter = new HomeListAdapter(R.layout.item_home_new, data, null);
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, recyclerView_guide, homeFourThumbPlusAdapter, -1);
        if(rootView != null){
            rootView.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay removes it before opening that user's profile, so it
                    // does not remain over the home screen.
                    rootView.removeView(view);
                    RouterUtil.Mine.navUserInfoDetail(onItem.userid);

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshRecommendEvent event){

        try {
            // Refreshes only when this fragment's user-visible hint is set and Foreground reports
            // the app as backgrounded.
            if(getUserVisibleHint() && Foreground.isAppBackground){
                loadData(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent event){

        if(event != null){
            // On reconnect, reloads only when the list is still empty, so rows already loaded are
            // not reset.
            if(event.isConnected()){
                //先判断adapter是否为空，再刷新
             if(adapter!= null){
                 if( adapter.getData() == null || adapter.getData().size() == 0){
                         loadData(true);
                 }
             }

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IsVisibleToUserEvent event){
        if (isDetached() || isHidden()) {
            return;
        }
        if (event == null) {
            return;
        }

            // Position 0 (this tab re-selected) refreshes only when more than 5 * 60 * 1000 =
            // 300000 ms have passed since the last load; any other position stops audio playback.
            if(event.getPosition() == 0){
                if(System.currentTimeMillis() - lastGetDataTime > 5 * 60 * 1000){
                    loadData(true);
                }
            }else{
                stopPlay();
            }

    }



    /**
     * 宫格模式改变

     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ListModeChangeEvent event){
        if(event != null){
            // The new adapter is built around the current data list, so switching mode keeps the
            // loaded rows and paging position. Type 3 gives the two-column grid and anything else
            // gives the list.
            List data = adapter.getData();
            if(event.getType() == 3){
                adapter =  new HomeGridTwoAdapter(R.layout.item_home_two_grid, data,recommImageRatio, new HomeGridTwoAdapter.OnHomeListClickChangener() {
                    @Override
                    public void sayHi(UserlistInfo data, SVGAImageView svgaImageView, ImageView iv_chat_ic,TextView tv_dashan,ImageView iv_dashan_icon) {
                        onSayHiClick(data,svgaImageView,iv_chat_ic,tv_dashan,iv_dashan_icon);
                    }
                });
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
                recyclerView.setLayoutManager(gridLayoutManager);
            }else{
                //列表模式被选中
                adapter =  new HomeListAdapter(recyclerView,R.layout.item_home_new, data, new HomeListAdapter.OnHomeListClickChangener() {
                    @Override
                    public void sayHi(UserlistInfo data,SVGAImageView svgaImageView, ImageView iv_chat_ic,TextView tv_dashan,ImageView iv_dashan_icon) {
                        onSayHiClick(data,svgaImageView,iv_chat_ic,tv_dashan,iv_dashan_icon);
                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            try {
                ((ViewGroup)rvEmptyView.getParent()).removeView(rvEmptyView);
                adapter.setEmptyView(rvEmptyView);
                adapter.setHeaderAndEmpty(true);
                recyclerView.setAdapter(adapter);
                // The scroll, refresh and touch listeners stay on the RecyclerView and
                // refreshLayout, so only the adapter-level listener needs to be set again here.
                adapter.setOnItemClickListener(adapterItemClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 处理搭讪、聊天和一键视频按钮的点击
     */
    private void onSayHiClick(UserlistInfo data,SVGAImageView svgaImageView,ImageView iv_chat_ic,TextView tv_dashan,ImageView iv_dashan_icon){
        // is_greet chooses the action: "0" sends a greeting, "1" opens chat, "2" starts a quick
        // video call; any other value does nothing.
        if(StringUtil.equals(data.is_greet,"0")){//可以搭讪
            UmengUtil.postUmeng("home_click_say_hi");

            showLoading("");
            HttpServiceManager.getInstance().sendAccostMessage(data.userid, new ReqCallback<SengMessage>() {
                @Override
                public void onSuccess(SengMessage sengMessage) {
                    // Skips the UI updates if the fragment has been detached while the request was
                    // running.
                    if(isDetached()){
                        return;
                    }
                    dismissLoading();
                    // Updates the shared row object, so a later rebind shows the chat state
                    // without a reload.
                    data.is_greet = "1";
                    iv_dashan_icon.setVisibility(View.GONE);
                    //添加动画效果
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.setLoops(1);
                    svgaImageView.startAnimation();
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            iv_chat_ic.setVisibility(View.VISIBLE);
                            if(tv_dashan!= null){
                                tv_dashan.setVisibility(View.VISIBLE);
                                tv_dashan.setText("和她聊天");
                            }
                            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.chat_alpha_anim);
                            iv_chat_ic.startAnimation(anim);
                            svgaImageView.setCallback(null);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    ToastUtil.showShortToastCenter("搭讪成功");
                }

                @Override
                public void onFail(int code, String msg) {
                    dismissLoading();
                    // Shows the server message and brings back the label.
                    ToastUtil.showLongToastCenter(msg);
                    if(tv_dashan!= null){
                        tv_dashan.setVisibility(View.VISIBLE);
                    }

                }
            });
        }else if(StringUtil.equals(data.is_greet,"1")){//可以im 聊天
            UmengUtil.postUmeng("home_click_chat");

            UmengUtil.postUmeng(StringUtil.equals(tab,"recomms") ? "home_click_recomms_chat" : "home_click_nearlist_chat");
            RouterUtil.Chat.navChat(data.userid, data.nickname, data.headpho);
        }else if(StringUtil.equals(data.is_greet,"2")){//可以视频一键拨打
            // The event name ends with this tab's index, which keeps quick-call clicks separate
            // per tab.
            UmengUtil.postUmeng("chat_mode_call_video_quick_"+fragementPosition);

            if(activity == null){
                return;
            }
            // A quick call needs READ_PHONE_STATE; without it, an explanation dialog asks for it
            // first and the call starts only after the grant.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                new PermissionDialog(activity)
                        .setPermissionTitle(getString(R.string.read_phone_state_title))
                        .setPermissionContent(getString(R.string.read_phone_state_content))
                        .setOnPermissionGrantClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.requestPermissions(new ICallback() {
                                    @Override
                                    public void success() {
                                        ARouter.getInstance()
                                                .navigation(CallProvider.class)
                                                .callAudioOrVideo(mContext, 1000, data.userid,CallInmodeEnum.FAST.getType(),false);
                                    }

                                    @Override
                                    public void fail() {
                                        showLongToast(getString(R.string.read_phone_state_denied));
                                    }
                                }, new String[]{Manifest.permission.READ_PHONE_STATE});
                            }
                        })
                        .show();
            }else {
            ARouter.getInstance()
                    .navigation(CallProvider.class)
                    .callAudioOrVideo(mContext, 1000, data.userid,CallInmodeEnum.FAST.getType(),false);}

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here leaves recyclerView and refreshLayout null; loadData's callbacks check
        // refreshLayout for this case.
        rootLayout = null;
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; subscribers stay live while the view is
        // destroyed and recreated.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice intro whenever the fragment pauses, so audio does not keep playing
        // off-screen.
        stopPlay();

    }

    /**
     * Holder, item and position of the row whose voice intro is playing; the countdown keeps
     * running only while the holder is set.
     */
    private HomeListViewHolder currentPlayHolder;
    private UserlistInfo currentPlayItem;

    private int currentPlayPosition;

    private void startAudio(UserlistInfo item, int position, HomeListViewHolder holder) {

        // The countdown length comes from the item's duration text; a missing or bad value gives
        // 0, so the countdown runs from 0 and ends about one second later.
        int timeLength = StringUtil.parseInteger(item.memomemotime,0);
        try {
            // Stops any earlier intro first, so only one row plays at a time.
            stopPlay();
            currentPlayItem = item;
            currentPlayHolder = holder;
            currentPlayPosition = position;
            AudioPlayManager.getInstance(true).startPlay(getContext(), Uri.parse(item.memosound), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    Message msg = new Message();
                    msg.what = WHAT_PLAY;
                    // Starts the countdown only once the player reports that playback began.
                    msg.obj = timeLength;
                    handler.sendMessage(msg);
                }

                @Override
                public void onStop(Uri uri) {
                    //暂停动画
                    pausePlay();
                }

                @Override
                public void onComplete(Uri uri) {
                    pausePlay();

                }
            });
        } catch (Exception e) {
            // Any exception while starting playback shows an error toast and resets the play
            // state.
            ToastUtil.showShortToastCenter("音频播放错误");
            stopPlay();
        }
    }

    /**
     * Does nothing when no item is playing; otherwise it clears the countdown and state, then
     * stops the shared player.
     */
    private void stopPlay() {
        if(currentPlayItem != null){
            pausePlay();
            AudioPlayManager.getInstance().stopPlay();
        }
    }

    /**
     * Removes pending countdown messages and clears the holder and item, which also stops the
     * Handler from re-posting.
     */
    private void pausePlay() {
        if(handler != null){
            handler.removeMessages(WHAT_PLAY);
        }
        if(currentPlayHolder!= null){
            currentPlayHolder = null;
            currentPlayItem = null;
        }
    }

}
