/*
 * Base activity for one audio or video call: it reads the call parameters from the launching
 * Intent, drives the shared TRTCCloud instance, and, when isNewBeauty is set, runs local camera
 * frames through FURenderer. The order of setup matters. beforeCreate sets up FURenderer. initData
 * builds CallControl, replaces any earlier TRTCCloud shared instance, attaches
 * TRTCCloudImplListener and installs the frame processor. enterRoom then configures beauty, audio,
 * preview and encoder and joins room mCallId. trtcLayoutManager is never assigned here, so it must
 * be set before enterRoom or the video callbacks use it. finish() may send an end-call message and
 * always tears the room down.
 */
package com.mm.call.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.opengl.EGL14;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.listener.FURendererListener;
import com.faceunity.nama.ui.FaceUnityView;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.call.data.CallControl;
import com.mm.call.manager.CallIntentManager;
import com.mm.call.manager.CallManager;
import com.mm.call.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallHint;
import com.mm.framework.data.call.CallMsgReason;
import com.mm.framework.data.call.CallVideoCard;
import com.mm.framework.data.call.SendCallCustomParam;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.chat.MsgCustomCallBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;

public class CallBasesActivity extends GiftBaseActivity implements CallControl.OnControlStatuChangeListener {

    /**
     * Stays null unless the "callUserInfo" extra holds non-empty JSON.
     */
    protected SendCallCustomParam customParam;
    protected CallTRTCVideoLayoutManager trtcLayoutManager;
    /**
     * Defaults to 2 when the extra is missing and is compared against CallTypeEnum.getType() to
     * choose between audio and video.
     */
    protected int mCallType;
    /**
     * Used both as the TRTC roomId in enterRoom and, as a string, in the end-call message sent by
     * finish().
     */
    protected int mCallId;
    protected boolean isAnswer;
    protected CallControl callControl;
    protected String FriendID = "";
    protected AudioManager audioManager = null;
    /**
     * Held in milliseconds. finish() divides it by 1000 to report seconds, and while it is 0 no
     * end-call message is sent.
     */
    public long callTime = 0;
    protected int maxCallTime;
    protected boolean isConnect;
    /**
     * When true, FURenderer does the beautifying and TXBeautyManager gets zero levels. When false,
     * the CallControl levels go to TXBeautyManager through getLevel.
     */
    protected boolean isNewBeauty = true;
    protected CallHint callHint;
    protected CallVideoCard videoCard;
    protected String price;//聊天费率
    protected String chargingUserId;//收费方ID
    /**
     * Defaults to 1. A value of 1 enables the delayed analytics event and the end-call message. A
     * value of 0 in state Ready makes the mute and audio-route methods ignore requests.
     */
    protected int isCall;

