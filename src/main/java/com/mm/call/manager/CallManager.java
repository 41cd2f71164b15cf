/*
 * Runs one-to-one audio and video call signalling over instant-messaging C2C messages and keeps
 * the shared call state in CallConfig in step with it. An outgoing call goes makeCall, then
 * onCallEstablish once answered, then endCall and onCallEnd. An incoming call enters
 * onNewIncomingCall, which either answers busy or rings and opens the answer screen, and is then
 * settled by acceptCall, rejectCall or callOvertime. Each command message is built with
 * CallMessageType.Builder and a numeric command code, and cancel, refuse, busy and no-answer also
 * send a second, displayable call-record message. Guards on CallConfig.callState decide which step
 * may run, and setCallStateLeave resets ringing and call data.
 */
package com.mm.call.manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mm.call.R;
import com.mm.call.event.TIMCallStateEvent;
import com.mm.call.service.CallHeartService;
import com.mm.call.widget.CallFlowWindowView;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallHeart;
import com.mm.framework.data.call.CallHint;
import com.mm.framework.data.call.CallMessageType;
import com.mm.framework.data.call.CallMsgReason;
import com.mm.framework.data.call.CallVideoCard;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.chat.MsgCustomCallBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveFinishReasonEnum;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.CallVideoUtils;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.Foreground;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.MyVibrator;
import com.mm.framework.utils.PlayMedia;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.ServiceUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.greenrobot.eventbus.EventBus;

public class CallManager {
    private String TAG = "CallManager";
    private SoundPool makeCallSoundPool;
    private SoundPool acceptCallSoundPool;
    /**
     * Default stream ids handed to stop() in stopSoundPool; nothing in this class assigns them
     * another value.
     */
    private int currMakeCallSoundPoolId = 1;
    private int currAcceptCallSoundPoolId = 1;
    private CallFlowWindowView callFlowWindowView;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance.
     */
    private Handler handler = new Handler();
    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static CallManager liveSDK;
    /**
     * Tells the delayed check in onNewIncomingCall whether it should still present the incoming
     * call itself; setHomeDirect(false) suppresses that fallback.
     */
    private boolean isHomeDirect;

