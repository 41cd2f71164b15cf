/*
 * Runs one side of a one-to-one video call, either the caller (isCall == 1) or the callee (isCall
 * == 0). It builds on CallBasesActivity, which supplies callControl, mCallId, FriendID, price,
 * videoCard, maxCallTime and callHint. initData wires the bottom-bar controls to callControl and
 * starts the flow: a caller goes through checkCallPermission and sendCall, and a callee through
 * acceptBefore, myAccept, acceptCall and acceptVideoCall; both paths reach enterRoom once
 * CallManager reports success. After that, EventBus subscribers drive the call: TIMCallStateEvent
 * status 3 runs CallEstablish, CallEvent ticks refresh the timer and can post handler message 2
 * when paid time runs out, and balance events recompute maxCallTime. finish and onDestroy release
 * the call state, timers, headset receiver and the EventBus registration.
 */
package com.mm.call.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.faceunity.nama.ui.FaceUnityView;
import com.mm.call.R;
import com.mm.call.data.CallMessBean;
import com.mm.call.event.TIMCallStateEvent;
import com.mm.call.manager.CallManager;
import com.mm.call.widget.CallRechargeDialog;
import com.mm.call.widget.CallVideoBottomView;
import com.mm.call.widget.CallVideoCenterView;
import com.mm.call.widget.CallVideoTopView;
import com.mm.call.widget.OnControlListener;
import com.mm.call.widget.VideoCardView;
import com.mm.call.widget.faceunity.UserBeautyUtil;
import com.mm.call.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.chat.event.MessageBalanceChangesEvent;
import com.mm.chat.event.MessageCallBalanceHint;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.util.TecentIMService;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.boardcast.HeadsetCallback;
import com.mm.framework.boardcast.HeadsetReceiver;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallHeartEvent;
import com.mm.framework.data.call.CallHint;
import com.mm.framework.data.call.CallMsgReason;
import com.mm.framework.data.call.CallTimeChangeBean;
import com.mm.framework.data.call.OperationType;
import com.mm.framework.data.chat.CallAccept;
import com.mm.framework.data.chat.event.CallEvent;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.db.OtherUserInfoDB;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CallVideoUtils;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.MyVibrator;
import com.mm.framework.utils.PlayMedia;
import com.mm.framework.utils.ProgressDialogUtils;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.ScreenManagerUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.audio.AudioFocusHelper;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.instructseekbar.BubbleSeekBar;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SensorEventListener so proximity readings switch the screen on and off, and
 * HeadsetCallback so the HeadsetReceiver registered in beforeCreate can report plug changes
 * through setMode.
 */
public class CallVideoActivity extends CallBasesActivity implements SensorEventListener, HeadsetCallback {

    private static final String TAG = CallVideoActivity.class.getSimpleName();
    private CallVideoBottomView callVideoBottomView;
    private CallVideoTopView callVideoTopView;
    private CallVideoCenterView callVideoCenterView;
    /**
     * Holds the blurred copy of the friend's avatar, and also serves as the anchor view for the
     * quick-reply and gift popups.
     */
    private ImageView ivBgView;//设置头像

    /**
     * Legacy beauty panel and its three sliders, found inside the bottom view; they are used only
     * when isNewBeauty is false, otherwise the FaceUnity panel is shown.
     */
    private LinearLayout llBeauty;
    private BubbleSeekBar sb_beauty_progress;
    private BubbleSeekBar sb_Whitening_progress;
    private BubbleSeekBar sb_ruddinessLevel_progress;
    /**
     * Only the most recently built popup is kept here, because the Reject and QuickReply branches
     * each overwrite it; SendQuickReply and the close button dismiss whatever this field holds.
     */
    private CustomPopWindow quickReplyWindow;
    /**
     * Built lazily by the first MessageCallBalanceHint and reused afterwards, so its text stays
     * the one from that first event.
     */
    private CallRechargeDialog callRechargeDialog;

    /**
     * Filled from string resources in initData, which runs before initFollowView reads follow,
     * follow_p and success.
     */
    String success;
    String follow_p;
    String follow;
    String other;
    String tip_end_call;
    /**
     * Set true only in CallEstablish and false in onDestroy; while it is true, touches and typing
     * restore the hidden controls and restart the auto-hide countdown.
     */
    boolean onCallEstablish = false;//定义是否接听了
    /**
     * Written by initData and setMode; setMode treats 1 as "turn the speaker off".
     */
    private int isHeadset = 0;
    /**
     * Countdown length in timer ticks; the first tick comes after 100 ms and the rest every 1000
     * ms, so a value of 5 hides the controls about 4.1 s after the last touch (5→0 at 0.1, 1.1,
     * 2.1, 3.1 and 4.1 s).
     */
    int SCREEN_TOUCH_MAX_TIME = 5;   //屏幕触摸自动隐藏前后台
    /**
     * Reset to SCREEN_TOUCH_MAX_TIME only inside stopTouchTimer, and only when a timer was
     * running.
     */
    int remain_time = SCREEN_TOUCH_MAX_TIME;
    /**
     * Read and written only under the activity's monitor, through the synchronized start/stop
     * methods and the synchronized block in the timer task.
     */
    Timer screenTouchTimer = null;

