/*
 * Plays a vertically swiped list of live rooms for a viewer, with one shared VideoView that
 * startPlay detaches and re-inserts into whichever page becomes current. The presenter owns the
 * anchor list that the pager adapter also reads, and it makes the room calls (join, quit group,
 * exit, follow, paging), whose results return through the ISpectatorView callbacks below.
 * LiveConfig holds the room and group now joined, and startPlay rewrites it on every switch.
 * EventBus group messages are filtered by that group id and drawn into the current page's top and
 * bottom views. windowEnum is a three-state switch between the normal view, an open drawer (LEFT)
 * and hidden overlays (RIGHT), driven by the swipe callbacks.
 */
package com.mm.live.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.event.FollowEvent;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.EnterLiveRoomBean;
import com.mm.framework.data.live.ILiveSpectatorListener;
import com.mm.framework.data.live.ISpectatorDrawerListener;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveFinishReasonEnum;
import com.mm.framework.data.live.LiveMsgBarrageBean;
import com.mm.framework.data.live.LiveMsgBean;
import com.mm.framework.data.live.LiveMsgEnum;
import com.mm.framework.data.live.LiveMsgGiftBean;
import com.mm.framework.data.live.LiveMsgInfoBean;
import com.mm.framework.data.live.LiveMsgNobleBean;
import com.mm.framework.data.live.LiveMsgSystemBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.data.live.SpectatorFinishBean;
import com.mm.framework.data.live.SpectatorWindowEnum;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SoftKeyBoardListener;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.utils.rom.BadgeUtil;
import com.mm.framework.widget.video.VerticalViewPager;
import com.mm.framework.widget.video.cache.PreloadManager;
import com.mm.framework.widget.video.cache.ProxyVideoCacheManager;
import com.mm.framework.widget.video.controller.VideoController;
import com.mm.live.R;
import com.mm.live.adapter.LiveSpectatorAdapter;
import com.mm.live.ui.activity.base.BaseSpectatorActivity;
import com.mm.live.ui.dialog.SpectatorFollowExitDialog;
import com.mm.live.ui.mvp.contract.ISpectatorContract;
import com.mm.live.ui.mvp.presenter.SpectatorPresenter;
import com.mm.live.ui.widget.LiveEnterFailView;
import com.mm.live.ui.widget.LiveErrorView;
import com.mm.live.ui.widget.LiveSpectatorListView;
import com.mm.live.ui.widget.SpectatorDrawerView;
import com.mm.live.util.LiveRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed through ARouter, and implements the page, drawer and fail-view listener interfaces so
 * that every page widget calls back into this one activity.
 */
@Route(path = ARouterConfig.Live.SPECTATORLIST)
public class SpectatorListActivity extends BaseSpectatorActivity<ISpectatorContract.ISpectatorView, ISpectatorContract.ISpectatorPresenter> implements ISpectatorContract.ISpectatorView, ILiveSpectatorListener, LiveSpectatorListView.IVideoControllerChangener, ISpectatorDrawerListener, LiveEnterFailView.OnLiveEnterFailChangener, View.OnClickListener {

    /**
     * Injected by ARouter from the "data" extra and handed to the presenter in initView; after
     * that the code reads the list only through mPresenter.getAnchorArrayList().
     */
    @Autowired(name = "data")
    ArrayList<AnchorBean> anchorList;

    private VerticalViewPager mViewPager;
    private SmartRefreshLayout refreshLayout;
    private VideoView mVideoView;
    private VideoController mController;
    /**
     * Index of the page now playing. It starts at 0, so the first page plays on launch, and only
     * startPlay changes it, once a child page with that position is found.
     */
    private int mCurPos;
    private LiveSpectatorAdapter videoAdapter;

    private SpectatorDrawerView drawer;

    /**
     * DEF shows the overlays, LEFT means the drawer is open, and RIGHT means the overlays are
     * hidden. startPlay reads it to set the overlay visibility of each attached page.
     */
    private SpectatorWindowEnum windowEnum = SpectatorWindowEnum.DEF;