    public void setHomeDirect(boolean isHomeDirect) {
        this.isHomeDirect = isHomeDirect;
        KLog.d("ylol>>>call   isHomeDirect0 = " + isHomeDirect);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * null check keeps two racing threads from creating two instances.
     */
    public static CallManager getInstance() {
        if (liveSDK == null) {
            synchronized (CallManager.class) {
                if (liveSDK == null) {
                    liveSDK = new CallManager();
                }
            }
        }
        return liveSDK;
    }

    /**
     * Builds two single-stream pools on the voice-call stream, both loading the same raw tone; the
     * sound ids returned by load are not kept, and any exception here is swallowed.
     */
    public void init(Context context) {
        try {
            makeCallSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
            makeCallSoundPool.load(context, R.raw.call_wait, 1);
            acceptCallSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
            acceptCallSoundPool.load(context, R.raw.call_wait, 1);
        } catch (Exception e) {

        }
    }

    /**
     * Dials userid by sending command 129; the early rejections call iCallback without a null
     * check, so callers must pass one. An empty target or the user's own id fails at once.
     */
    public void makeCall(final int callId, final int mCallType, final String userid, int maxCallTime, boolean answerAuto, CallVideoCard videoCard, String price, String chargingUserId, CallHint hint, final ICallback iCallback) {
        if (TextUtils.isEmpty(userid) || StringUtil.equals(userid, UserSession.getUserid())) {
            iCallback.fail();
            return;
        }
        // Any state other than Leave resets the call to idle and fails this attempt, so the next
        // makeCall starts from Leave.
        if (CallConfig.callState != CallConfig.CallState.Leave) {
            KLog.d(TAG, "设置主叫为空闲");
            WriteLogFileUtil.writeFileToSD(TAG, "设置主叫为空闲");
            setCallStateLeave();
            iCallback.fail();
            return;
        }
        // 129: dial command, role 1: caller
        CallMessageType callMessage = new CallMessageType.Builder(userid, 129)
                .callId(callId)
                .callType(mCallType)
                .callRole(1)
                .maxCallTime(maxCallTime)
                .autoAnswer(answerAuto)
                .videoCards(videoCard)
                .price(price)
                .callHint(hint)
                .chargingUserId(chargingUserId)
                .build(CallMsgReason.DIAL);
        V2TIMMessage timMessage = TecentIMService.getInstance().obtainCallMessage(callMessage);
        TecentIMService.getInstance().sendC2CMsg(false, userid, timMessage, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                if (iCallback != null) {
                    iCallback.fail();
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (iCallback != null) {
                    iCallback.success();
                }
                // CallConfig becomes Ready with the caller flag 1 only after the dial message is
                // delivered; on a send error the call state is left untouched.
                CallConfig.setCallData(callId, mCallType, userid, CallConfig.CallState.Ready, 1);

                // The waiting tone depends on the NEW_CALL_VOICE setting, not on the incoming-call
                // sound setting used by playIncomingCall.
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
                    try {
                        KLog.d("tlol  showCallDialog  播放铃声");
                        PlayMedia.stop();
                        PlayMedia.play(BaseAppLication.getContext(), PlayMedia.CALLED_WAIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Handles a dial from another user, answering busy when this side is already in a call or
     * live, otherwise ringing and showing the call, with a two-second fallback that retries the
     * presentation.
     */
    public void onNewIncomingCall(final CallMessageType callMessage) {
        final String friendId = callMessage.getSender();
        int callId = callMessage.getAVRoomID();
        int callType = callMessage.getCallType();
        String callUserInfo = GsonUtil.toJson(callMessage.getCustomer());
        // A repeated dial from the user already in the call is ignored silently; only a different
        // caller gets a busy reply naming the current partner.
        if (CallConfig.callState != CallConfig.CallState.Leave) {
            if (!StringUtil.equals(CallConfig.callUserId, friendId)) {
                KLog.d("tag_call", "发送拒绝消息给 friendId = " + friendId);
                busy(callId, callType, friendId, "占线，正在和" + CallConfig.callUserId + "通话");
            }
            return;
        }
        // Hosting a live room or being on the mic as a spectator also counts as busy, and
        // CallConfig is not changed.
        if (LiveConfig.getLiveRole() == LiveConfig.LiveRole.ANCHOR || LiveConfig.getLiveRole() == LiveConfig.LiveRole.SPECTATOR_MIC) {
            busy(callId, callType, friendId, "占线，直播中");
            return;
        }
        // The last argument 0 marks this side as the callee, which endCall and onCallEnd test
        // through CallConfig.isCall.
        CallConfig.setCallData(callId, callType, friendId, CallConfig.CallState.Ready, 0);
        CallConfig.setInmode(callMessage.getInmode());
        // maxSeconds falls back to 0 when the customer data is missing or does not parse, e.g.
        // "abc" gives 0.
        int maxSeconds = callMessage.getCustomer() != null ? StringUtil.parseInteger(callMessage.getCustomer().maxSeconds, 0) : 0;
        CallConfig.setMaxCallTime(maxSeconds);
        boolean autoAnswer = callMessage.isAutoAnswer();
        isHomeDirect = false;
        CallManager.getInstance().playIncomingCall();
        // The answer screen opens immediately only when the screen is unlocked; a locked screen
        // relies on the delayed fallback below.
        if (!CommonUtils.isScreenLock()) {
            CallIntentManager.answerCall(callMessage, autoAnswer, callMessage.getVideoCards());
        }
        // Set back to true after launching the answer screen, so only a setHomeDirect(false)
        // arriving within the next two seconds stops the fallback.
        isHomeDirect = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fallback runs only if the same call is still waiting to be answered; one
                // that was accepted, rejected, ended or replaced by another callId meanwhile is
                // skipped.
                if (CallConfig.callState != CallConfig.CallState.Ready || CallConfig.callId != callId) {
                    return;
                }
                // With the app in the background and the screen unlocked, the answer screen is
                // launched again.
                if (Foreground.isAppBackground && isHomeDirect && !CommonUtils.isScreenLock()) {
                    CallIntentManager.answerCall(callMessage, autoAnswer, callMessage.getVideoCards());
                    return;
                }
                if (isHomeDirect) {
                    // Without overlay permission the floating window cannot be shown, so
                    // circularJudgement polls until the user can be brought to the answer screen.
                    if (CommonUtils.isCanDrawOverlays()) {
                        //显示自定义组合控件
                        callFlowWindowView = new CallFlowWindowView(BaseAppLication.getContext(), callMessage, callId, friendId, callUserInfo, 2);
                        callFlowWindowView.showCustomToast();
                    } else {
                        circularJudgement(callMessage, friendId, callUserInfo, callType, autoAnswer);
                    }
                }
            }
        }, Long.valueOf(2 * 1000));
    }

    /**
     * Polls every 1.5 s while the call with userId is still Ready: each round shows a toast, then
     * either opens the answer screen and stops, or reschedules itself.
     */
    private void circularJudgement(CallMessageType callMessage, String userId, String callUserInfo, int callType, boolean
            autoAnswer) {
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // Polling ends on its own once the state leaves Ready or another user's call takes
                // over.
                if (CallConfig.callState == CallConfig.CallState.Ready && StringUtil.equals(CallConfig.callUserId, userId)) {
                    // The toast is skipped while BaseAppLication.isAppExamine() is true.
                    if (!BaseAppLication.isAppExamine()) {
                        ToastUtil.showShortToastCenter("遇颜来电，请打开应用");
                    }
                    if (Foreground.isAppBackground && !CommonUtils.isScreenLock()) {
                        CallIntentManager.answerCall(callMessage, autoAnswer, callMessage.getVideoCards());
                    } else {
                        // Reposts the same Runnable, so one chain stays alive until the answer
                        // screen opens or the guard above fails.
                        handler.postDelayed(this, 1500);
                    }
                }
            }
        };
        // The first round runs 1.5 s after this call, not immediately.
        this.handler.postDelayed(mRunnable, 1500);
        KLog.d("ylol>>>call  通话状态为准备接听 ");
    }

    /**
     * Opens the answer screen at once and also starts the polling, which keeps prompting only
     * while the call remains Ready.
     */
    public void startCallCallBack(final CallMessageType callMessage, final String userId, final String callUserInfo, final int callType, final boolean autoAnswer) {
        CallIntentManager.answerCall(callMessage, autoAnswer, callMessage.getVideoCards());
        circularJudgement(callMessage, userId, callUserInfo, callType, autoAnswer);
    }

    /**
     * Stops any playing media first so tones never overlap; sound and vibration follow separate
     * settings and can be on independently.
     */
    public void playIncomingCall() {//来电响铃
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
            KLog.d("tlol  showCallDialog  播放铃声");
            PlayMedia.stop();
            PlayMedia.play(BaseAppLication.getContext(), PlayMedia.CALLED_WAIT);
        }
        KLog.d("ylol>>> NEW_MESSAGE_VIRBRATOR = " + SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR));
        startVibrator();
    }

    private void startVibrator() {//来电 开启震动
        // Vibration starts only when the vibrate setting reads 1.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
            MyVibrator.getInstance().startVibrator(BaseAppLication.getContext(), true);
        }
    }

    /**
     * Chooses among three endings: a caller still ringing sends cancel 131, a client hang-up sends
     * 134, and anything else only cleans up locally with endResult -1.
     */
    public void endCall(final int callId, final int mCallType, int callRole, final String friendId, boolean isClientHangup, CallMsgReason callMsgReason) {
        // For this branch callRole and callMsgReason are ignored; role 1 and SPONSORCANCEL are
        // fixed. A callee hanging up while Ready has isCall 0, so it falls to the isClientHangup
        // branch instead.
        if (CallConfig.callState == CallConfig.CallState.Ready && CallConfig.isCall == 1) {//如果处于就绪状态
            // 131: caller cancels before the call is answered
            CallMessageType callMessage = new CallMessageType.Builder(friendId, 131)
                    .callId(callId)
                    .callType(mCallType)
                    .callRole(1)
                    .build(CallMsgReason.SPONSORCANCEL);
            V2TIMMessage timMessage = TecentIMService.getInstance().obtainCallMessage(callMessage);
            TecentIMService.getInstance().sendC2CMsg(false, friendId, timMessage, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {

                }
            });
            // A second, displayable cancel record is sent, typed video only when mCallType matches
            // the video type, audio otherwise.
            V2TIMMessage msgCall = TecentIMService.getInstance().obatinMsgCall(friendId, MsgCustomCallBean.obtainCancelCall(mCallType == CallTypeEnum.CALL_VIDEO.getType() ? CallTypeEnum.CALL_VIDEO : CallTypeEnum.CALL_AUDIO, String.valueOf(callId)));
            TecentIMService.getInstance().sendC2CMsg(true, friendId, msgCall, null);
            // Local cleanup runs right after sending, without waiting for either send to succeed,
            // so this side goes idle even if delivery fails.
            onCallEnd(callId, mCallType, friendId, 131);
        } else if (isClientHangup) {
            KLog.d("tag_videocard", "客户端主动挂断");
            KLog.d("ylol>>>call   发送未接通挂断消息 134");
            // Uses the caller-supplied role and reason, unlike the cancel branch.
            CallMessageType callMessage = new CallMessageType.Builder(friendId, 134)
                    .callId(callId)
                    .callType(mCallType)
                    .callRole(callRole)
                    .build(callMsgReason);
            V2TIMMessage timMessage = TecentIMService.getInstance().obtainCallMessage(callMessage);
            TecentIMService.getInstance().sendC2CMsg(false, friendId, timMessage, null);
            onCallEnd(callId, mCallType, friendId, 134);
        } else {
            onCallEnd(callId, mCallType, friendId, -1);
        }
    }

    /**
     * Answers an incoming call with command 130 and enters the Calling state once it is delivered.
     */
    public void acceptCall(final int callId, final int mCallType, final String userid, final boolean answerauto, CallVideoCard card, final int stayTime, final ICallback callback) {
        KLog.d("ylol>>>  acceptCall acceptCall()  callId = [" + callId + "], friendid = [" + userid + "], mCallType = [" + mCallType + "]");
        // Ringing and vibration stop first, even when validation then fails.
        stopSoundPool();
        if (TextUtils.isEmpty(userid) || StringUtil.equals(userid, UserSession.getUserid())) {
            KLog.e(TAG, " start empty acceptCall friendid = " + userid + " mCallId = " + callId);
            // The early rejection calls callback without a null check, while the send callbacks
            // below do check for null.
            callback.fail();
            return;
        }
        // 130: accept command, role 0: callee
        CallMessageType callMessage = new CallMessageType.Builder(userid, 130)
                .callId(callId)
                .callType(mCallType)
                .callRole(0)
                .autoAnswer(answerauto)
                .videoCards(card)
                .build(CallMsgReason.ANSWER);
        V2TIMMessage timMessage = TecentIMService.getInstance().obtainCallMessage(callMessage);
        TecentIMService.getInstance().sendC2CMsg(false, userid, timMessage, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                KLog.d("tag_call_status", "发送130成功");
                // With a live room open, a close event is posted first and establishment waits 1.5
                // s, giving event_live_close listeners time to run before the state becomes
                // Calling.
                if (LiveConfig.getLiveRoomId() != null) {
                    EventBus.getDefault().post(new CommonEvent("event_live_close", LiveFinishReasonEnum.OTHER_FUN_FINISH));
                    BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isCaller 0 marks this side as callee; stayTime is passed on but
                            // onCallEstablish does not use it.
                            CallManager.getInstance().onCallEstablish(callId, mCallType, userid, 0, stayTime);
                            if (callback != null) {
                                callback.success();
                            }
                        }
                    }, 1500);
                } else {
                    CallManager.getInstance().onCallEstablish(callId, mCallType, userid, 0, stayTime);
                    if (callback != null) {
                        callback.success();
                    }
                }
            }
        });
    }

    /**
     * Refuses a ringing call with command 133 and the given reason, plus a refuse record carrying
     * refuseWord; in any state but Ready it only reports failure.
     */
    public void rejectCall(int callId, int callType, String friendId, CallMsgReason reason, String refuseWord, final ICallback callback) {

        if (CallConfig.callState != CallConfig.CallState.Ready) {
            if (callback != null) {
                callback.fail();
            }
            return;
        }
        CallMessageType callMessage = new CallMessageType.Builder(friendId, 133)
                .callId(callId)
                .callType(callType)
                .callRole(0)
                .build(reason);
        V2TIMMessage timMessage = TecentIMService.getInstance().obtainCallMessage(callMessage);
        TecentIMService.getInstance().sendC2CMsg(false, friendId, timMessage, null);
        V2TIMMessage msgCall = TecentIMService.getInstance().obatinMsgCall(friendId, MsgCustomCallBean.obtainRefuseCall(callType == CallTypeEnum.CALL_VIDEO.getType() ? CallTypeEnum.CALL_VIDEO : CallTypeEnum.CALL_AUDIO, refuseWord, String.valueOf(callId)));
        TecentIMService.getInstance().sendC2CMsg(true, friendId, msgCall, null);
        Log.e("TCILiveCMD_Call", "拒接设为空闲:");
        // The state goes idle right after queuing both sends; their outcome is not awaited.
        setCallStateLeave();

        if (callback != null) {
            callback.success();
        }
    }

    /**
     * Replies busy with command 135 and a busy record, without touching CallConfig, so the call
     * already in progress is unaffected.
     */
    public void busy(int callId, int callType, String friendId, String refuseWord) {
        CallMessageType callMessage = new CallMessageType.Builder(friendId, 135)
                .callId(callId)
                .callType(callType)
                .callRole(0)
                .build(CallMsgReason.LINEBUSY);
        V2TIMMessage timMessage = TecentIMService.getInstance().obtainCallMessage(callMessage);
        TecentIMService.getInstance().sendC2CMsg(false, friendId, timMessage, null);
        V2TIMMessage msgCall = TecentIMService.getInstance().obatinMsgCall(friendId, MsgCustomCallBean.obtainBusyCall(callType == CallTypeEnum.CALL_VIDEO.getType() ? CallTypeEnum.CALL_VIDEO : CallTypeEnum.CALL_AUDIO, String.valueOf(callId)));
        TecentIMService.getInstance().sendC2CMsg(true, friendId, msgCall, null);
    }

    /**
     * Reports that a ringing call went unanswered with command 132 and a no-answer record, then
     * goes idle; like rejectCall it fails in any state but Ready.
     */
    public void callOvertime(int callId, int mCallType, int callRole, String friendId, String refuseWord, final ICallback callback) {
        if (CallConfig.callState != CallConfig.CallState.Ready) {
            if (callback != null) {
                callback.fail();
            }
            return;
        }
        CallMessageType callMessage = new CallMessageType.Builder(friendId, 132)
                .callId(callId)
                .callType(mCallType)
                .callRole(callRole)
                .build(CallMsgReason.SPONSORTIMEOUT);
        V2TIMMessage timMessage = TecentIMService.getInstance().obtainCallMessage(callMessage);
        TecentIMService.getInstance().sendC2CMsg(false, friendId, timMessage, null);
        V2TIMMessage msgCall = TecentIMService.getInstance().obatinMsgCall(friendId, MsgCustomCallBean.obtainNoAnsWerCall(mCallType == CallTypeEnum.CALL_VIDEO.getType() ? CallTypeEnum.CALL_VIDEO : CallTypeEnum.CALL_AUDIO, String.valueOf(callId)));
        TecentIMService.getInstance().sendC2CMsg(true, friendId, msgCall, null);
        Log.e("TCILiveCMD_Call", "呼叫超时设为空闲:");
        setCallStateLeave();

        if (callback != null) {
            callback.success();
        }
    }

    /**
     * Switches the call to Calling, notifies listeners and starts keep-alive; returning early when
     * already Calling keeps duplicate accept notices from restarting the heart service.
     */
    public void onCallEstablish(int callId, int callType, String friendId, int isCaller, int stayTime) {
        if (CallConfig.callState == CallConfig.CallState.Calling) {
            return;
        }
        // The analytics event is sent only on the caller side, choosing the audio or video name
        // from callType.
        if (isCaller == 1) {
            UmengUtil.postUmeng(callType == CallTypeEnum.CALL_AUDIO.getType() ? "chat_result_audio_success" : "chat_result_video_success");
        }
        // state 3: call established
        TIMCallStateEvent event = new TIMCallStateEvent(3);
        event.callid = callId;
        KLog.d("ylol>>>call  通话建立发送 接通  ");
        // The established event is posted before CallConfig switches to Calling.
        EventBus.getDefault().post(event);
        Log.e("TCILiveCMD_Call", "sdk会话建立成功调用:" + callId);
        CallConfig.setCallData(callId, callType, friendId, CallConfig.CallState.Calling, isCaller);
        stopSoundPool();
        startHeartService(callId, callType, friendId, isCaller);
        // The heart timeout is reset to 45 on every establish, but a new timer starts only if none
        // exists yet.
        CallVideoUtils.callHeartTimeout = 45;
        if (CallVideoUtils.callHeartTimer == null) {
            CallVideoUtils.getInstance().startHeartTimer();
        }
    }

    /**
     * Tears down the call identified by callId; an end for any other id is dropped, e.g. a late
     * end for call 7 while call 9 is active changes nothing.
     */
    public void onCallEnd(int callId, int callType, String userId, int endResult) {
        if (callId != CallConfig.callId) {
            Log.e("TCILiveCMD_Call", "callId:" + callId + "===callId:" + CallConfig.callId);
            return;
        }
        // Dismisses the floating incoming-call window if one was shown, and clears the reference
        // so a later call creates a new one.
        if (callFlowWindowView != null) {
            callFlowWindowView.animDismiss();
            callFlowWindowView = null;
        } else {
            Log.e("TCILiveCMD_Call", "callFlowWindowView:null");
        }
        if (CallConfig.isCall == 1) {
            // Only the caller side resets the shown call time.
            CallConfig.timeStr = "0";
        }
        if (callId == CallConfig.callId) {
            // state 4: call ended
            TIMCallStateEvent event = new TIMCallStateEvent(4);
            event.callid = callId;
            // endResult carries the command code that caused the end, 131 or 134 from endCall, or
            // -1 when nothing was sent.
            event.endResult = endResult;
            EventBus.getDefault().post(event);
        }
        Log.e("TCILiveCMD_Call", "会话结束回调设为空闲:");
        // Idle state first, then both timers and the heart service stop, so no heart keeps running
        // for a call that has ended.
        setCallStateLeave();
        CallVideoUtils.getInstance().stopCallTimer();
        CallVideoUtils.getInstance().stopHeartTimer();
        stopHeartService();
    }

    /**
     * Stops all ringing before clearing CallConfig; every path that returns to idle goes through
     * here.
     */
    public void setCallStateLeave() {
        stopSoundPool();
        CallConfig.releaseCallData();
    }

    /**
     * Media and vibration are stopped first, so they still stop even if a pool is null because
     * init was never called; the resulting exception is only printed.
     */
    public void stopSoundPool() {
        try {
            PlayMedia.stop();
            MyVibrator.getInstance().stopVibrator(BaseAppLication.getContext());
            makeCallSoundPool.stop(currMakeCallSoundPoolId);
            // Both pools are released after stopping and are not recreated here.
            makeCallSoundPool.release();
            acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
            acceptCallSoundPool.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the keep-alive service for the current call, stopping any running instance first so
     * it always receives the new CallHeart extra.
     */
    void startHeartService(int callId, int calltype, String friendId, int isCaller) {
        stopHeartService();
        Intent intent = new Intent(BaseAppLication.getContext(), CallHeartService.class);
        CallHeart callHeart = new CallHeart();
        callHeart.AVRoomID = callId;
        callHeart.CallType = calltype;
        callHeart.friendid = friendId;
        // Targets holds only the single partner of this one-to-one call.
        callHeart.Targets.add(friendId);
        callHeart.isCaller = isCaller;
        // inmode comes from CallConfig, where onNewIncomingCall stores it for incoming calls.
        callHeart.inmode = CallConfig.getInmode();
        intent.putExtra(CallHeartService.CALLHEART, callHeart);
        ServiceUtil.startService(BaseAppLication.getContext(), intent);
    }

    public void stopHeartService() {
        try {
            // Any exception while stopping the service is swallowed, so callers can invoke this
            // when no service is running.
            BaseAppLication.getContext().stopService(new Intent(BaseAppLication.getContext(), CallHeartService.class));
        } catch (Exception e) {

        }
    }
}
