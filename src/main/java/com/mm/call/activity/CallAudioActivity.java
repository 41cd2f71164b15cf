/*
 * Runs the voice-call screen for both the calling side (isCall 1) and the answering side. It wakes
 * and unlocks the screen, wires the bottom control bar to a CallControl, and drives the call
 * through CallManager: dial or accept, then a connection event, then hang-up. Permission dialogs
 * stand in front of both makeCall and acceptCall. EventBus events from the call layer mark the
 * call established or ended, tick the talk time and update maxCallTime, the seconds the charging
 * user can afford, and the call is hung up once that is used. mHandler, maxCallTime, callTime and
 * the CallConfig statics are shared by these paths, and finish and onDestroy undo the timeout,
 * speaker, receiver and subscription setup.
 */
package com.mm.call.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.call.R;
import com.mm.call.data.CallControl;
import com.mm.call.event.TIMCallStateEvent;
import com.mm.call.manager.CallManager;
import com.mm.call.widget.CallAudioBottomView;
import com.mm.call.widget.CallAudioCenterView;
import com.mm.call.widget.CallRechargeDialog;
import com.mm.call.widget.OnControlListener;
import com.mm.call.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.chat.event.MessageBalanceChangesEvent;
import com.mm.chat.event.MessageCallBalanceHint;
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
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CallVideoUtils;
import com.mm.framework.utils.MyVibrator;
import com.mm.framework.utils.PlayMedia;
import com.mm.framework.utils.ProgressDialogUtils;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.ScreenManagerUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CustomPopWindow;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * voice音频页面
 */
public class CallAudioActivity extends CallBasesActivity implements SensorEventListener, HeadsetCallback {

    private final static String TAG = "CallAudioActivity";


    private CallAudioBottomView callAudioBottomView;
    private ImageView ivBgView;

    /**
     * Quick-reply popup built each time Reject or QuickReply is tapped; SendQuickReply and the
     * close button dismiss the most recent one, so they rely on it having been built first.
     */
    private CustomPopWindow quickReplyWindow;
    /**
     * Text of the last quick reply tapped, handed to rejectCall as the message sent with the
     * rejection.
     */
    private String qucikText;
    private CallAudioCenterView callAudioCenterView;
    boolean mic_open = false;
    /**
     * Time of the last accept() in epoch milliseconds; hang-up taps within 2000 ms of it are
     * ignored. It stays 0 until the first accept, so before that every hang-up tap passes the
     * check.
     */
    long lastClickAcceptTime = 0;

    /**
     * HeadsetReceiver built with this activity as its HeadsetCallback, registered in beforeCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    /**
     * Becomes true after the first out-of-balance accept sends the user to fast pay; from then on
     * acceptBefore asks the server for a fresh call time instead of going straight to payment.
     */
    private boolean isGetMaxCallTime = false;

    /**
     * Handles two delayed tasks. Message 2 ends the call once the balance runs out, and message 8
     * is the 60-second call timeout. CallEstablish, the timeout's own success path, finish (so
     * endCall too) and onDestroy clear message 8.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // callTime is in milliseconds, so the reason depends on whether the call lasted under
            // 20 seconds: 15000 ms ends with HANGUP_8, 25000 ms with HANGUP_1.
            if (msg.what == 2) {
                //余额不足，挂断
                if (callTime < 20000) {
                    endCall(true, CallMsgReason.HANGUP_8);
                } else {
                    endCall(true, CallMsgReason.HANGUP_1);
                }
            } else if (msg.what == 8) {
                //呼叫超时
                if (isCall == 1) {
                    // The caller reports the timeout and closes the page, also when the report fails.
                    CallManager.getInstance().callOvertime(mCallId, mCallType, isCall, FriendID, "呼叫超时", new ICallback() {
                        @Override
                        public void success() {
                            if (mHandler != null) {
                                mHandler.removeMessages(8);
                            }
                            finish();
                        }

                        @Override
                        public void fail() {
                            finish();
                        }
                    });
                } else {
                    // The callee side closes the page without reporting the timeout.
                    finish();
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are set ahead of super.beforeCreate; Android
        // only accepts requestWindowFeature before the content view exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenManagerUtil.unlockScreen(this);//解锁屏幕
        ScreenManagerUtil.showWindow(this);//显示在顶层
        ScreenManagerUtil.turnOnScreen(this);//强制点亮屏幕
        // Headset plug broadcasts are watched from this point until onDestroy.
        registerHeadset();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WriteLogFileUtil.writeFileToSD(TAG, "onCreate");
        // Registering here pairs with the unregister in onDestroy; the @Subscribe handlers below
        // receive no events before this call.
        ButterKnife.bind(this);
        //注册
        EventBus.getDefault().register(this);
    }

    /**
     * Listens only for ACTION_HEADSET_PLUG.
     */
    private void registerHeadset() {
        receiver = new HeadsetReceiver(this);
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(receiver, headsetFilter);
    }