    /**
     * Rewritten on every pass of the loop in startPlay; after a match it holds the playing page's
     * holder, which all UI callbacks write into. Null until the first startPlay, hence the null
     * checks throughout.
     */
    private LiveSpectatorAdapter.ViewHolder viewHolder;
    private View root;
    private ImageView iv_close;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back; only when it declines, or no player
        // exists, does the exit path run, which may show the follow dialog instead of leaving.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            exitLive();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy but before the player is released, so no later group
        // message reaches pages whose player is gone.
        EventBus.getDefault().unregister(this);
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Drops queued preload work and cached proxy files for this list, since the next list
        // starts from scratch.
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(this);
        // The follow runnables sit on the application handler, which outlives this activity, so
        // they must be removed here or they would run after destroy.
        clearRunannble();
    }

    @Override
    public ISpectatorContract.ISpectatorPresenter createPresenter() {
        return new SpectatorPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_activity_spectator_list;
    }

    @Override
    protected void initView() {
        super.initView();
        root = findViewById(R.id.root);
        mViewPager = findViewById(R.id.vvp);
        refreshLayout = findViewById(R.id.refreshLayout);
        drawer = findViewById(R.id.drawer);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        // Must run before initViewPager, because the adapter is built from the presenter's list;
        // both then share one list object, so later additions appear after notifyDataSetChanged.
        mPresenter.setAnchorArrayList(anchorList);
        EventBus.getDefault().register(this);
        // The drawer starts closed with zero offset, matching windowEnum DEF.
        drawer.hideDrawerView(0);

        initViewPager();
        initVideoView();
        // startPlay and the scroll-state callback both use mPreloadManager, so it must be set
        // before the posted first play runs.
        mPreloadManager = PreloadManager.getInstance(this);

        // Selecting the page that is already current does not fire onPageSelected, so the first
        // play is started by hand below.
        mViewPager.setCurrentItem(mCurPos);
        //初始化时需要手动播放第一个
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay(mCurPos);
            }
        }, 20);

        refreshLayout.setEnableNestedScroll(true);
        initSession();
    }

    private BottomSheetDialogFragment sessionSheetDialog;

    private void initSession() {
        // viewHolder is still null here, so only the field is stored; startPlay copies it into
        // each page's bottom view.
        setUnReadCount(BadgeUtil.getUnReadCount());
        if (sessionSheetDialog == null) {
            // Created once and reused by showSessionList for the rest of the activity's life.
            sessionSheetDialog = RouterUtil.Chat.getProvider().getBottomSessionList(mContext);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The result arrives in getActivityFloatViewSuccess, which applies it only if a page
        // holder already exists.
        mPresenter.getActivityFloatView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_close.setOnClickListener(this);
        drawer.addLiveListener(this);

        // Both requests send the current room id, or an empty string when there is no anchor at
        // mCurPos; the results come back in refreshDownFinish and moreDownFinish, which stop the
        // animations.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            AnchorBean currentAnchor = mPresenter.getCurrentAnchor(mCurPos);
            mPresenter.refreshDown(currentAnchor != null ? currentAnchor.getRoomid() : "");
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            AnchorBean currentAnchor = mPresenter.getCurrentAnchor(mCurPos);
            mPresenter.loadDownMore(currentAnchor != null ? currentAnchor.getRoomid() : "");
        });
    }

    private PreloadManager mPreloadManager;

    private void initViewPager() {
        // Keeps four pages on each side of the current one attached, so swiping back does not
        // rebuild page views and startPlay can find them among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        videoAdapter = new LiveSpectatorAdapter(mPresenter.getAnchorArrayList());
        mViewPager.setAdapter(videoAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The listener keeps its own state: mCurItem is the page current when a drag starts, and
        // mIsReverseScroll is the direction of the last drag.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While dragging toward a higher index the reported position stays at mCurItem, so
                // there is nothing to update. Dragging back from page 3 reports position 2, which
                // sets the reverse flag.
                if (position == mCurItem) {
                    return;
                }
                //如果往上滑动的话，加载前一个的数据
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                UmengUtil.postUmeng("live_behavior_go_other");

                // Pull-to-refresh is enabled only on the first page, and load-more only on the
                // last page when it is not also the first. With 5 rooms: page 0 allows refresh,
                // page 4 allows load-more, page 2 allows neither.
                if (refreshLayout != null) {
                    ArrayList<AnchorBean> anchorList = mPresenter.getAnchorArrayList();
                    boolean hasMoreData = true;
                    boolean isUpClick = false;
                    if (position == 0) {
                        hasMoreData = false;
                    } else if (position == (anchorList != null ? anchorList.size() - 1 : -1)) {
                        hasMoreData = true;
                        if (position != 0) isUpClick = true;
                    } else {
                        isUpClick = false;
                        hasMoreData = true;
                    }
                    refreshLayout.setEnableLoadMore(isUpClick);
                    refreshLayout.setEnableRefresh(!hasMoreData);
                }

                // Skipping the page that is already playing keeps its stream from restarting.
                if (position == mCurPos) {
                    return;
                }
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading pauses during any drag or settle and resumes once the pager is idle,
                // each time using the playing index and the last drag direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * 接收消息集合
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {//推送群消息
        // Drops events that arrive after destroy or that lack a tag or payload; each tag branch
        // below also checks that the payload has the expected type.
        if (isDestroyed() || event == null || event.getTag() == null || event.getObj() == null) return;

        if (StringUtil.equals(event.getTag(), "event_live_group")) {
            if (event.getObj() == null || !(event.getObj() instanceof LiveRoomBean.DataBean)) return;
            LiveRoomBean.DataBean dataBean = (LiveRoomBean.DataBean) event.getObj();
            if (dataBean == null) return;
            // Only messages for the group stored in LiveConfig, set in startPlay for the room now
            // joined, are handled; late messages from a room just left are ignored.
            if (StringUtil.equals(dataBean.getGroupId(), LiveConfig.getLiveGroupId())) {
                String extra = dataBean.getMsg_extra();
                KLog.d("tag_live_onEventBus", "msg_extra = " + extra);
                String msgType = dataBean.getMsg_type();
                if (!TextUtils.isEmpty(msgType) && StringUtil.equals(msgType, LiveMsgEnum.LIVE_INFO.getEvent())) {
                    KLog.d("tag_live_info_onEventBus", "msg_extra = " + extra);
                }
                // Any message carrying an extra refreshes the like count and ranking, whatever its
                // type.
                if (!TextUtils.isEmpty(extra)) {
                    LiveMsgInfoBean infoBean = GsonUtil.fromJson(extra, LiveMsgInfoBean.class);
                    KLog.d("tag_live_infobean_onEventBus", "infoBean = " + infoBean);
                    //刷新topView点赞人数和粉丝数
                    if (viewHolder != null && viewHolder.top_view != null && infoBean != null) {
                        viewHolder.top_view.setNumber(infoBean.getClick_num());
                        viewHolder.top_view.setRanking(infoBean.getRanking());
                    }
                }

                // Entry notices sit outside the else-if chain below, so they are checked on their
                // own.
                if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_ENTER.getEvent())) {//直播间用户入场
                    if (viewHolder != null && viewHolder.bottom_view != null) {
                        viewHolder.bottom_view.showEnterMsg(dataBean.getMsg_data());
                    }
                }
                if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_GIFT.getEvent())) {//直播间赠送礼物
                    LiveMsgGiftBean giftBean = GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgGiftBean.class);

                    if (viewHolder != null && viewHolder.bottom_view != null && giftBean != null) {
                        // A gift with an SVGA animation goes to the gifts-animation onEventBus
                        // overload, called directly rather than posted; a gift without one goes to
                        // the gift bar. The chat line is added in both cases.
                        String svga = giftBean.getSvga();
                        if (!TextUtils.isEmpty(svga)) {
                            onEventBus(new SendGiftsEvent.GiftsAnimation(svga,true));
                        }else{
                            viewHolder.bottom_view.addGift(giftBean);
                        }
                        viewHolder.bottom_view.addChatMessage(dataBean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_CHAT.getEvent())) {//直播间成员发送消息
                    // The local copy was already added by sendMessageSuccess, so adding the group
                    // echo would show one's own message twice.
                    if (dataBean.isSelf()) {//自己发的信息不添加
                        return;
                    }
                    if (viewHolder != null && viewHolder.bottom_view != null) {
                        viewHolder.bottom_view.addChatMessage(dataBean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.FOLLOW_USER_ROOM.getEvent())) {//直播间关注主播
                    if (viewHolder != null && viewHolder.bottom_view != null) {
                        viewHolder.bottom_view.addChatMessage(dataBean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_NOBLE.getEvent())) {//直播间贵族入场
                    KLog.d("lol>>>dataBean.getMsg_data()=" + dataBean.getMsg_data());
                    // The parsed bean may be null when the data does not parse, and setNobleAnimal
                    // returns early in that case.
                    setNobleAnimal(GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgNobleBean.class));
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_SYSTEM_BARRAGE.getEvent())) {//直播间系统公告
                    LiveMsgBarrageBean systemBean = GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgBarrageBean.class);
                    //弹幕
                    if (viewHolder != null && viewHolder.top_view != null && systemBean != null) {
                        viewHolder.top_view.addBarrage(systemBean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_CLOSE.getEvent())) {//直播间主播关闭直播
                    LiveMsgBean liveMsgBean = GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgBean.class);
                    if (liveMsgBean != null && !TextUtils.isEmpty(liveMsgBean.getMsg())) {
                        ToastUtil.showLongToastCenter(liveMsgBean.getMsg());
                    }
                    // The finish screen is built from the presenter's room data before finishRoom
                    // tears the room down. If no room was entered, only the room is closed.
                    EnterLiveRoomBean enterRoomBean = mPresenter.getEnterLiveRoomBean();
                    if (enterRoomBean != null) {
                        SpectatorFinishBean finishBean = new SpectatorFinishBean(enterRoomBean.getHeader(), enterRoomBean.getAnchor_id(), enterRoomBean.getNickname(), enterRoomBean.getIs_follow(), String.valueOf(enterRoomBean.getRoomid()));
                        LiveRouter.navSpectatorFinish(this, finishBean);
                    }
                    finishRoom(LiveFinishReasonEnum.SERVICE_FINISH);
                }
            }
        } else if (StringUtil.equals(event.getTag(), "event_follow")) {//修改关注
            if (event.getObj() == null || !(event.getObj() instanceof FollowEvent)) return;
            FollowEvent followEvent = (FollowEvent) event.getObj();
            EnterLiveRoomBean enterBean = mPresenter.getEnterLiveRoomBean();
            // Follow changes made elsewhere apply only when their user id matches the anchor of
            // the room now entered.
            if (enterBean != null && StringUtil.equals(followEvent.getUserId(), enterBean.getAnchor_id())) {
                followState(followEvent.isFollow());
            }
        } else if (StringUtil.equals(event.getTag(), "event_quick_join_live")) {//快速加入直播间
            if (event.getObj() == null || !(event.getObj() instanceof AnchorBean)) return;
            AnchorBean anchorBean = (AnchorBean) event.getObj();
            if (anchorBean != null) {
                // Quick join reuses the drawer path, which puts the chosen anchor into the current
                // page slot.
                openDrawerRoom(anchorBean);
            }
        } else if (StringUtil.equals(event.getTag(), "event_live_close")) {//关闭直播间
            if (event.getObj() == null || !(event.getObj() instanceof LiveFinishReasonEnum))
                return;
            // Close requests carry the reason as a LiveFinishReasonEnum; any other payload is
            // ignored.
            finishRoom((LiveFinishReasonEnum) event.getObj());
        }
    }

    /**
     * 刷新未读消息数量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        // Only the chat-message unread type updates the badge; other unread types are ignored.
        if (event.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MESSAGE) {//刷新消息未读数
            setUnReadCount(event.getUnReadCount());
        }
    }

    private int unReadCount = 0;

    private void setUnReadCount(int count) {
        // Stored even when no page exists yet, so startPlay can apply it to the page it starts.
        unReadCount = count;
        if (viewHolder != null) {
            viewHolder.bottom_view.setMsgUnReadCount(unReadCount);
        }
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */

    private void startPlay(int position) {
        ArrayList<AnchorBean> anchorList = mPresenter.getAnchorArrayList();
        if (anchorList == null) return;
        // Out-of-range positions are ignored; with 3 rooms, position 3 fails because 2 < 3.
        if (position < 0 || anchorList.size() - 1 < position) return;
        int count = mViewPager.getChildCount();
        // Every attached page gets the listeners and the overlay visibility for the current
        // windowEnum, not only the target, so neighbouring pages are ready when swiped in.
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            viewHolder = (LiveSpectatorAdapter.ViewHolder) itemView.getTag();
            //初始化数据
            switch (windowEnum) {
                case DEF:
                    showView();
                    break;
                case RIGHT:
                    hideView();
                    break;
            }
            viewHolder.lslv.setVideoControllerChangener(this);
            viewHolder.top_view.addLiveListener(this);
            viewHolder.bottom_view.addLiveListener(this, this);
            // Clears the room-closed view on each attached page, so a closed-room notice from an
            // earlier room does not stay shown.
            viewHolder.view_fail.setVisibility(View.GONE);
            viewHolder.view_fail.addListener(this);
            SoftKeyBoardListener.setListener(this, viewHolder.bottom_view);

            // Pages are matched by their adapter position, not by child index, because the pager's
            // child order need not follow page order.
            if (viewHolder.mPosition == position) {
                // Cancels the previous room's follow prompts, then stops the shared player and
                // detaches it from the old page's container.
                clearRunannble();
                mVideoView.release();
                CommonUtils.removeViewFormParent(mVideoView);
                AnchorBean anchorBean = anchorList.get(position);
                if (anchorBean != null) {
                    // Rewrites the header only when its shown user number differs from the new
                    // anchor's username.
                    if (!StringUtil.equals(viewHolder.top_view.getUserNum(), anchorBean.getUsername())) {
                        viewHolder.top_view.setUserInfo(anchorBean.getHeadpho(), anchorBean.getNickname(), anchorBean.getUsername(), anchorBean.getWatch());
                    }
                    //先退群,保存退群前房间号
                    String oldRoomId = LiveConfig.getLiveRoomId();
                    // The group id is read from LiveConfig before setLiveInfo overwrites it, so
                    // the old room's group is the one left. The new group id is the room id as a
                    // string.
                    mPresenter.quitGroup(LiveConfig.getLiveGroupId());
                    LiveConfig.setLiveInfo(anchorBean.getRoomid(), anchorBean.getUserid(), LiveConfig.LiveRole.SPECTATOR, String.valueOf(anchorBean.getRoomid()), anchorBean.getType(), null);
                    viewHolder.bottom_view.sendEnterMsg();
                    viewHolder.bottom_view.setMsgUnReadCount(unReadCount);
                    // The preload manager supplies the address to play in place of the raw play
                    // URL.
                    String playUrl = mPreloadManager.getPlayUrl(anchorBean.getPlay_url());
                    mVideoView.setUrl(playUrl);
                    mController.addControlComponent(viewHolder.lslv, true);
                    // Inserted at index 0 so the page's overlays stay drawn above the video.
                    viewHolder.mPlayerContainer.addView(mVideoView, 0);
                    mVideoView.start();
                    mCurPos = position;
                    //进入直播间-自动滑动数据需要上一个直播间的id，所以必须在LiveConfig.setLiveInfo()执行之前获取
                    mPresenter.joinRoom(oldRoomId);
                    // Stopping at the first match leaves viewHolder on the playing page and starts
                    // only one stream.
                    break;
                }
            }
        }
        // Loads more rooms once the current index is within the last two; with 10 rooms, index 8
        // triggers it. The check runs even when no page matched, using the room id now in
        // LiveConfig.
        if (mCurPos >= anchorList.size() - 2) {
            //执行自动加载
            mPresenter.autoDownData(LiveConfig.getLiveRoomId());
        }
    }

    private void initVideoView() {
        // One looping player serves every page; the controller is attached once here, and each
        // page's control component is added to it in startPlay.
        mVideoView = new VideoView<>(this);

        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(5);

        mController = new VideoController(this);
        mVideoView.setVideoController(mController);
    }

    /**
     * Runs focus_time seconds after joinRoomSuccess. It reads the follow flag when it runs, so if
     * the user followed meanwhile the float is closed instead of opened.
     */
    private Runnable floatFollowRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed() || isFinishing()) return;
            Log.e("CustomHandler", "执行1");
            EnterLiveRoomBean enterLiveRoomBean = mPresenter.getEnterLiveRoomBean();
            if (enterLiveRoomBean != null) {
                openFollowFloat(!StringUtil.isTrue(enterLiveRoomBean.getIs_follow()));
            }
        }
    };

    private boolean isExitShowDialog;
    /**
     * Set guide_time seconds after joining an unfollowed room; from then on exitLive shows the
     * follow dialog instead of leaving.
     */
    private Runnable exitShowDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed() || isFinishing()) return;
            isExitShowDialog = true;
        }
    };


    @Override
    public void setNobleAnimal(LiveMsgNobleBean lnb) {//贵族入场动画

        // The entry banner is added whenever a bean exists; only a bean with an SVGA name also
        // schedules message 1, holding that name, on mHandler 4000 ms later.
        if (viewHolder != null && viewHolder.bottom_view != null && lnb != null) {
            viewHolder.bottom_view.addNobleAnimal(lnb);
        }

        if (lnb == null || StringUtil.isEmpty(lnb.getSvga())) {
            return;
        }
        Message msg = new Message();
        msg.obj = lnb.getSvga();
        msg.what = 1;
        mHandler.sendMessageDelayed(msg, 4 * 1000);
    }

    private SpectatorFollowExitDialog spectatorFollowExitDialog;

    @Override
    public void addLocaLofficialMessage(String officialMessage) {
        // The official text is added only while the chat list is empty, so it becomes the first
        // line; it is built as a LIVE_SYSTEM message that is not from the user.
        if (viewHolder != null && viewHolder.bottom_view != null && viewHolder.bottom_view.getMsgSize() == 0) {
            LiveRoomBean.DataBean systemBean = new LiveRoomBean.DataBean(LiveMsgEnum.LIVE_SYSTEM.getEvent(), GsonUtil.toJson(new LiveMsgSystemBean(officialMessage)), false, null);
            viewHolder.bottom_view.addChatMessage(systemBean);
        }
    }

    @Override
    public void share(ShareEnum shareEnum) {
        mPresenter.share(this, shareEnum);
    }

    @Override
    public void exitLive() {
        // The dialog applies only after the guide delay has passed and while the anchor is still
        // not followed; in that branch the method returns without exiting.
        if (isExitShowDialog) {//未关注时退出先弹关注引导
            EnterLiveRoomBean enterLiveRoomBean = mPresenter.getEnterLiveRoomBean();
            if (enterLiveRoomBean != null && !StringUtil.isTrue(enterLiveRoomBean.getIs_follow())) {
                if (spectatorFollowExitDialog != null) {
                    spectatorFollowExitDialog.show();
                }
                return;
            }
        }
        exitLiveNew();
    }

    public void exitLiveNew() {
        // The exit request goes through the presenter, which calls back liveExitRoom, which
        // finishes the room.
        mPresenter.liveExit();
    }

    @Override
    public void report() {
        LiveRouter.navLiveReport(this, LiveConfig.getLiveAnchorId());
    }

    @Override
    public void showGift() {
        // root is passed as the view the gift window is shown against, for the anchor and room in
        // LiveConfig.
        showKnapsackWindow(LiveConfig.getLiveAnchorId(), LiveConfig.getLiveRoomId(), root);
    }

    /**
     * 显示现有的会话列表
     */
    @Override
    public void showSessionList() {
        if (sessionSheetDialog != null) {
            // Once the fragment has built its Dialog, later opens show that Dialog again; the
            // first open adds the fragment under the tag "msg".
            if (sessionSheetDialog.getDialog() != null) {
                sessionSheetDialog.getDialog().show();
            } else {
                sessionSheetDialog.show(getSupportFragmentManager(), "msg");
            }
        }
    }

    @Override
    public void openNoble() {
        RouterUtil.Pay.navNobleCenterActivity(LiveConfig.getLiveRoomId(), "room");
    }

    @Override
    public void sendTextMessage(String msg) {
        mPresenter.sendTextMessage(msg);
    }

    @Override
    public void follow() {
        mPresenter.followAnchor();
    }

    @Override
    public boolean playBefore() {
        // Always false.
        return false;
    }

    @Override
    public void singleClick(ControlWrapper mControlWrapper) {
        // A single tap calls start on the player through the control wrapper.
        mControlWrapper.start();
    }

    @Override
    public void doubleClick() {

    }

    @Override
    public void topScroll(float scrollY) {

    }

    @Override
    public void bottomScroll(float scrollY) {

    }

    @Override
    public void moreAnchor() {
        // The more button acts as a left swipe with zero offset: from DEF it opens the drawer, and
        // from RIGHT it brings the overlays back.
        leftScroll(0);
    }

    @Override
    public void rightScroll(float scrollXRight) {
        // A right swipe hides the overlays from DEF, or closes the drawer from LEFT, where
        // hideDrawer sets the state back to DEF. In RIGHT it does nothing.
        switch (windowEnum) {
            case DEF:
                windowEnum = SpectatorWindowEnum.RIGHT;
                hideView();
                break;
            case LEFT:
                hideDrawer();
                drawer.hideDrawerView(scrollXRight);
                break;
        }
    }

    @Override
    public void leftScroll(float scrollXLeft) {
        // A left swipe opens the drawer from DEF and hides the header's more button, or shows the
        // overlays again from RIGHT. In LEFT it does nothing.
        switch (windowEnum) {
            case DEF:
                windowEnum = SpectatorWindowEnum.LEFT;
                drawer.showDrawerView(scrollXLeft);
                if (viewHolder != null && viewHolder.top_view != null) {
                    viewHolder.top_view.setMoreVisibility(View.GONE);
                }
                break;
            case RIGHT:
                windowEnum = SpectatorWindowEnum.DEF;
                showView();
                break;
        }
    }

    @Override
    public void reloadPlay() {
        // Restarts the current page in full, including quitting and rejoining the room's group.
        startPlay(mCurPos);
    }

    @Override
    public void palyError(LiveErrorView view) {
        // The playback error view is shown only while the room-closed view is hidden, so the two
        // never stack.
        if (viewHolder != null && viewHolder.view_fail != null && viewHolder.view_fail.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendMessageSuccess(LiveMsgTextBean entity) {
        if (viewHolder != null && viewHolder.bottom_view != null) {
            // The local echo is marked as the user's own with their user id, which is why the
            // group copy is skipped in onEventBus.
            LiveRoomBean.DataBean dataBean = new LiveRoomBean.DataBean(LiveMsgEnum.LIVE_CHAT.getEvent(), GsonUtil.toJson(entity), true, UserSession.getUserid());
            viewHolder.bottom_view.addChatMessage(dataBean);
        }
    }

    @Override
    public void joinRoomSuccess(EnterLiveRoomBean bean) {
        // A null result leaves the page as it is.
        if (bean == null) return;
        if (viewHolder != null && viewHolder.top_view != null) {
            viewHolder.top_view.setNumber(bean.getClick_num());
            // Runs inside the top-view check, so the presenter's follow flag is synced only when a
            // page holder exists.
            followState(StringUtil.isTrue(bean.getIs_follow()));
        }
        if (viewHolder != null && viewHolder.bottom_view != null) {
            viewHolder.bottom_view.initFloatFollow(bean.getNickname(), bean.getHeader(), bean.getIs_follow());
            // Prompts are scheduled only for unfollowed anchors. The delays are in seconds;
            // focus_time 30 gives 30000 ms, and the long literal keeps the product in long
            // arithmetic.
            if (!StringUtil.isTrue(bean.getIs_follow())) {
                Log.e("CustomHandler", "开始");
                BaseAppLication.getContext().getHandler().postDelayed(floatFollowRunnable, bean.getFocus_time() * 1000L);
                BaseAppLication.getContext().getHandler().postDelayed(exitShowDialogRunnable, bean.getGuide_time() * 1000L);
                // A new dialog is built for each unfollowed room. Its follow button sends the
                // follow and then exits, and cancel just exits.
                spectatorFollowExitDialog = new SpectatorFollowExitDialog(mContext, bean.getHeader());
                spectatorFollowExitDialog.setOnClickViewListener(new SpectatorFollowExitDialog.OnClickViewListener() {
                    @Override
                    public void onClickView(int viewId) {
                        if (viewId == R.id.tv_follow) {
                            mPresenter.followAnchor();
                            exitLiveNew();
                        } else if (viewId == R.id.tv_cancel) {
                            exitLiveNew();
                        }
                    }
                });
            }
            // Topic chips are set only when the list is non-empty.
            if (bean.getTopic() != null && bean.getTopic().size() > 0) {
                viewHolder.bottom_view.initAdapterTopic(bean.getTopic());
            }
        }
        addLocaLofficialMessage(bean.getOfficial_say());
    }

    private void clearRunannble() {
        // Also resets the exit flag, so the next room starts with no guide pending.
        BaseAppLication.getContext().getHandler().removeCallbacks(floatFollowRunnable);
        BaseAppLication.getContext().getHandler().removeCallbacks(exitShowDialogRunnable);
        isExitShowDialog = false;
    }

    private void openFollowFloat(boolean isShow) {
        if (viewHolder != null && viewHolder.bottom_view != null) {
            viewHolder.bottom_view.openFloatFollow(isShow);
        }
    }


    @Override
    public void joinRoomFail(int code, String errorMsg) {
        // Only the anchor-closed code is handled; other failure codes leave the page unchanged.
        if (code == ApiCode.LIVE_ANCHOR_ROOM_CLOSE) {
            try {//由于视频播放是异步,在新视频也在准备的时候,旧的视频组件和mPresenter已经销毁就报错
                AnchorBean curAnchor = mPresenter.getCurrentAnchor(mCurPos);
                if (viewHolder != null && viewHolder.view_fail != null && curAnchor != null) {
                    // Hides the playback error view, then shows the closed-room view for the
                    // anchor at mCurPos.
                    viewHolder.lslv.view_error.setVisibility(View.GONE);
                    viewHolder.view_fail.show(curAnchor);
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void followState(boolean isFollow) {
        EnterLiveRoomBean enterLiveRoomBean = mPresenter.getEnterLiveRoomBean();
        if (enterLiveRoomBean != null) {
            // Keeps the presenter's flag in sync as "1" or "0", which exitLive and
            // floatFollowRunnable read later.
            enterLiveRoomBean.setIs_follow(isFollow ? "1" : "0");
        }
        if (viewHolder != null && viewHolder.top_view != null) {
            viewHolder.top_view.updateFollowState(isFollow);
        }
    }

    @Override
    public void loadDrawerSuccess(boolean hasMore, List<AnchorBean> list) {
        drawer.loadDrawerSuccess(hasMore, list);
    }

    @Override
    public void loadDrawerFail(boolean hasMore) {
        drawer.loadDrawerFail(hasMore);
    }

    @Override
    public void autoDownSuccess() {
        if (videoAdapter != null) {
            // The presenter has already appended the new rooms to the shared list; this only
            // redraws the pages.
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新完成
     *
     * @param currentRoomId 当前直播间的id
     * @param list          集合
     */
    @Override
    public void refreshDownFinish(boolean success, String currentRoomId, List<AnchorBean> list) {
        // A refresh counts only if its first room has a user id. If that room differs from the
        // current one, the current page is restarted; the refresh animation stops in every case.
        if (success && list != null && list.size() > 0 && list.get(0) != null && !TextUtils.isEmpty(list.get(0).getUserid())) {
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
            //返回的直播间与当前不同--切换到该主播直播间
            if (!StringUtil.equals(currentRoomId, list.get(0).getRoomid())) {
                changeCurPlayPositionInfo(list.get(0));
            }
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 上拉加载更多完成
     *
     * @param list 集合
     */
    @Override
    public void moreDownFinish(boolean success, List<AnchorBean> list) {
        // On success with no usable first room, a toast reports that there are no more rooms; the
        // load-more animation stops in every case.
        if (success) {
            if (list != null && list.size() > 0 && list.get(0) != null && !TextUtils.isEmpty(list.get(0).getUserid())) {
                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                // Moves to the next room after a successful load. The pager clamps a position
                // past the end, and onPageSelected starts playback on the new page.
                mViewPager.setCurrentItem(mCurPos + 1);
            } else {
                ToastUtil.showLongToastCenter("没有更多直播间");
            }
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void liveExitRoom(boolean isFinish) {
        // The flag is ignored; every exit finishes with the spectator reason.
        finishRoom(LiveFinishReasonEnum.SEPECTATOR_FINISH);
    }

    @Override
    public void getActivityFloatViewSuccess(List<ActivityFloatBean> data) {
        // Applied only when a page holder exists; a result that arrives earlier is not kept.
        if (viewHolder != null && viewHolder.bottom_view != null) {
            viewHolder.bottom_view.setAd(data);
        }
    }

    @Override
    public void loadDrawerData(boolean isFrist) {
        mPresenter.loadDrawerData(isFrist);
    }

    @Override
    public void openDrawerRoom(AnchorBean anchorBean) {
        AnchorBean currentAnchor = mPresenter.getCurrentAnchor(mCurPos);
        if (anchorBean == null) return;
        // Choosing the room that is already playing does nothing.
        if (currentAnchor != null && StringUtil.equals(anchorBean.getRoomid(), currentAnchor.getRoomid()))
            return;
        ArrayList<AnchorBean> list = mPresenter.getAnchorArrayList();
        if (list != null) {
            // Replaces the current slot: inserting at mCurPos shifts the old room to mCurPos + 1,
            // which is then removed. With [A, B, C] and mCurPos 1, X gives [A, X, B, C] and then
            // [A, X, C].
            list.add(mCurPos, anchorBean);
            list.remove(mCurPos + 1);
            videoAdapter.notifyDataSetChanged();
            changeCurPlayPositionInfo(anchorBean);
        }
    }

    /**
     * 在当前位置切换到指定主播开始直播
     *
     * @param anchorBean
     */
    private void changeCurPlayPositionInfo(AnchorBean anchorBean) {
        if (viewHolder != null && viewHolder.bottom_view != null) {
            // Clears the old room's chat and shows the new anchor's cover on the page, then
            // restarts playback at the same index, which reads whatever anchor the list now holds
            // there.
            viewHolder.bottom_view.clearMsgAdapter();
        }
        if (viewHolder != null && viewHolder.lslv != null) {
            GlideUtils.load(viewHolder.lslv.thumb, anchorBean.getCover());
        }
        startPlay(mCurPos);
    }

    @Override
    public void hideDrawer() {
        if (viewHolder != null && viewHolder.top_view != null) {
            // Restores the header's more button; only LEFT goes back to DEF, so hidden overlays
            // stay hidden.
            viewHolder.top_view.setMoreVisibility(View.VISIBLE);
        }
        if (windowEnum == SpectatorWindowEnum.LEFT) {
            windowEnum = SpectatorWindowEnum.DEF;
        }
    }

    private void hideView() {
        // The close button appears whenever the overlays are hidden, so the user can still leave;
        // it is set even before any page exists.
        iv_close.setVisibility(View.VISIBLE);
        if (viewHolder == null) return;
        if (viewHolder.top_view != null) {
            viewHolder.top_view.setVisibility(View.GONE);
        }
        if (viewHolder.bottom_view != null) {
            viewHolder.bottom_view.setVisibility(View.GONE);
        }

    }

    private void showView() {
        iv_close.setVisibility(View.GONE);
        if (viewHolder == null) return;
        if (viewHolder.top_view != null) {
            viewHolder.top_view.setVisibility(View.VISIBLE);
        }
        if (viewHolder.bottom_view != null) {
            viewHolder.bottom_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void liveEnterFailClose() {
        // Finishes the activity directly, without the presenter's exit request.
        SpectatorListActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // The close button follows the same exit path as back, including the follow dialog.
            exitLive();
        }
    }

}
