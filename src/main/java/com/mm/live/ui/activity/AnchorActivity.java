/*
 * Runs the anchor's side of a live broadcast. It reads the sign data from the intent, enters the
 * room and keeps the pre-live panel up until AnchorPresenter reports the room created.
 * createRoomSuccess then binds WebSocketService, shows the top and bottom bars, and the service
 * connection starts a self-repeating runnable that sends a LiveSocketBean with the anchor and room
 * ids while WebSocketEvent resets the presenter's countdown. Room messages arrive as CommonEvent
 * on the main thread, are filtered to this room's group, and are sent by message type to the top
 * or bottom view. The back key, server close, beauty restart and presenter exit callbacks all end
 * in finishRoom.
 */
package com.mm.live.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.CreateLiveBean;
import com.mm.framework.data.live.ILiveAnchorListener;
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
import com.mm.framework.data.live.LiveOperationType;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.data.live.LiveSignBean;
import com.mm.framework.data.live.LiveSocketBean;
import com.mm.framework.data.live.LiveTypeBean;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SoftKeyBoardListener;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.live.R;
import com.mm.live.ui.activity.base.BaseAnchorActivity;
import com.mm.live.ui.mvp.contract.IAnchorContract;
import com.mm.live.ui.mvp.presenter.AnchorPresenter;
import com.mm.live.ui.widget.AnchorBeforeView;
import com.mm.live.ui.widget.AnchorBottomView;
import com.mm.live.ui.widget.AnchorTopView;
import com.mm.live.ui.widget.LiveTimerTextView;
import com.mm.live.util.LiveRouter;
import com.mm.live.util.WebSocketEvent;
import com.mm.live.util.websocket.SocketConfig;
import com.mm.live.util.websocket.service.WebSocketService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorActivity extends BaseAnchorActivity<IAnchorContract.IAnchorView, IAnchorContract.IAnchorPresenter>
        implements ILiveAnchorListener, IAnchorContract.IAnchorView {
    /**
     * Pre-live panel. Its visibility tells onKeyDown whether the broadcast has started (GONE means
     * live). Its Boolean tag, set in startLive, records that the anchor pressed start.
     */
    private AnchorBeforeView abv;
    private AnchorBottomView bottom_view;
    private AnchorTopView top_view;
    private LiveTimerTextView tv_timer_down;
    private View root;

    /**
     * Every websocket event sets the countdown back to the full timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(WebSocketEvent webSocketEvent) {
        // 重置倒计时
        mPresenter.setCountDownTime(mPresenter.getTime_out());
    }

    /**
     * Reposts itself every interval_time seconds on the application handler until onDestroy
     * removes it. Each run sets the countdown to the timeout minus one interval; for example, a 30
     * s timeout with a 10 s interval gives 20. While the service is bound, each run also sends the
     * LiveSocketBean message.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // 倒计时 = 超时时间 - 一个轮询时间
            mPresenter.setCountDownTime(mPresenter.getTime_out() - mPresenter.getInterval_time());
            Log.d("WebSocketService", "run: ");
            mPresenter.getCountDownTime();
            if (mWebSocketService != null) {
                //发起对聊请求
                LiveSocketBean bean = new LiveSocketBean("duiliao",
                        LiveConfig.getLiveAnchorId(),
                        LiveConfig.getLiveRoomId());
                mWebSocketService.sendMsg(GsonUtil.toJson(bean));
            }
            // The interval is in seconds, hence the factor of 1000 for the milliseconds
            // postDelayed expects.
            BaseAppLication.getContext().getHandler().postDelayed(this, mPresenter.getInterval_time() * 1000);
        }
    };

    private WebSocketService mWebSocketService = null;
    /**
     * Connecting stores the service and schedules the first runnable pass one interval later.
     * Disconnecting only clears the reference, so the runnable keeps reposting itself but skips
     * sending until the service is set again.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d("WebSocketService", "onServiceConnected: ");
            // 连接上服务
            mWebSocketService = ((WebSocketService.JWebSocketClientBinder) binder).getService();
            if (mWebSocketService != null) {
                BaseAppLication.getContext().getHandler().postDelayed(countDownRunnable, mPresenter.getInterval_time() * 1000);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mWebSocketService = null;
        }
    };

    /**
     * A non-empty prefix overwrites the static SocketConfig.WS_PERFIX before binding, while an
     * empty or null one keeps the previous value. BIND_AUTO_CREATE starts the service if it is not
     * already running.
     */
    public void startWebSocketService(String wsPrefix) {
        if (!TextUtils.isEmpty(wsPrefix)) {
            SocketConfig.WS_PERFIX = wsPrefix;
        }
        Intent serviceIntent = new Intent(AnchorActivity.this, WebSocketService.class);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public IAnchorContract.IAnchorPresenter createPresenter() {
        return new AnchorPresenter();
    }

    /**
     * Intercepts only the first back press, and only while the pre-live panel is GONE, that is,
     * while live. The dialog's left button ends the broadcast through exitLive and its right
     * button keeps streaming. Returning true consumes the key so the screen stays open. With the
     * panel visible, back keeps its default behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 物理返回只有当开播前可返回，开播返回需要给出提示
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
                && abv.getVisibility() == View.GONE) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.title("温馨提示")
                    .content("是否确认结束该场直播?")
                    .left("结束", (dialog) -> {
                                exitLive();
                                dialog.dismiss();
                            }
                    )
                    .right("继续直播", dialog -> dialog.dismiss())
                    .build()
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Completes an interrupted start. When the panel's tag shows start was pressed but the room is
     * not created yet, creation is retried with the panel's title. The share path in startLive
     * relies on this, because it shares instead of creating the room.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 设置弹层显示但未创建直播间，补全逻辑
        if (abv != null && abv.getTag() != null
                && ((Boolean) abv.getTag()) && !mPresenter.isCreateLiveSuccess()) {
            mPresenter.createLiveRoom(abv.getRoomTitle());
        }
    }

    /**
     * Closes and unbinds the socket only when room creation succeeded, matching createRoomSuccess,
     * which is where the service gets bound. The runnable is removed from the application-owned
     * handler because that handler outlives this activity and would otherwise keep firing it. The
     * EventBus registration made in initView is dropped last.
     */
    @Override
    protected void onDestroy() {
        if (serviceConnection != null && mPresenter.isCreateLiveSuccess()) {
            if (mWebSocketService != null) {
                mWebSocketService.closeConnect();
            }
            unbindService(serviceConnection);
        }
        super.onDestroy();
        if (countDownRunnable != null) {
            BaseAppLication.getContext().getHandler().removeCallbacks(countDownRunnable);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing bean calls finishRoom but execution continues, so the presenter still receives
        // null. initData then skips room setup because getSignBean returns null.
        LiveSignBean bean = getIntent().getParcelableExtra("data");
        if (bean == null) {
            finishRoom(LiveFinishReasonEnum.AHCHOR_INTENT_ERROR);
        }
        mPresenter.setSignBean(bean);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_activity_anchor;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so both onEventBus handlers receive
        // events for the activity's whole view lifetime.
        EventBus.getDefault().register(this);
        root = findViewById(R.id.root);
        trtcLayoutManager = findViewById(R.id.trtc);
        top_view = findViewById(R.id.top_view);
        bottom_view = findViewById(R.id.bottom_view);
        abv = findViewById(R.id.abv);
        tv_timer_down = findViewById(R.id.tv_timer_down);
    }

    @Override
    protected void initData() {
        super.initData();
        // With a sign bean, the room, the current user and the anchor role are stored in the
        // static LiveConfig. The group filter in onEventBus and the outgoing socket messages later
        // read from LiveConfig.
        if (mPresenter.getSignBean() != null) {
            // 设置基本信息
            LiveConfig.setLiveInfo(mPresenter.getSignBean().getRoomid(),
                    UserSession.getUserid(), LiveConfig.LiveRole.ANCHOR,
                    String.valueOf(mPresenter.getSignBean().getRoomid()),
                    LiveTypeBean.ONE.value(),
                    null);
            // The room id parsed as an integer, or 0 when it is not numeric.
            mCallId = StringUtil.parseInteger(mPresenter.getSignBean().getRoomid(), 0);
            enterRoom();
            // 设置主播协议
            abv.getAgreement_view().setUserAgreement(mPresenter.getSignBean().getAnchor_agreement());
        }
        // The pre-live panel stays visible until the room exists; createRoomSuccess hides it.
        if (!mPresenter.isCreateLiveSuccess()) {
            abv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bottom_view.addLiveListener(this);
        abv.addLiveListener(this);
        SoftKeyBoardListener.setListener(this, bottom_view);
    }

    /**
     * 直播消息 eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        if (isDestroyed() || event == null || event.getTag() == null ||
                event.getObj() == null) {
            return;
        }
        if (StringUtil.equals(event.getTag(), "event_live_group")
                && (event.getObj() instanceof LiveRoomBean.DataBean)) {
            LiveRoomBean.DataBean dataBean = (LiveRoomBean.DataBean) event.getObj();
            if (dataBean != null) {
                // Messages from any other group are dropped, so only this room's traffic reaches
                // the views.
                if (!StringUtil.equals(dataBean.getGroupId(), LiveConfig.getLiveGroupId())) {
                    return;
                }
                // 更新人数和排名
                String extra = dataBean.getMsg_extra();
                // Any message type may carry msg_extra. When it parses, the viewer count and
                // ranking are refreshed before the type-specific handling below.
                if (!TextUtils.isEmpty(extra)) {
                    LiveMsgInfoBean liveMsgInfoBean =
                            GsonUtil.fromJson(extra, LiveMsgInfoBean.class);
                    if (top_view != null && liveMsgInfoBean != null) {
                        top_view.setNumber(liveMsgInfoBean.getClick_num());
                        top_view.setRanking(liveMsgInfoBean.getRanking());
                    }
                }
                if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_ENTER.getEvent())
                ) {
                    if (bottom_view != null) {
                        bottom_view.showEnterMsg(dataBean.getMsg_data());
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_GIFT.getEvent())
                ) {
                    LiveMsgGiftBean bean =
                            GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgGiftBean.class);
                    if (bottom_view != null && bean != null) {
                        String svga = bean.getSvga();
                        // A gift with an SVGA animation goes to the GiftsAnimation event handler
                        // instead of the ordinary gift queue. In both cases the gift is also
                        // posted to the chat list.
                        if (!TextUtils.isEmpty(svga)
                        ) { // 播放svga礼物
                            onEventBus(new SendGiftsEvent.GiftsAnimation(svga, true));
                        } else {
                            bottom_view.addGift(bean);
                        }
                        bottom_view.addChatMessage(dataBean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_CHAT.getEvent())
                ) {
                    // sendMessageSuccess already adds the anchor's own chat line locally, so the
                    // copy echoed back by the group is skipped.
                    if (dataBean.isSelf()) {
                        // 自己的消息需要去重处理
                        return;
                    }
                    if (bottom_view != null) {
                        bottom_view.addChatMessage(dataBean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(),
                        LiveMsgEnum.FOLLOW_USER_ROOM.getEvent())) {
                    if (bottom_view != null) {
                        bottom_view.addChatMessage(dataBean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_NOBLE.getEvent())) {
                    LiveMsgNobleBean bean =
                            GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgNobleBean.class);
                    if (bottom_view != null && bean != null) {
                        bottom_view.addNobleAnimal(bean);
                    }
                    // A noble entry with an SVGA posts a what=1 message carrying that SVGA to
                    // mHandler, delayed by 4000 ms.
                    if (bean != null && !StringUtil.isEmpty(bean.getSvga())) {
                        Message message = new Message();
                        message.obj = bean.getSvga();
                        message.what = 1;
                        mHandler.sendMessageDelayed(message, 4000);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(),
                        LiveMsgEnum.LIVE_SYSTEM_BARRAGE.getEvent())) {
                    LiveMsgBarrageBean bean =
                            GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgBarrageBean.class);
                    if (top_view != null && bean != null) {
                        top_view.addBarrage(bean);
                    }
                } else if (StringUtil.equals(dataBean.getMsg_type(),
                        LiveMsgEnum.LIVE_CLOSE.getEvent())) {
                    // 自动关播提示
                    LiveMsgBean bean = GsonUtil.fromJson(dataBean.getMsg_data(), LiveMsgBean.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                        ToastUtil.showLongToastCenter(bean.getMsg());
                    }
                    // 退出房间
                    finishRoom(LiveFinishReasonEnum.SERVICE_FINISH);
                }
            }
        } else if (StringUtil.equals(event.getTag(), "event_live_close")
                && event.getObj() != null && event.getObj() instanceof LiveFinishReasonEnum) {
            // For event_live_close, the payload itself is the finish reason.
            finishRoom((LiveFinishReasonEnum) event.getObj());
        }
    }

    @Override
    public void cameraChange() {
        // Does nothing while callControl is null.
        if (callControl != null) {
            callControl.switchCamera();
        }
    }

    @Override
    public void beauty() {
        onControl(LiveOperationType.Beauty);
    }


    /**
     * Leaves the room first, then shows a single-button dialog. Confirming turns off the old
     * beauty setting, finishes this screen with the beauty reason and opens a new anchor screen
     * with null data.
     */
    @Override
    public void downloadBeautySuccess() {
        // 提示重启界面
        exitRoom();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.isSingle(true).dismiss(false)
                .content("重启当前界面生效").confirm(dialog -> {
                    AppSetUtil.setOldBeauty(false);
                    finishRoom(LiveFinishReasonEnum.AHCHOR_LIVE_BEAUTY_FINISH);
                    LiveRouter.navAnchor(AnchorActivity.this, null);
                }
        ).build().show();
    }


    @Override
    public void closePage() {
        // Sends the analytics event, hides the panel and then finishes with the close reason.
        UmengUtil.postUmeng("live_behavior_open_live_close");
        abv.setVisibility(View.GONE);
        finishRoom(LiveFinishReasonEnum.AHCHOR_CLSOE);
    }

    @Override
    public void share(ShareEnum platform) {
        mPresenter.share(this, platform);
    }

    @Override
    public void startLive(String title) {
        // The true tag lets onResume create the room later when the share branch is taken, since
        // that branch does not create it here.
        abv.setTag(true);
        ShareEnum shareInfo = abv.getShareInfo();
        UmengUtil.postUmeng("live_behavior_open_success");
        if (shareInfo == null) {
            // 创建直播间
            mPresenter.createLiveRoom(title);
            UmengUtil.postUmeng("live_behavior_open_no_share");
        } else {
            UmengUtil.postUmeng("live_behavior_open_share");
            share(shareInfo);
        }
    }

    @Override
    public void exitLive() {
        mPresenter.liveExit();
    }

    @Override
    public void showGift() {
        // The gift window targets the anchor and room ids from LiveConfig and is shown over the
        // root view.
        showKnapsackWindow(LiveConfig.getLiveAnchorId(),
                LiveConfig.getLiveRoomId(), root);
    }

    @Override
    public void report() {

    }

    @Override
    public void openNoble() {
        RouterUtil.Pay.navNobleCenterActivity(String.valueOf(LiveConfig.getLiveRoomId()), "room");
    }

    @Override
    public void sendTextMessage(String content) {
        mPresenter.sendTextMessage(content);
    }

    /**
     * Order after creation: bind the socket using the server's worker URL, start the timer text at
     * 3, and hide the panel, which arms the back-key dialog. Then the bars are shown with the
     * official greeting and the floating activity entries are requested; they arrive in
     * getActivityFloatViewSuccess. A null result leaves the pre-live panel up.
     */
    @Override
    public void createRoomSuccess(CreateLiveBean data) {
        if (data == null) {
            return;
        }
        // 连接WebSocket
        startWebSocketService(data.getWorker_url());
        tv_timer_down.starTime(3);
        abv.setVisibility(View.GONE);
        // 填充头部数据
        if (top_view != null) {
            top_view.setName(data.getName());
            top_view.setVisibility(View.VISIBLE);
        }

        if (bottom_view != null) {
            bottom_view.setVisibility(View.VISIBLE);
            addLocaLofficialMessage(data.getOfficial_say());
        }

        mPresenter.getActivityFloatView();
    }

    @Override
    public void exitLiveSuccess(AnchorExitLiveBean data) {
        // The summary screen is opened before this one finishes. A failed exit still finishes the
        // room, only without the summary.
        LiveRouter.navAnchorFinish(this, data);
        finishRoom(LiveFinishReasonEnum.AHCHOR_FINISH);
    }

    @Override
    public void exitLiveFail() {
        finishRoom(LiveFinishReasonEnum.AHCHOR_FINISH);
    }

    @Override
    public void sendMessageSuccess(LiveMsgTextBean bean) {
        if (bottom_view != null) {
            // The local copy is flagged as self with the current user id, which is why the group's
            // echo is skipped in onEventBus.
            bottom_view.addChatMessage(new LiveRoomBean.DataBean(LiveMsgEnum.LIVE_CHAT.getEvent(),
                    GsonUtil.toJson(bean), true, UserSession.getUserid()));
        }
    }

    @Override
    public void getActivityFloatViewSuccess(List<ActivityFloatBean> beans) {
        if (bottom_view != null) {
            bottom_view.setAd(beans);
        }
    }

    /**
     * 添加系统消息
     */
    @Override
    public void addLocaLofficialMessage(String msg) {
        if (bottom_view != null) {
            // Builds a system chat line locally, not flagged as self and with no user id, wrapping
            // the text as LiveMsgSystemBean JSON in the same form server messages use.
            bottom_view.addChatMessage(new LiveRoomBean.DataBean(LiveMsgEnum.LIVE_SYSTEM.getEvent()
                    , GsonUtil.toJson(new LiveMsgSystemBean(msg)), false, null))
            ;
        }
    }

}