    /**
     * Scales 0–100 to 0–9 and truncates, e.g. 50 gives 450/100.0 = 4.5, which becomes 4, and 100
     * gives 9.
     */
    protected int getLevel(int beautyLevel) {
        return (int) (9 * beautyLevel / 100.0f);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        isAnswer = intent.getBooleanExtra("isAnswer", false);
        mCallType = intent.getIntExtra("callType", 2);
        FriendID = intent.getStringExtra("friendId");
        mCallId = intent.getIntExtra("callId", 0);
        isCall = intent.getIntExtra("isCall", 1);
        maxCallTime = intent.getIntExtra("maxCallTime", 0);
        price = intent.getStringExtra("price");
        chargingUserId = intent.getStringExtra("chargingUserId");
        callHint = intent.getParcelableExtra("callHint");
        String json = intent.getStringExtra("callUserInfo");
        if (!TextUtils.isEmpty(json)) {
            customParam = GsonUtil.fromJson(json, SendCallCustomParam.class);
        }
        videoCard = intent.getParcelableExtra("videoCard");
        CallManager.getInstance().setHomeDirect(false);

        //四秒后统计进入
        if(isCall==1){
            // Runs 4000 ms later on the application handler and reports only if the activity is
            // not finishing by then, so calls closed within four seconds are never counted.
            BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        UmengUtil.postUmeng("chat_mode_all",mCallType==CallTypeEnum.CALL_AUDIO.getType()?"chat_mode_call_audio":"chat_mode_call_video");
                }
            },4*1000);

        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        CallIntentManager.dismissCallVideoList();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // This must run before initData, because initFaceU and the frame listener use the
        // FURenderer instance prepared here.
        setupFaceU();
    }

    @Override
    protected void initView() {
        try {
            // Any exception from status-bar styling is caught and dropped, so initView always
            // completes.
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } catch (Exception e) {

        }
    }


    protected void unknowError(CallMsgReason callMsgReason) {
        // The call is ended through CallManager only while the global state is Calling. The toast
        // and finish() happen in every case, and finish() also destroys the room.
        if (CallConfig.callState == CallConfig.CallState.Calling) {
            CallManager.getInstance().endCall(mCallId, mCallType, isCall,FriendID, true, callMsgReason);
        }
        ToastUtil.showShortToastCenter("通话异常");
        finish();
    }

    public void finishByReason(int type) {
        // type is only logged, both to the log and to the SD file; it does not change how the
        // activity closes.
        KLog.d(TAG, "finishByReason  type = " + type);
        WriteLogFileUtil.writeFileToSD(TAG, "finishByReason  type = " + type);
        finish();
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
        TRTCCloud.sharedInstance(getApplicationContext()).getDeviceManager().switchCamera(isFrontCamera);
        if (isNewBeauty) {
            // Keeps FURenderer's camera facing in step with the device camera; onProcessVideoFrame
            // also refreshes it on every frame.
            mFURenderer.setCameraFacing(isFrontCamera ? CameraFacingEnum.CAMERA_FRONT : CameraFacingEnum.CAMERA_BACK);
        }
    }

    @Override
    public void setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        // The levels are passed through as given, so callers must scale them first. enterRoom
        // passes getLevel results, or zeros when FURenderer is active.
        TXBeautyManager manager = TRTCCloud.sharedInstance(getApplicationContext()).getBeautyManager();
        manager.setBeautyStyle(beautyStyle);
        manager.setBeautyLevel(beautyLevel);
        manager.setWhitenessLevel(whiteningLevel);
        manager.setRuddyLevel(ruddyLevel);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        // While this side has isCall 0 and the call is still in state Ready, the request is
        // dropped; after the state changes it reaches TRTCCloud. muteLocalVideo and setAudioRoute
        // use the same guard.
        if (isCall == 0 && (CallConfig.callState == CallConfig.CallState.Ready)) {
            return;
        }
        TRTCCloud.sharedInstance(getApplicationContext()).muteLocalAudio(mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        if (isCall == 0 && (CallConfig.callState == CallConfig.CallState.Ready)) {
            return;
        }
        TRTCCloud.sharedInstance(getApplicationContext()).muteLocalVideo(mute);
    }

    @Override
    public void setAudioRoute(int route) {
        if (isCall == 0 && (CallConfig.callState == CallConfig.CallState.Ready)) {
            return;
        }
        TRTCCloud.sharedInstance(getApplicationContext()).setAudioRoute(route);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before anything else in initData, because enterRoom and isUseFrontCamera read
        // it.
        callControl = new CallControl(this);
        try {
            // Throws away any earlier shared instance so the listener and settings below apply to
            // a fresh one. Any exception here is ignored.
            TRTCCloud.destroySharedInstance();
        } catch (Exception e) {
        }
        TRTCCloud.sharedInstance(getApplicationContext()).setListener(new TRTCCloudImplListener(this));

          /*初始化美颜*/
        initFaceU();
        if (isNewBeauty) {
            // The renderer is prepared in onGLContextCreated, used per frame in
            // onProcessVideoFrame and released in onGLContextDestory, so its lifetime follows the
            // SDK's GL context rather than the activity's.
            TRTCCloud.sharedInstance(getApplicationContext()).setLocalVideoProcessListener(2, 3, new TRTCCloudListener.TRTCVideoFrameListener() {
                @Override
                public void onGLContextCreated() {
                    Log.i(TAG, "tex onGLContextCreated: " + EGL14.eglGetCurrentContext());
                    mFURenderer.prepareRenderer(new FURendererListener() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onTrackStatusChanged(FUAIProcessorEnum type, int status) {

                        }

                        @Override
                        public void onFpsChanged(double fps, double callFps) {

                        }

                        @Override
                        public void onRelease() {

                        }
                    });          // 加载AI道具，开始识别人脸数据
                }

                @Override
                public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
                    Log.v(TAG, String.format("process video frame, w %d, h %d, tex %d, rotation %d, pixel format %d", srcFrame.width, srcFrame.height, srcFrame.texture.textureId, srcFrame.rotation, srcFrame.pixelFormat));
                    // Facing comes from isUseFrontCamera, which is true when callControl is null,
                    // so a camera switch takes effect on the next frame.
                    mFURenderer.setCameraFacing(isUseFrontCamera() ? CameraFacingEnum.CAMERA_FRONT : CameraFacingEnum.CAMERA_BACK);
                    System.nanoTime();
                    // The processed texture replaces the output frame's texture id; the source
                    // frame's size is passed so the renderer matches the input.
                    dstFrame.texture.textureId = mFURenderer.onDrawFrameSingleInput(srcFrame.texture.textureId, srcFrame.width, srcFrame.height);
                    return 0;
                }

                @Override
                public void onGLContextDestory() {
                    mFURenderer.release();
                    Log.i(TAG, "tex onGLContextDestory: " + EGL14.eglGetCurrentContext());
                }
            });
        }
    }


    /*进入房间*/
    protected void enterRoom() {
        /*初始化美颜*/
        if (isNewBeauty) {
            // Zero levels stop the built-in beauty from stacking on top of FURenderer's output.
            setBeautyStyle(1, 0, 0, 0);
        } else {
            setBeautyStyle(1, getLevel(callControl.getBeautyLevel()), getLevel(callControl.getWhitenessLevel()), getLevel(callControl.getRuddinessLevel()));
        }
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = AppSetUtil.getImAppId();
        trtcParams.userId = UserSession.getUserid();
        trtcParams.roomId = mCallId;
        trtcParams.userSig = UserSession.getUsersig();
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        if (!callControl.isMicEnalbe()) {
            TRTCCloud.sharedInstance(getApplicationContext()).startLocalAudio(2);
        }

        if (mCallType == CallTypeEnum.CALL_VIDEO.getType()) {
            // Allocates the view under this user's own id; this needs trtcLayoutManager to be
            // non-null.
            TXCloudVideoView videoView = trtcLayoutManager.allocCloudVideoView(trtcParams.userId, 0);
            TRTCCloud.sharedInstance(getApplicationContext()).startLocalPreview(true, videoView);
        }

        // The earpiece is chosen only when callControl exists and reports no speaker; otherwise
        // audio goes to the speaker.
        TRTCCloud.sharedInstance(getApplicationContext()).setAudioRoute(callControl != null&&!callControl.isSpeaker() ? TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE : TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);//设置音频路由
        setTRTCCloudParam();
        TRTCCloud.sharedInstance(getApplicationContext()).setVideoEncoderMirror(true);
        // Joining is the last step, so the beauty, audio, preview, encoder and mirror settings
        // above are already in place when the room is entered.
        TRTCCloud.sharedInstance(getApplicationContext()).enterRoom(trtcParams, 1);
    }

    //设置TRTCCloudParam 分辨率
    public void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // These are fixed encoder values (15 fps, bitrate 350, portrait mode) and are applied the
        // same way on every call.
        encParam.videoResolution = 106;
        encParam.videoFps = 15;
        encParam.videoBitrate = 350;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        TRTCCloud.sharedInstance(getApplicationContext()).setVideoEncoderParam(encParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
        TRTCCloud.sharedInstance(getApplicationContext()).setNetworkQosParam(qosParam);
        // Asks for remote users' small stream by default.
        TRTCCloud.sharedInstance(getApplicationContext()).setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
    }


    /*退出房间*/
    private void exitRoom() {
        // Stops remote rendering, the microphone and the local preview before leaving the room.
        TRTCCloud.sharedInstance(getApplicationContext()).stopAllRemoteView();
        TRTCCloud.sharedInstance(getApplicationContext()).stopLocalAudio();
        TRTCCloud.sharedInstance(getApplicationContext()).stopLocalPreview();
        TRTCCloud.sharedInstance(getApplicationContext()).exitRoom();
    }


    private void destroyRoom() {
        try {
            exitRoom();
            // The listener is detached before the shared instance is destroyed, so no further TRTC
            // callbacks reach this activity. Exceptions are swallowed.
            TRTCCloud.sharedInstance(getApplicationContext()).setListener(null);
            TRTCCloud.destroySharedInstance();
        } catch (Exception e) {
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The end-call message goes out only when this side placed the call, FriendID is set and
        // callTime is non-zero. For example, a callTime of 65400 ms is sent as "65".
        if (isCall == 1&&!TextUtils.isEmpty(FriendID)) {
            if (callTime != 0) {
                TecentIMService.getInstance().sendC2CMsg(true, FriendID, TecentIMService.getInstance().obatinMsgCall(FriendID, MsgCustomCallBean.obtainEndCall(mCallType == CallTypeEnum.CALL_VIDEO.getType() ? CallTypeEnum.CALL_VIDEO : CallTypeEnum.CALL_AUDIO, String.valueOf(mCallId), String.valueOf(callTime / 1000))), null);
            }
        }
        // Runs on every finish(), including the one from unknowError, whether or not a message was
        // sent.
        destroyRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void rejectPermissions() {

    }

    /**
     * Only onError reads the activity through the WeakReference; the other callbacks use the
     * enclosing activity's fields, such as isConnect and trtcLayoutManager, directly.
     */
    protected class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<CallBasesActivity> mContext;

        public TRTCCloudImplListener(CallBasesActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            // Any remote user entering marks the call connected, even before the call state
            // changes.
            isConnect = true;
            if (CallConfig.callState != CallConfig.CallState.Calling &&
                    StringUtil.equals(userId, CallConfig.callUserId)) {
                KLog.d(TAG, "对方已接听但是没有收到已接听消息则用sdk回调进入");
                WriteLogFileUtil.writeFileToSD(TAG, "对方已接听但是没有收到已接听消息则用sdk回调进入");
                // Passes the global CallConfig id and type rather than mCallId and mCallType,
                // along with this activity's maxCallTime.
                CallManager.getInstance().onCallEstablish(CallConfig.callId, CallConfig.callType, userId, 1, maxCallTime);
            }
            // Only a user other than the local one switches the layout to full view.
            if (!StringUtil.equals(userId, UserSession.getUserid()))
                trtcLayoutManager.makeFullVideoView(1);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            if (isVideoAvailable) {
                TXCloudVideoView videoView = trtcLayoutManager.allocCloudVideoView(userId, 0);
                // If allocation returns null, the remote stream is not rendered and no error is
                // raised.
                if (videoView != null) {
                    TRTCCloud.sharedInstance(getApplicationContext()).startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView);
                }
            } else {
                trtcLayoutManager.recyclerCloudViewView(userId, 0);
                TRTCCloud.sharedInstance(getApplicationContext()).stopRemoteView(userId);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            // Frees every allocated video view once the room is left.
            trtcLayoutManager.recyclerAllCloudViewView();
        }

        @Override
        public void onError(int errorCode, String errMsg, Bundle extraInfo) {
            CallBasesActivity activity = mContext.get();
            if (activity != null) {
                // Only error code -3301 leads to exitRoom, and only while the activity is still
                // reachable; every other error is ignored here.
                if (errorCode == -3301) {
                    activity.exitRoom();
                }
            }
        }
    }

//<editor-fold  desc="美颜">

    private FURenderer mFURenderer;
    /**
     * Created in initFaceU and rebound to the renderer in onResume.
     */
    FaceUnityDataFactory mFaceUnityDataFactory;

    private void setupFaceU() {
        if (isNewBeauty) {
            // Only sets up the shared FURenderer; the instance is fetched later in initFaceU.
            FURenderer.getInstance().setup(getApplicationContext());
        }
    }

    public void initFaceU() {
        if (isNewBeauty) {
            mFURenderer = FURenderer.getInstance();
            // Binding to a panel happens only when getFaceUnityView returns a view.
            mFaceUnityDataFactory = new FaceUnityDataFactory(0);
            FaceUnityView faceUnityView = getFaceUnityView();
            if (faceUnityView != null) {
                faceUnityView.bindDataFactory(mFaceUnityDataFactory);
            }
        }
    }

    public boolean isUseFrontCamera() {
        // Falls back to true before callControl exists, so frames processed early are treated as
        // front camera.
        if (callControl != null) {
            return callControl.isUseFrontCamera();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNewBeauty) {
            // mFURenderer is set only by initFaceU, so this check skips rebinding on any resume
            // that comes before initData.
            if (mFURenderer != null) {
                mFaceUnityDataFactory.bindCurrentRenderer();
            }
        }
    }


    /**
     * Returns null here, so initFaceU skips panel binding unless an override returns a view.
     */
    public FaceUnityView getFaceUnityView() {
        return null;
    }

//</editor-fold>
}