    private void unRegisterHeadset() {
        if (receiver != null) unregisterReceiver(receiver);
    }

    @Override
    public void setMode(int mode) {
        if (mode == 1) {
            callControl.setSpeaker(false);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
        } else {
            callControl.setSpeaker(true);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // ivBgView later anchors the quick-reply and gift popups and shows the blurred avatar from
        // setCallPrice.
        trtcLayoutManager = (CallTRTCVideoLayoutManager) findViewById(R.id.trtc);
        ivBgView = findViewById(R.id.iv_bgheadpho);
        callAudioCenterView = findViewById(R.id.callAudioCenterView);
        callAudioBottomView = findViewById(R.id.callAudioBottomView);


    }

    @Override
    protected void initData() {
        super.initData();
        // callControl must exist before the bottom views receive it below and before any control
        // callback fires; local video is muted because this page carries voice only.
        callControl = new CallControl(CallAudioActivity.this);
        callControl.setMuteLocalVideo(true);
        // The caller starts on the calling view and the callee on the accept view; CallEstablish
        // later switches both sides to the calling view.
        if (isCall == 1) {
            //主叫
            callAudioBottomView.showCallingView();
        } else {
            callAudioBottomView.showAcceptingView();
        }
        setCallPrice();

        // Audio goes to the earpiece when a wired headset is already plugged in, otherwise to the
        // speaker; a null audioManager also selects the speaker.
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            callControl.setSpeaker(false);
        } else {
            callControl.setSpeaker(true);
        }
        callAudioBottomView.setCallControl(callControl);
        callAudioBottomView.callAcceptView.setCallControl(callControl);
        callAudioBottomView.setOnControlListener(new OnControlListener() {
            @Override
            public void onControl(OperationType type) {
                switch (type) {
                    //音频页面使用扬声器 -> 听筒
                    case LoudSpeaker:
                        // Toggles the current route: speaker goes to earpiece, and earpiece goes
                        // to speaker.
                        if (callControl.isSpeaker()) {
                            callControl.setSpeaker(false);
                        } else {
                            //false means set to phone; true means set to speaker
                            callControl.setSpeaker(true);
                        }
                        break;
                    case Muted:
                        KLog.d("CallAudioActivity>>tlol>>>>点击了静音");
                            callControl.changeMic();
                        break;
                    case Accept:
                        acceptBefore();
                        break;
                    case Hangup:
                        // Taps within 2 seconds of accepting are dropped, so a tap on the hang-up
                        // control right after the accept tap does not end the new call.
                        if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                            endCall(true, CallMsgReason.HANGUP);
                        }
                        break;
                    // Reject falls through to QuickReply, so both open the quick-reply popup
                    // instead of rejecting at once; the rejection itself is sent from
                    // SendQuickReply.
                    case Reject:
                    case QuickReply:
                        // No popup is shown on a page that is finishing or destroyed.
                        if (isFinishing() || isDestroyed()) break;
                        View contentViewQR = LayoutInflater.from(CallAudioActivity.this).inflate(R.layout.quickreply_popwindow, null);
                        initQuickReplyView(contentViewQR, CallAudioActivity.this);
                        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallAudioActivity.this)
                                .setView(contentViewQR)
                                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                                .setBgDarkAlpha(0.7f) // 控制亮度
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {//pop关闭监听

                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create()
                                .showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                        break;
                    case SendGift:
                        // Gift window for FriendID, anchored to the background view.
                        showKnapsackWindow(FriendID, null, ivBgView);
                        break;
                    case Recharge:
                        RouterUtil.Pay.navFastPay("fastpay", "-1", "快捷充值", "message");
                        break;
                    default:
                        break;
                }
            }
        });

        // Only the caller checks permissions here; the callee is checked in acceptCall once it
        // answers.
        if (isCall == 1) {
            checkCallPermission();
        }