    /**
     * Stamped by myAccept; the Hangup control ignores taps that arrive within 2000 ms of
     * accepting.
     */
    private long lastClickAcceptTime = 0;
    /**
     * Message 2 ends a call whose time is used up, 8 is the ring timeout, and 9 stops vibration. CallEstablish,
     * the timeout's own success path, finish (so every end) and onDestroy clear message 8.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    //通话时长用完，挂断
                    if (callTime < 20000) {
                        endCall(true, CallMsgReason.HANGUP_8);
                    } else {
                        endCall(true, CallMsgReason.HANGUP_1);
                    }
                    break;
                case 8:
                    //呼叫超时
                    if (isCall == 1) {
                        // The caller reports the timeout to the server before closing. If the
                        // report fails the screen closes anyway.
                        CallManager.getInstance().callOvertime(mCallId, mCallType, isCall, FriendID, "呼叫超时", new ICallback() {
                            @Override
                            public void success() {
                                if (CallVideoActivity.this.mHandler != null) {
                                    // Drops any other pending timeout before closing; finish
                                    // clears it again as well.
                                    CallVideoActivity.this.mHandler.removeMessages(8);
                                }
                                finishByReason(1);
                            }

                            @Override
                            public void fail() {
                                finishByReason(1);
                            }
                        });
                    } else {
                        finishByReason(7);
                    }
                    break;
                case 9:
                    MyVibrator.getInstance().stopVibrator(BaseAppLication.getContext());
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * Elapsed call time in milliseconds from the latest CallEvent of type 3; it is not a
     * java.util.Timer.
     */
    private long timer;
    /**
     * Shown only while video-card seconds remain and the current user is the charged party.
     */
    private VideoCardView videoCardView;//视频卡 通话时间视图

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window features are set ahead of the base setup, because requestWindowFeature throws
        // once content has been added to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.beforeCreate(savedInstanceState);
        // Lets the incoming-call screen appear over the lock screen and wake the display; the
        // headset receiver is registered here and removed in onDestroy.
        ScreenManagerUtil.showWindow(CallVideoActivity.this);
        ScreenManagerUtil.turnOnScreen(CallVideoActivity.this);
        ScreenManagerUtil.unlockScreen(CallVideoActivity.this);
        registerHeadset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // callTime starts at 0, so onDestroy's analytics and its three-minute check see 0 when no
        // CallEvent has arrived.
        super.onCreate(savedInstanceState);
        WriteLogFileUtil.writeFileToSD(TAG, "oncreate");
        // The registration is undone in onDestroy; without it, the @Subscribe methods below would
        // never fire.
        EventBus.getDefault().register(this);
        callTime = 0;
    }

    private BroadcastReceiver receiver;
    /**
     * Listens for HEADSET_PLUG broadcasts; the receiver is handed this activity as its
     * HeadsetCallback, whose setMode is overridden below.
     */
    void registerHeadset() {
        receiver = new HeadsetReceiver(CallVideoActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(receiver, filter);
    }
    void unRegisterHeadset() {
        // Guards against unregistering when registration never happened; only onDestroy calls
        // this.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        trtcLayoutManager = (CallTRTCVideoLayoutManager) findViewById(R.id.trtc);//本地视频和远程视频的容器
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callVideoTopView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
        callVideoCenterView = (CallVideoCenterView) findViewById(R.id.callVideoCenterView);
        callVideoBottomView = (CallVideoBottomView) findViewById(R.id.callVideoBottomView);
        llBeauty = callVideoBottomView.findViewById(R.id.ll_beauty_setting);
        sb_beauty_progress = callVideoBottomView.findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = callVideoBottomView.findViewById(R.id.sb_Whitening_progress);
        sb_ruddinessLevel_progress = callVideoBottomView.findViewById(R.id.sb_ruddinessLevel_progress);

        //视频倒计时拨打电话时显示的视图
        videoCardView = (VideoCardView) findViewById(R.id.video_card);
    }

    @Override
    protected void initData() {
        super.initData();
        success = getResources().getString(R.string.success);
        follow_p = getResources().getString(R.string.follow_p);
        follow = getResources().getString(R.string.follow);
        other = getResources().getString(R.string.other);
        tip_end_call=getResources().getString(R.string.tip_end_call);
        String connect=getResources().getString(R.string.connect);
        try {
            // Restores the sliders to the levels callControl currently reports, before any
            // listener is attached.
            sb_beauty_progress.setProgress(callControl.getBeautyLevel());
            sb_Whitening_progress.setProgress(callControl.getWhitenessLevel());
            sb_ruddinessLevel_progress.setProgress(callControl.getRuddinessLevel());

            callVideoBottomView.setCallControl(callControl);
            callVideoBottomView.callAcceptView.setCallControl(callControl);
            callVideoBottomView.setOnControlListener(new OnControlListener() {
                // Translates each bottom-bar button into a callControl call or a call-flow step;
                // unlisted operation types do nothing.
                @Override
                public void onControl(OperationType type) {
                    KLog.d("tlol>>>setOnControlListener");
                    switch (type) {
                        case Muted:
                            callControl.changeMic();
                            break;
                        case Packup:
                            // While a callee is still in the Ready state, which is before
                            // accepting, camera toggles are ignored; ChangeCamera uses the same
                            // check.
                            if (isCall == 0 && CallConfig.callState == CallConfig.CallState.Ready) {
                                return;
                            }
                            callControl.changeCamera();
                            break;
                        case Hangup:
                            // For example, accepting at time t and tapping hang-up at t+1500 ms is
                            // dropped, while a tap at t+2500 ms goes through.
                            if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                                // This overload clears the ring timeout and ends non-silently.
                                endCall(CallMsgReason.HANGUP);
                            }
                            break;

                        case Reject:
                            // Showing a PopupWindow on a finishing or destroyed activity fails, so
                            // the Reject branch stops early in that case.
                            if (isFinishing() || isDestroyed()) return;
                            View view = LayoutInflater.from(CallVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            // Fills the popup with three stored reply texts; tapping one rejects
                            // the call and sends that text.
                            initQuickReplyView(view);
                            quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallVideoActivity.this)
                                    .setView(view)
                                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                                    .setBgDarkAlpha(0.7f) //控制亮度
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create();
                            quickReplyWindow.showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                            break;
                        case Accept:
                            acceptBefore();
                            break;
                        case ChangeCamera:
                            if (isCall == 0 && CallConfig.callState == CallConfig.CallState.Ready) {
                                return;
                            }
                            callControl.switchCamera();
                            break;
                        case LoudSpeaker:
                            if (callControl.isSpeaker()) {
                                callControl.setSpeaker(false);
                            } else {
                                callControl.setSpeaker(true);
                            }
                            break;
                        case Beauty:
                            // With the new beauty panel, a callee who has not yet accepted gets a
                            // toast instead of the panel.
                            if (isNewBeauty) {
                                if (isCall == 0 && CallConfig.callState == CallConfig.CallState.Ready) {
                                    ToastUtil.showShortToastCenter("画面准备中");
                                } else {
                                    showBeautyFaceView(true);
                                }
                            } else {
                                // Legacy mode toggles the slider panel; each opening calls
                                // setBeauty, which reattaches the slider listeners.
                                if (llBeauty.getVisibility() == View.GONE) {
                                    llBeauty.setVisibility(View.VISIBLE);
                                    setBeauty();
                                } else {
                                    llBeauty.setVisibility(View.GONE);
                                }
                            }
                            break;
                        // Uses the same popup as Reject, so choosing a reply here also goes
                        // through SendQuickReply and rejectCall.
                        case QuickReply:
                            View view1 = LayoutInflater.from(CallVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            initQuickReplyView(view1);
                            quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallVideoActivity.this)
                                    .setView(view1)
                                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                                    .setBgDarkAlpha(0.7f) //控制亮度
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create();
                            quickReplyWindow.showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                            break;
                        case SendGift:
                            showKnapsackWindow(FriendID, null, ivBgView);
                            break;
                        case Recharge:
                           RouterUtil.Pay.navFastPay("fastpay", "-1","快捷充值");
                            break;
                        default:
                            break;
                    }
                }
            });
            // The caller sees the calling bottom bar without the top bar or blurred background;
            // the callee gets the accept controls plus a center view whose status reads the
            // connect string followed by dots.
            if (isCall == 1) {
                callVideoBottomView.showCallingView();
                callVideoTopView.setVisibility(View.GONE);
                ivBgView.setVisibility(View.GONE);
                setCallPrice();//底部添加拨打电话所需要的内容
            } else {
                callVideoTopView.showAcceptingView();
                callVideoTopView.setVisibility(View.GONE);
                callVideoBottomView.showAcceptingView();
                callVideoCenterView.setVisibility(View.VISIBLE);
                setCallPrice();
                callVideoCenterView.setCallStatus(connect+"....");
            }
            if (!TextUtils.isEmpty(FriendID)) {
                // The profile result sets the round head image, when the URL is non-empty, and
                // loads the same URL into the background with a blur (radius 10, sampling 25) and
                // a dark color filter.
                TecentIMService.getInstance().getUsersProfile(FriendID, false, new ReqCallback<V2TIMUserFullInfo>() {
                    @Override
                    public void onSuccess(V2TIMUserFullInfo v2TIMUserFullInfo) {
                        if (v2TIMUserFullInfo != null) {
                            String faceUrl = v2TIMUserFullInfo.getFaceUrl();
                            if (!TextUtils.isEmpty(faceUrl)) {
                                callVideoCenterView.setHead(faceUrl);
                            }
                            //底图高斯模糊
                            GlideUtils.load(ivBgView, faceUrl, new BlurTransformation(10, 25), new ColorFilterTransformation(Color.parseColor("#81000000")));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            }
            initFollowView();
            // With no wired headset, audio goes to the loudspeaker; with one plugged in, it goes
            // to the earpiece. The speaker icon is set to match in both cases.
            if (!audioManager.isWiredHeadsetOn()) {
                callControl.setSpeaker(true);
                isHeadset = 1;
                callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
            } else {   //耳机
                isHeadset = 0;
                callControl.setSpeaker(false);
                callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
            }
            // Only the caller checks permissions here, leading to sendCall; the callee is checked
            // later, inside acceptCall.
            if (isCall == 1) {
                checkCallPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callVideoBottomView.userId=FriendID;

        // When the screen is opened already answered, acceptance is posted to the handler so it
        // runs after initData returns. An unanswered callee gets the 60-second ring timeout here;
        // a caller's timeout starts only once makeCall succeeds.
        if (isAnswer && isCall == 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    acceptBefore();
                }
            });
        } else {
            if (isCall != 1) {
                //呼叫的过程中1分钟无人接听自动挂断
                mHandler.sendEmptyMessageDelayed(8, 60 * 1000);
            }
        }
    }

    //设置底部拨打电话所需要的内容
    private void setCallPrice() {
        // Picks the caller's callReady hint or the callee's answerReady hint; a null callHint
        // leaves the center view unchanged.
        KLog.d("tag_callhint", "callhint = " + callHint);
        if (callHint != null) {
            KLog.d("tag_callhint", "callhint = " + GsonUtil.toJson(callHint));
            if (isCall == 1) {
                callVideoCenterView.setCallHint(callHint.getCallReady());
            } else {
                callVideoCenterView.setCallHint(callHint.getAnswerReady());
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        callVideoBottomView.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onCallEstablish) {
                    startTouchTimer();
                    isHideOtherView(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String contont = s.toString();
                callVideoBottomView.tv_send.setBackgroundResource(TextUtils.isEmpty(contont) ? R.drawable.base_bg_80b2b2b2_solid_20 : R.drawable.base_bg_f5365f_solid_20);
            }
        });
    }

    @Override
    public void setMode(int currentMode) {
        this.isHeadset = currentMode;
        if (isHeadset == 1) {
            callControl.setSpeaker(false);
            callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
        } else {
            callControl.setSpeaker(true);
            callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        if (StringUtil.equals(event.getTag(), "event_chat_receive_message")) {
            if (event.getObj() instanceof MessageNotifyBean) {
                MessageNotifyBean messageNotifyBean = (MessageNotifyBean) event.getObj();
                if (messageNotifyBean != null && StringUtil.equals(messageNotifyBean.getTargetId(), FriendID)) {  //单聊
                    V2TIMMessage message = messageNotifyBean.getMessage();
                    if (message != null) {
                        int elemType = message.getElemType();
                        switch (elemType) {
                            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                                V2TIMTextElem timTextElem = message.getTextElem();
                                // The sender label uses customParam's nickname, or an empty string
                                // when customParam is null.
                                callVideoBottomView.denialAdapter.add(new CallMessBean(customParam != null ? customParam.nickname : "", timTextElem.getText(), "", "",""));
                                callVideoBottomView.easyrectclerview.scrollToPosition(callVideoBottomView.denialAdapter.getAllData().size() - 1);
                                TecentIMService.getInstance().setReadMessage(messageNotifyBean.getMessage(), null);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        if (data == null) {
            return;
        }
        KLog.d("ylol>>> callvideoactivity onEventBus  data.status = " + data.status);
        // Status 3 means connected. The video-card count refresh is posted 2000 ms later on the
        // application handler, and only when a video card exists.
        if (data.status == 3) { //通话开始
            if (videoCard != null) {
                BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CommonEvent("event_video_card_number_change"));
                    }
                }, 2000);
            }
            callVideoCenterView.setVisibility(View.GONE);
            CallEstablish(data.callid);
        } else if (data.status == 4) {   //通话结束
            // An end event for a different call id is ignored.
            if (data.callid == mCallId) {
                finishByReason(2);
            }
        }
    }

    /**
     * Switches to the connected state: it cancels the ring timeout, marks the call connected and
     * syncs the speaker icon. It then starts the auto-hide countdown and stores the call id in
     * both this activity and CallConfig. Finally it starts CallVideoUtils' call timer and shows
     * the connected top and bottom views. An exception anywhere stops the remaining steps and is
     * only printed.
     */
    public void CallEstablish(int callid) {
        try {
            mHandler.removeMessages(8);
            onCallEstablish = true;
            if (callControl.isSpeaker()) {
                callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);   //扬声器
            } else {
                callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);  //听筒
            }
            startTouchTimer();
            this.mCallId = callid;
            CallConfig.callId = callid;
            CallVideoUtils.getInstance().startCallTimer();
            callVideoTopView.showCalledView();
            callVideoTopView.bindData(FriendID,price);
            callVideoBottomView.showCalledView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Switches the UI to the connected layout first, then runs the same permission check the
     * caller uses. Granting leads to acceptVideoCall; denying calls rejectPermissions, which for a
     * callee is rejectCall with REJECT_1, and then finishes.
     */
    protected void acceptCall() {
        try {
            ivBgView.setVisibility(View.GONE);
            callVideoTopView.bindData(FriendID,price);
            callVideoTopView.setVisibility(View.VISIBLE);
            callVideoCenterView.setVisibility(View.INVISIBLE);
        }catch (Exception e){

        }
        String[] permissions;
        String remind;
        //判断系统版本号，12以上用新权限，12以下用旧权限
        if (Build.VERSION.SDK_INT >= 31) { // Build.VERSION_CODES.S
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
            };
            remind = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            remind = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }
        // Both branches request the same array as the one checked, so Bluetooth permissions are
        // asked for only on API 31 and above.
        if (!isPermissions(permissions)) {
            new PermissionDialog(this).setPermissionTitle("“遇颜”需要您授予权限").setPermissionContent(remind).setOnPermissionGrantClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissions(new ICallback() {
                        @Override
                        public void success() {
                            acceptVideoCall();
                        }

                        @Override
                        public void fail() {
                            showLongToast("未同意权限，无法进行语音和视频聊天");
                            KLog.d("ylol>>> 拒绝权限");
                            rejectPermissions();
                            ToastUtil.showShortToastCenter("必须允许必要的权限");
                            finish();
                        }
                    }, permissions);
                }
            }).setOnPermissionDenyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLongToast("未同意权限，无法进行语音和视频聊天");
                    KLog.d("ylol>>> 拒绝权限");
                    rejectPermissions();
                    ToastUtil.showShortToastCenter("必须允许必要的权限");
                    finish();
                }
            }).show();
        } else {
            acceptVideoCall();
        }

    }

    /**
     * Once CallManager accepts, enterRoom runs. A callee then gets a 5-second check: if the state
     * is still Calling and isConnect is false, the toast reports that the other side hung up and
     * the call ends with HANGUP_2.
     */
    private void acceptVideoCall() {
        CallManager.getInstance().acceptCall(mCallId, mCallType, FriendID, isAnswer, videoCard, maxCallTime, new ICallback() {
            @Override
            public void success() {
                enterRoom();
                if (CallConfig.isCall == 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CallConfig.isCall == 0 && CallConfig.callState == CallConfig.CallState.Calling && !isConnect) {
                                ToastUtil.showShortToastCenter("对方已挂断");
                                endCall(CallMsgReason.HANGUP_2);
                            }
                        }
                    }, 5000);

                }
            }

            @Override
            public void fail() {
                // Any accept failure is reported as IM_ERROR through unknowError.
                unknowError(CallMsgReason.IM_ERROR);
            }
        });
    }

    /**
     * Clears the pending ring timeout, then ends non-silently through the two-argument overload.
     */
    protected void endCall(CallMsgReason callMsgReason) {
        if (mHandler != null) {
            mHandler.removeMessages(8);
        }
        endCall(false, callMsgReason);
    }

    /**
     * Reports the end to CallManager and then closes with reason 4; if the CallManager call
     * throws, the trace is printed and finishByReason is not reached.
     */
    protected void endCall(boolean isSilent, CallMsgReason callMsgReason) {
        try{
            CallManager.getInstance().endCall(mCallId, mCallType, isCall, FriendID, isSilent, callMsgReason);
            finishByReason(4);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * replyStr is null when rejecting over permissions and holds the chosen text for a quick
     * reply; success closes with reason 5.
     */
    protected void rejectCall(CallMsgReason callMsgReason, String replyStr) {
        CallManager.getInstance().rejectCall(mCallId, mCallType, FriendID, callMsgReason, replyStr, new ICallback() {
            @Override
            public void success() {
                finishByReason(5);
            }

            @Override
            public void fail() {
                unknowError(CallMsgReason.IM_ERROR);
            }
        });
    }

    @Override
    public void rejectPermissions() {
        if (isCall == 1) {
            endCall(true, CallMsgReason.HANGUP_3);
        } else {
            rejectCall(CallMsgReason.REJECT_1, null);
        }
    }

    /**
     * The caller's permission gate; it shows the same dialog and list as acceptCall, and success
     * leads to sendCall.
     */
    private void checkCallPermission() {

        String[] permissions;
        String remind;
        //判断系统版本号，12以上用新权限，12以下用旧权限

        if (Build.VERSION.SDK_INT >= 31) { //Build.VERSION_CODES.S
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            remind="为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            remind="为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }
        if (!isPermissions(permissions)) {
            new PermissionDialog(this).setPermissionTitle("“遇颜”需要您授予权限").setPermissionContent(remind).setOnPermissionGrantClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissions(new ICallback() {
                        @Override
                        public void success() {
                            sendCall();
                        }

                        @Override
                        public void fail() {
                            KLog.d("ylol>>> 拒绝权限");
                            rejectPermissions();
                            ToastUtil.showShortToastCenter("必须允许必要的权限");
                            finish();
                        }
                    }, permissions);
                }
            }).setOnPermissionDenyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("ylol>>> 拒绝权限");
                    rejectPermissions();
                    ToastUtil.showShortToastCenter("必须允许必要的权限");
                    finish();
                }
            }).show();
        } else {
            sendCall();
        }
    }

    /**
     * Only a caller places the call. Just the answer-side hints (answerCalling, answerReady) are
     * copied into a fresh CallHint for makeCall, and a null callHint sends null.
     */
    private void sendCall() {
        if (isCall == 1) {
            CallHint callHintSend = null;
            if (callHint != null) {
                callHintSend = new CallHint();
                callHintSend.setAnswerCalling(callHint.getAnswerCalling());
                callHintSend.setAnswerReady(callHint.getAnswerReady());
            }
            CallManager.getInstance().makeCall(mCallId, mCallType, FriendID, maxCallTime, isAnswer, videoCard, price, chargingUserId,
                    callHintSend, new ICallback() {
                        @Override
                        public void success() {
                            //1分钟无人接听自动挂断
                            mHandler.sendEmptyMessageDelayed(8, 60 * 1000);
                            enterRoom();
                        }

                        @Override
                        public void fail() {
                            unknowError(CallMsgReason.IM_ERROR);
                        }
                    });
        }
    }

    /**
     * False until the first accept attempt with no paid time has opened the fast-pay page; later
     * attempts query the server instead.
     */
    private boolean isGetMaxCallTime = false;
    /**
     * Example: with maxCallTime 0, the first tap opens fast pay. A second tap fetches the limit;
     * calltime "300" sets maxCallTime to 300, and the recursive call hides the accept view and
     * accepts. A value of "0" or an unparsable one opens fast pay again, a nonzero errno shows the
     * server's text, and a network failure opens fast pay.
     */
    private void acceptBefore() {
        if (maxCallTime <= 0) {
            if(!isGetMaxCallTime){
                RouterUtil.Pay.navFastPay("fastpay", "message");
                isGetMaxCallTime = true;
                return;
            }
            ProgressDialogUtils.showProgressDialog(mContext, "获取通话时长中...");
            HttpServiceManager.getInstance().getMaxCallTime(UserSession.getUserid(), FriendID, "1", new ReqCallback<CallAccept>() {
                @Override
                public void onSuccess(CallAccept callAccept) {
                    ProgressDialogUtils.closeProgressDialog();

                    if (callAccept.getErrno() == 0) {
                        maxCallTime = StringUtil.parseInteger(callAccept.getCalltime(), 0);
                        if (maxCallTime <= 0) {
                            RouterUtil.Pay.navFastPay("fastpay", "message");
                        } else {
                            acceptBefore();
                        }
                    } else {
                        ToastUtil.showShortToastCenter(callAccept.getContent());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ProgressDialogUtils.closeProgressDialog();

                    RouterUtil.Pay.navFastPay("fastpay", "message");
                }
            });
        } else {
            callVideoBottomView.callAcceptView.setVisibility(View.GONE);
            myAccept();
        }
    }

    /**
     * The timestamp is taken after acceptCall so that the Hangup debounce counts from the moment
     * of accepting.
     */
    private void myAccept() {
        acceptCall();
        lastClickAcceptTime = System.currentTimeMillis();
    }

    /**
     * The follow label comes from the local user table. A successful follow writes "Y" back,
     * switches the label and disables further clicks; a failure toasts the server message.
     */
    void initFollowView() {
        if (OtherUserInfoDB.isFollowFriend(FriendID)) {
            callVideoTopView.rb_follow.setText(follow_p);
        } else {
            callVideoTopView.rb_follow.setText(follow);
        }
        callVideoTopView.rb_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpServiceManager.getInstance().followUser(FriendID, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String str) {
                        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                        callVideoTopView.rb_follow.setText(follow_p);
                        callVideoTopView.rb_follow.setClickable(false);
                        ToastUtil.showShortToastCenter(follow + success);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
            }
        });
        // The top-bar hang-up ends silently with HANGUP; finish still clears the ring timeout.
        callVideoTopView.iv_hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall(true,CallMsgReason.HANGUP);
            }
        });
    }

    /**
     * Called from the timer thread, so the view changes are posted to the UI thread. Hiding makes
     * the top bar INVISIBLE, so it keeps its space, and the center and bottom views GONE, and also
     * closes the keyboard; showing restores only the top and bottom views.
     */
    private void isHideOtherView(boolean isHide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide) {
                        callVideoTopView.setVisibility(View.INVISIBLE);
                        callVideoCenterView.setVisibility(View.GONE);
                        callVideoBottomView.setVisibility(View.GONE);
                        CommonUtils.hideSoftInput(callVideoBottomView.et);
                } else {
                        callVideoTopView.setVisibility(View.VISIBLE);
                        callVideoBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "dispatchTouchEvent ");
        if (onCallEstablish) {
            startTouchTimer();
            isHideOtherView(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each slider pushes getLevel(progress) to callControl on every change and saves the raw
     * progress through AppSetUtil when the finger lifts. Listeners are replaced each time the
     * legacy panel opens.
     */
    private void setBeauty() {
        sb_beauty_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setBeautyLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                AppSetUtil.putBeautyLevel(progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        sb_Whitening_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setWhitenessLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                AppSetUtil.putWhitenessLevel(progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        sb_ruddinessLevel_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setRuddinessLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                AppSetUtil.putRuddinessLevel(progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        llBeauty.setVisibility(View.VISIBLE);
    }

    /**
     * The three reply texts come from SPUtil under the keys refuseone, refusetwo and refusethree,
     * with the built-in sentences as defaults. The click listener reads quickReplyWindow only when
     * tapped, by which time the caller has assigned it.
     */
    private void initQuickReplyView(View view) {
        TextView rb_quick1 = view.findViewById(R.id.rb_quick1);//秒拒
        TextView rb_quick2 = view.findViewById(R.id.rb_quick2);
        TextView rb_quick3 = view.findViewById(R.id.rb_quick3);
        ImageButton ib_close = view.findViewById(R.id.ib_close);
        SPUtil spUtil=new SPUtil(SPUtil.REFUSEMESSAGE);
        String quick1 = spUtil.getString("refuseone", "抱歉，现在不方便接听，晚点回你");
        String quick2 = spUtil.getString("refusetwo", "开车中，晚点回复");
        String quick3 = spUtil.getString("refusethree", "不好意思，现在不方便，稍等");
        rb_quick1.setText(quick1);
        rb_quick2.setText(quick2);
        rb_quick3.setText(quick3);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.rb_quick1) {
                    String s = rb_quick1.getText().toString();
                    SendQuickReply(s);
                } else if (viewId == R.id.rb_quick2) {
                    String s = rb_quick2.getText().toString();
                    SendQuickReply(s);
                } else if (viewId == R.id.rb_quick3) {
                    String s = rb_quick3.getText().toString();
                    SendQuickReply(s);
                } else if (viewId == R.id.ib_close) {
                    quickReplyWindow.dissmiss();
                }
            }
        };
        rb_quick1.setOnClickListener(listener);
        rb_quick2.setOnClickListener(listener);
        rb_quick3.setOnClickListener(listener);
        ib_close.setOnClickListener(listener);
    }

    /**
     * Rejects with REJECT_2 carrying the chosen text, then dismisses the popup held in
     * quickReplyWindow.
     */
    protected void SendQuickReply(String newstr) {
        rejectCall(CallMsgReason.REJECT_2, newstr);
        quickReplyWindow.dissmiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//主线程
    public void onEventBus(CallHeartEvent event) {
        if (!isFinishing() && !isDestroyed()) {
            if (event != null && event.isOK()) {
                CallVideoUtils.callHeartTimeout = 45;
                if (CallVideoUtils.callHeartTimer == null) {   //设置的超时时间是45，如果超过45，挂断
                    CallVideoUtils.getInstance().startHeartTimer();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent event) {
        if (event == null) {
            return;
        }
        KLog.d(TAG, "ylol>>>call Event " + event.type + " callEvent time =" + event.time);
        callTime = event.time;
        if (event.type == 1) {
            endCall(true,CallMsgReason.HANGUP_5);
        }else if(event.type==3){
            timer = event.time;//通话时长
            // The card's free seconds are taken off the shown time, with a default of 60 when the
            // number can't be parsed, and the result is floored at 0. For example, card "60" and
            // timer 75000 gives ms 15000; timer 40000 gives -20000, which becomes 0.
            int ms = (int) (videoCard != null ? timer - StringUtil.parseInteger(videoCard.getNumber(), 60) * 1000 : timer);
            if (ms < 0) {
                ms = 0;
            }
            // Times of one hour or more (3600000 ms) use the hour-minute-second formatter; shorter
            // ones use minute-second.
            if (ms >= 3600 * 1000) {
                CallConfig.timeStr = StringUtil.ms2HMS(ms);
            } else {
                CallConfig.timeStr = StringUtil.ms2MS(ms);
            }
            String talk_time = getResources().getString(R.string.talk_time);
            callVideoTopView.setCallStatus(talk_time+":" + CallConfig.timeStr);
            // While card seconds remain, the status text is hidden. Only the charged user sees the
            // card countdown, number minus elapsed seconds: for example, 60 - 42 = 18. The caller
            // gets callCalling as the hint and the callee answerCalling.
            if (videoCard != null && timer < StringUtil.parseInteger(videoCard.getNumber(), 60) * 1000) {
                callVideoTopView.tv_call_state.setVisibility(View.GONE);
                if (StringUtil.equals(chargingUserId, UserSession.getUserid())) {
                    videoCardView.setCardTime(StringUtil.show("" + (int) (StringUtil.parseInteger(videoCard.getNumber(), 60) - timer / 1000)));
                    if (callHint != null) {
                        videoCardView.setCardHint(isCall == 1 ? callHint.getCallCalling() : callHint.getAnswerCalling());
                    }
                    videoCardView.setVisibility(View.VISIBLE);
                }
            } else {
                videoCardView.setVisibility(View.GONE);
                callVideoTopView.tv_call_state.setVisibility(View.VISIBLE);
            }

            KLog.d("tag_videocard", "时长 onEventBus: maxCallTime = " + maxCallTime);
            // Compares elapsed whole seconds with maxCallTime, and only for the charged user. For
            // example, maxCallTime 120 and timer 120000 gives 120 >= 120, which posts message 2
            // and ends the call.
            if (timer / 1000 >= maxCallTime && !TextUtils.isEmpty(chargingUserId) && StringUtil.equals(chargingUserId, UserSession.getUserid())) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageBalanceChangesEvent event) {
        if (event == null) {
            return;
        }
        if (videoCard != null && StringUtil.equals(videoCard.getSource(), "2")) {
            KLog.d("tag_videocard", " onEventBus: 手视频卡必须挂断,所以充值不需要更新时长 ");
            return;
        }

        int balance = StringUtil.parseInteger(event.getBalance(), -1);
        if (balance == -1) {
            return;
        }
        // price defaults to 50 when unparsable; zero or negative prices return early, which avoids
        // dividing by zero below.
        int consume_money = StringUtil.parseInteger(price, 50);
        if (consume_money <= 0) {
            return;
        }
        // Integer division runs before the multiplication. For example, balance 170 and price 50
        // gives 170 / 50 = 3, so 180 s, and a card adds its number (default 60), giving
        // maxCallTime 240. A negative balance such as -100 gives -120 and is ignored.
        int time = balance / consume_money * 60;

        if (time < 0) {
            return;
        }
        maxCallTime = time + (videoCard != null ? StringUtil.parseInteger(videoCard.getNumber(), 60) : 0);
        KLog.d("tag_videocard", " onEventBus: maxCallTime = " + maxCallTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTimeChangeBean data) {
        if (data == null) {
            return;
        }
        if (videoCard != null && StringUtil.equals(videoCard.getSource(), "2")) {
            KLog.d("tag_videocard", " onEventBus: 手视频卡必须挂断,所以充值不需要更新时长 ");
            return;
        }

        if (!StringUtil.equals(data.getCallId(), String.valueOf(mCallId))) {
            return;
        }
        maxCallTime = StringUtil.parseInteger(data.getMaxCallTime(), maxCallTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageCallBalanceHint data) {
        if (isFinishing() || isDestroyed()) return;

        if (TextUtils.isEmpty(data.getType())) {
            return;
        }
        if (callRechargeDialog == null) {
            callRechargeDialog = new CallRechargeDialog.Builder(CallVideoActivity.this)
                    .content(data.getText())
                    .confirm(dialog -> {
                        dialog.dismiss();
                        RouterUtil.Pay.navFastPay("fastpay","message");
                    })
                    .cancle(dialog -> {
                        dialog.dismiss();
                    })
                    .build();
        }

        // Showing is skipped while the dialog is already visible; any exception from show is
        // swallowed.
        try {
            if (callRechargeDialog != null && !callRechargeDialog.isShowing()) {
                callRechargeDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void finish() {
        Log.e("TCILiveCMD_Call", "Activity销毁设为空闲:");
        mHandler.removeMessages(8);
        CallManager.getInstance().setCallStateLeave();

        if (callControl != null) {
            callControl.setSpeaker(false);
            callControl.setMicEnalbe(true);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        mHandler.removeMessages(8);
        UserBeautyUtil.uploadBeautySet();
        CallManager.getInstance().stopHeartService();
        PlayMedia.stop();
        MyVibrator.getInstance().stopVibrator(BaseAppLication.getContext());
        EventBus.getDefault().unregister(this);
        UmengUtil.postCallTime(callTime / 1000, mCallType, isCall);
        if (callTime > 60 * 3 * 1000) {
            RouterUtil.Home.navCommentDialog(FriendID, mCallId + "");
        }
        onCallEstablish = false;
        stopTouchTimer();
        unRegisterHeadset();
        AudioFocusHelper.getInstance(BaseAppLication.getContext()).destoryFocus();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= 1.0) {
                ScreenManagerUtil.turnOnScreen(CallVideoActivity.this);
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenManagerUtil.turnOffScreen(CallVideoActivity.this);
                Log.i(TAG, "onSensorChanged  into");
            }

        }
    }

    /**
     * Cancels any running countdown first, which resets remain_time when one existed, then
     * schedules ticks at 100 ms and every 1000 ms after. Each tick checks, under the activity
     * lock, that its own timer is still current, so a tick from a cancelled timer leaves
     * remain_time alone. At 0 the timer stops itself and hides the controls.
     */
    public synchronized void startTouchTimer() {
        KLog.d("ylol>>>>  startTouchTimer = " + System.currentTimeMillis());
        stopTouchTimer();
        final Timer touchTimer = new Timer();
        screenTouchTimer = touchTimer;
        screenTouchTimer.schedule(new TimerTask() {//从某个时间开始以某个时间间隔执行任务
            @Override
            public void run() {
                synchronized (CallVideoActivity.this) {
                    if (screenTouchTimer != touchTimer) {
                        return;
                    }
                    remain_time--;
                    Log.i(TAG, "屏幕触摸 = " + remain_time);

                    if (remain_time <= 0) {
                        stopTouchTimer();
                        isHideOtherView(true);
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * Does nothing when no timer exists; otherwise it cancels the timer, clears the field and
     * restores the full countdown.
     */
    public synchronized void stopTouchTimer() {
        try {
            if (null != screenTouchTimer) {
                screenTouchTimer.cancel();
                screenTouchTimer = null;

                remain_time = SCREEN_TOUCH_MAX_TIME;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        CallManager.getInstance().endCall(mCallId, mCallType, isCall, FriendID, true, CallMsgReason.HANGUP_7);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        if (isInMultiWindowMode && CallConfig.callState == CallConfig.CallState.Calling) {
            endCall(CallMsgReason.HANGUP_9);
            ToastUtil.showLongToastCenter("通话中不支持分屏");
        }
    }

    /**
     * Root of the FaceUnity panel; it stays null until getFaceUnityView runs, so
     * showBeautyFaceView does nothing before then.
     */
    View mFaceView;

    @Override
    public FaceUnityView getFaceUnityView() {
        mFaceView = findViewById(R.id.face_root);
        View view = findViewById(R.id.face_touch);
        FaceUnityView faceRoot = findViewById(R.id.faceunity_control);
        showBeautyFaceView(false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showBeautyFaceView(false);
                }
                return true;
            }
        });
        return faceRoot;
    }

    public void showBeautyFaceView(boolean isShow) {
        if (mFaceView != null) {
            mFaceView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