        //直接走接听逻辑
        if (isAnswer && isCall == 0) {
            //直接接听逻辑
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    acceptBefore();
                }
            });
        } else {
            if (isCall != 1) {
                //呼叫超时
                mHandler.sendEmptyMessageDelayed(8, 60000);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }



    /**
     * Checks the balance before answering: with a positive maxCallTime it hides the accept
     * controls and goes on to accept; otherwise it either opens fast pay or asks the server for a
     * new call time, depending on isGetMaxCallTime.
     */
    private void acceptBefore() {
        //1、当前账号钱不够
        if (maxCallTime <= 0) {
            if (isGetMaxCallTime) {
                ProgressDialogUtils.showProgressDialog(mContext,"获取通话时长中...");
                HttpServiceManager.getInstance().getMaxCallTime(UserSession.getUserid(), FriendID, "0", new ReqCallback<CallAccept>() {
                    @Override
                    public void onSuccess(CallAccept data) {
                        ProgressDialogUtils.closeProgressDialog();

                        // errno 0 means the lookup worked. calltime is parsed with 0 as the
                        // fallback, and a positive value re-enters acceptBefore, which then passes
                        // the balance check and accepts.
                        if (data.getErrno() == 0) {
                            maxCallTime = StringUtil.parseInteger(data.getCalltime(), 0);
                            if (maxCallTime > 0) {
                                acceptBefore();
                            } else {
                                RouterUtil.Pay.navFastPay("fastpay", "message");
                            }
                        } else {
                            // Any other errno shows the server's message and leaves the call
                            // unanswered.
                            ToastUtil.showShortToastCenter(data.getContent());
                        }
                    }

                    @Override
                    public void onFail(int errno, String content) {
                        ProgressDialogUtils.closeProgressDialog();
                        // A failed request is treated like no balance and opens fast pay.
                        RouterUtil.Pay.navFastPay("fastpay", "message");
                    }
                });
                return;
            }

            // The first attempt without balance only opens fast pay and sets the flag, so the next
            // tap queries the server.
            RouterUtil.Pay.navFastPay("fastpay", "message");
            isGetMaxCallTime = true;
            return;
        }
        //2、余额满足情况
        callAudioBottomView.callAcceptView.setVisibility(View.GONE);
        accept();
    }

    private void accept() {
        // Stamp read by the Hangup case to ignore early hang-up taps.
        lastClickAcceptTime = System.currentTimeMillis();
        acceptCall();
    }

    /**
     * Permission gate for the caller. When everything is already granted it goes straight to
     * sendCall. Otherwise a PermissionDialog offers the system request: success leads to sendCall,
     * while a refusal in the dialog or at the system prompt runs rejectPermissions and closes the
     * page.
     */
    private void checkCallPermission() {
        String[] permissions;
        String permissionContent;
        // From Android 12 (API 31) the Bluetooth scan, advertise and connect runtime permissions
        // are requested as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            permissionContent = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            permissionContent = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }
        if (!isPermissions(permissions)) {
            //没有获取到权限，申请权限
            new PermissionDialog(this)
                    .setPermissionTitle("“遇颜”需要您授予权限")
                    .setPermissionContent(permissionContent)
                    .setOnPermissionGrantClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                    })
                    .setOnPermissionDenyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KLog.d("ylol>>> 拒绝权限");
                            rejectPermissions();
                            ToastUtil.showShortToastCenter("必须允许必要的权限");
                            finish();
                        }
                    })
                    .show();
        } else {
            sendCall();
        }
    }

    /**
     * Sends the call invite through CallManager, only when this side is the caller.
     */
    private void sendCall() {
        //主叫发送IM
        if (isCall == 1) {
            CallHint callHintTemp = null;
            // Only the answer-side hint texts are copied into a new CallHint; without a callHint,
            // null is passed.
            if (callHint != null) {
                callHintTemp = new CallHint();
                callHintTemp.setAnswerCalling(callHint.getAnswerCalling());
                callHintTemp.setAnswerReady(callHint.getAnswerReady());
            }
            CallManager.getInstance().makeCall(mCallId, mCallType, FriendID, maxCallTime, isAnswer, videoCard, price, chargingUserId, callHintTemp, new ICallback() {
                @Override
                public void success() {
                    // The 60 s call timeout starts only once the invite has gone out, and the
                    // caller then enters the room.
                    mHandler.sendEmptyMessageDelayed(8, 60000);
                    enterRoom();
                }

                @Override
                public void fail() {
                    unknowError(CallMsgReason.IM_ERROR);//系统错误
                }
            });
        }
    }

    /**
     * The same permission gate as checkCallPermission, but success leads to acceptAudioCall; it is
     * reached from acceptBefore through accept.
     */
    protected void acceptCall() {
        String[] permissions;
        String permissionContent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            permissionContent = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            permissionContent = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }

        if (!isPermissions(permissions)) {
            //没有获取到权限，申请权限
            new PermissionDialog(this)
                    .setPermissionTitle("“遇颜”需要您授予权限")
                    .setPermissionContent(permissionContent)
                    .setOnPermissionGrantClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermissions(new ICallback() {
                                @Override
                                public void success() {
                                    acceptAudioCall();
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
                    })
                    .setOnPermissionDenyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KLog.d("ylol>>> 拒绝权限");
                            rejectPermissions();
                            ToastUtil.showShortToastCenter("必须允许必要的权限");
                            finish();
                        }
                    })
                    .show();
        } else {
            acceptAudioCall();
        }
    }

    private void acceptAudioCall() {
        // On success the callee enters the room; on failure unknowError ends the page with
        // IM_ERROR.
        CallManager.getInstance().acceptCall(mCallId, mCallType, FriendID, isAnswer, videoCard, maxCallTime, new ICallback() {
            @Override
            public void success() {
                enterRoom();
                if (CallConfig.isCall == 0) {
                    //3秒后仍未连通，视为对方已挂断
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 3 s, if this side is still the callee, the state is still
                            // Calling and isConnect is still false, the call is treated as hung up
                            // by the other side and ended with HANGUP_2.
                            if (CallConfig.isCall == 0 && CallConfig.callState == CallConfig.CallState.Calling) {
                                if (!isConnect) {
                                    ToastUtil.showShortToastCenter("对方已挂断");
                                    endCall(CallMsgReason.HANGUP_2);
                                }
                            }
                        }
                    }, 3000);

                }
            }

            @Override
            public void fail() {
                unknowError(CallMsgReason.IM_ERROR);//系统错误
            }
        });
    }

    /**
     * Sends the rejection with an optional quick-reply text; the page closes only when sending
     * succeeds, and a failure goes to unknowError.
     */
    protected void rejectCall(CallMsgReason callMsgReason, String quickText) {
        CallManager.getInstance().rejectCall(mCallId, mCallType, FriendID, callMsgReason, quickText, new ICallback() {
            @Override
            public void success() {
                finish();
            }

            @Override
            public void fail() {
                unknowError(CallMsgReason.IM_ERROR);//系统错误
            }
        });

    }


    @Override
    public void rejectPermissions() {
        super.rejectPermissions();
        if (isCall == 1) {
            endCall(true, CallMsgReason.HANGUP_3);
        } else {
            rejectCall(CallMsgReason.REJECT_1, null);
        }
    }

    /**
     * 通话建立
     */
    public void CallEstablish(int callId) {
        mHandler.removeMessages(8);//关闭呼叫超时计时
        // The id from the state event replaces the one the page started with, both here and in
        // CallConfig.
        mCallId = callId;
        CallConfig.callId = callId;
        callAudioBottomView.showCallingView();
        //启动IM后台计时器定时器，计算通话时间
        try {
            // An exception from the timer is caught and ignored, so establishing the call still
            // completes.
            CallVideoUtils.getInstance().startCallTimer();
        } catch (Exception e) {

        }
    }


    protected void endCall(CallMsgReason callMsgReason) {
        // The short form passes isControl as false.
        endCall(false, callMsgReason);
    }

    protected void endCall(boolean isControl, CallMsgReason callMsgReason) {
        // Reports the end to CallManager and then closes the page without waiting for an outcome;
        // finish also clears the timeout and resets speaker and mic.
        CallManager.getInstance().endCall(mCallId, mCallType, isCall, FriendID, isControl, callMsgReason);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //防止返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the page open during a call.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent heartEvent) {
        // Acts only on OK heartbeats while the page is alive.
        if (isFinishing() || isDestroyed() || heartEvent == null || !heartEvent.isOK())
            return;

        CallVideoUtils.callHeartTimeout = 45;//收到信号后45秒超时计数

        if (CallVideoUtils.callHeartTimer == null) {//防止重复创建对象
            CallVideoUtils.getInstance().startHeartTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        KLog.d("ylol>>>test  通话状态回调   data.status = " + data.status);
        // Status 3 marks the call established, 4 closes the page, and 6 shows the R.string.other
        // plus tip_end_call toast and ends with HANGUP; other statuses are ignored.
        if (data.status == 3) {
            CallEstablish(data.callid);
        } else if (data.status == 4) {
            finish();
        } else if (data.status == 6) {
            ToastUtil.showShortToastCenter(getResources().getString(R.string.other) + getResources().getString(R.string.tip_end_call));
            endCall(CallMsgReason.HANGUP);
            finish();
        }
    }

    //更新UI显示

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent event) {
        // Each CallEvent updates callTime, which the balance hang-up in mHandler and the time
        // report in onDestroy read.
        callTime = event.time; //ms 毫秒
        // Type 1 ends the call with HANGUP_5; type 3 is a tick of the running call.
        if (event.type == 1) {
            endCall(true, CallMsgReason.HANGUP_5);
            finish();
        } else if (event.type == 3) {
            //通话中
            if (event.time >= 60 * 60 * 1000) {
                CallConfig.timeStr = StringUtil.ms2HMS((int) event.time);
            } else {
                CallConfig.timeStr = StringUtil.ms2HMS((int) event.time);
            }
            callAudioCenterView.setCallStatus(getResources().getString(R.string.talk_time) + "：" + CallConfig.timeStr);
            //端上扣费  通话时间是否满足
            if (event.time / 1000 >= maxCallTime && !TextUtils.isEmpty(chargingUserId) && StringUtil.equals(chargingUserId, UserSession.getUserid())) {
                //如果当前用户还剩不够进行下一轮扣费，进行挂断逻辑
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageBalanceChangesEvent event) {
        // A balance that cannot be parsed becomes -1 and is ignored. A price that cannot be parsed
        // falls back to 50, and a price of 0 or less is skipped, which avoids dividing by zero.
        if(event != null){
            int balance = StringUtil.parseInteger(event.getBalance(),-1);
            if(balance != -1){
                int price_ten = StringUtil.parseInteger(price,50);
                if(price_ten > 0) {
                    // Integer division counts the whole price units the balance covers, and each
                    // unit is counted as 60 seconds: balance 120 at price 50 gives 2, so
                    // maxCallTime is 120; balance 49 gives 0, so maxCallTime is 0.
                    int maxCallCount = (balance / price_ten) * 60;
                    if (maxCallCount >= 0) {
                        maxCallTime = maxCallCount;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTimeChangeBean callTimeChangeBean) {
        if (callTimeChangeBean != null) {
            // Updates for other call ids are ignored, and a value that cannot be parsed keeps the
            // current maxCallTime.
            if (StringUtil.equals(callTimeChangeBean.getCallId(), String.valueOf(mCallId))) {
                maxCallTime = StringUtil.parseInteger(callTimeChangeBean.getMaxCallTime(), maxCallTime);
            }
        }
    }

    /**
     * Built on the first balance hint and reused afterwards, so its text comes from that first
     * event; later hints only show it again when it is hidden.
     */
    private CallRechargeDialog callRechargeDialog;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageCallBalanceHint event) {
        // Hints with an empty type are ignored.
        if (isFinishing() || isDestroyed() || event == null || TextUtils.isEmpty(event.getType())) return;
        if(callRechargeDialog == null){
            callRechargeDialog = new CallRechargeDialog.Builder(this)
                    .content(event.getText())
                    .confirm(dialog -> {
                        dialog.dismiss();
                        RouterUtil.Pay.navFastPay("fastpay", "message");
                    })
                    .cancle(dialog -> {
                        dialog.dismiss();
                    })
                    .build();
        }

        // Exceptions from show() are caught and ignored.
        try {
            if (callRechargeDialog != null && !callRechargeDialog.isShowing()) {
                callRechargeDialog.show();
            }
        }catch (Exception e){
        }
    }

    /**
     * Fills the three quick-reply texts and sends the tapped one as the rejection message through
     * SendQuickReply; the close button only dismisses the popup.
     */
    private void initQuickReplyView(View contentView, Context context) {
        TextView rb_quick1 = (TextView) contentView.findViewById(R.id.rb_quick1);
        TextView rb_quick2 = (TextView) contentView.findViewById(R.id.rb_quick2);
        TextView rb_quick3 = (TextView) contentView.findViewById(R.id.rb_quick3);
        ImageButton ib_close = (ImageButton) contentView.findViewById(R.id.ib_close);
        // Reply texts come from the SPUtil.REFUSEMESSAGE store under three keys, with built-in
        // defaults when a key is unset.
        SPUtil spUtil = new SPUtil(SPUtil.REFUSEMESSAGE);
        rb_quick1.setText(spUtil.getString("refuseone", "抱歉，现在不方便接听，晚点回你"));
        rb_quick2.setText(spUtil.getString("refusetwo", "开车中，晚点回复"));
        rb_quick3.setText(spUtil.getString("refusethree", "不好意思，现在不方便，稍等"));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.rb_quick1) {
                    qucikText = rb_quick1.getText().toString();
                    SendQuickReply(qucikText);
                } else if (viewId == R.id.rb_quick2) {
                    qucikText = rb_quick2.getText().toString();
                    SendQuickReply(qucikText);
                } else if (viewId == R.id.rb_quick3) {
                    qucikText = rb_quick3.getText().toString();
                    SendQuickReply(qucikText);
                } else if (viewId == R.id.ib_close) {
                    // Closing dismisses the popup without rejecting the call.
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
     * Rejects with REJECT_2 carrying the chosen text and dismisses the popup; the page itself
     * closes only when rejectCall reports success.
     */
    protected void SendQuickReply(String quickText) {
        rejectCall(CallMsgReason.REJECT_2, quickText);
        quickReplyWindow.dissmiss();//拒接
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 如果传感器靠近头部，息屏，否则亮屏
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // The proximity reading is treated as a distance: 1.0 or more counts as far and keeps
            // the screen on, and anything less counts as near and turns it off.
            if (event.values[0] >= 1.0) {
                //亮屏
                ScreenManagerUtil.turnOnScreen(this);
            } else {
                //灭屏
                ScreenManagerUtil.turnOffScreen(this);
            }
        }
    }

    @Override
    public void finish() {
        Log.e("TCILiveCMD_Call", "Activity销毁设为空闲:");
        // Removing message 8 here keeps the timeout from firing for a page that is already
        // closing; speaker off and mic enabled are then set on callControl before the page goes.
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
        // Undoes the setup from beforeCreate and onCreate: it stops the heartbeat service, the
        // EventBus subscription, media, vibration, screen handling and the headset receiver, and
        // reports the call length.
        super.onDestroy();
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        mHandler.removeMessages(8);
        //停止im 后台保活
        CallManager.getInstance().stopHeartService();
        //注销
        EventBus.getDefault().unregister(this);
        PlayMedia.stop();
        MyVibrator.getInstance().stopVibrator(BaseAppLication.getContext());
        ScreenManagerUtil.releaseScreenResouse();

        //通话时间
        UmengUtil.postCallTime(callTime / 1000, mCallType, isCall);
        unRegisterHeadset();
        mic_open = false;
    }

    @Override
    public void onBackPressed() {
        // Reports HANGUP_7 to CallManager without calling finish itself.
        CallManager.getInstance().endCall(mCallId, mCallType, isCall, FriendID, true, CallMsgReason.HANGUP_7);
    }

    private void setCallPrice() {
        // The caller sees the getCallReady text and the callee sees the getAnswerReady text.
        if (callHint != null) {
            if (isCall == 1) {//主叫
                callAudioCenterView.setCallHint(callHint.getCallReady());
            } else {
                callAudioCenterView.setCallHint(callHint.getAnswerReady());
            }
        }

        //获取头像背景模糊
        if (!TextUtils.isEmpty(FriendID)) {
            // Loads the friend's profile to show the avatar and a blurred copy of it as the page
            // background; a failed lookup leaves both unchanged.
            TecentIMService.getInstance().getUsersProfile(FriendID, false, new ReqCallback<V2TIMUserFullInfo>() {
                @Override
                public void onSuccess(V2TIMUserFullInfo v2TIMUserInfo) {
                    if (v2TIMUserInfo != null) {
                        String head = v2TIMUserInfo.getFaceUrl();
                        if (!TextUtils.isEmpty(head)) {
                            callAudioCenterView.setHead(head);
                        }
                        // The background is loaded even when head is empty; only setHead is
                        // skipped in that case.
                        GlideUtils.load(ivBgView, head, new BlurTransformation(10, 25), new ColorFilterTransformation(Color.parseColor("#81000000")));
                    }
                }

                @Override
                public void onFail(int errno, String content) {

                }
            });
        }
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        /**
         * 进入到多窗口模式（投屏）时触发回调
         * 需要结束通话(通话中)
         */
        if (isInMultiWindowMode && CallConfig.callState == CallConfig.CallState.Calling) {
            // Only a call in Calling state is ended, with HANGUP_9, and endCall also closes the
            // page.
            endCall(CallMsgReason.HANGUP_9);
            ToastUtil.showLongToastCenter("通话中不支持分屏");
        }
    }
}
