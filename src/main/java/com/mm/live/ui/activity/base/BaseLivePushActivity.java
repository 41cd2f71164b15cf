/*
 * Anchor-side base for TRTC streaming. initData creates callControl, destroys any old shared
 * TRTCCloud, then gets a fresh one and installs a listener. Subclasses must set trtcLayoutManager
 * and mCallId before calling enterRoom. enterRoom applies beauty, starts audio and the local
 * preview, sets encoder and QoS parameters, enters the room as anchor and publishes a stream named
 * after mCallId. The control callbacks forward to mTRTCCloud behind null checks. The listener
 * renders remote video and closes the page on error -3301, and onDestroy exits the room and
 * destroys the shared instance.
 */
package com.mm.live.ui.activity.base;

import android.os.Bundle;

import com.mm.call.data.CallControl;
import com.mm.call.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.framework.data.live.ILivePushControlListener;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveFinishReasonEnum;
import com.mm.framework.data.live.LiveOperationType;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.AppSetUtil;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;

/**
 * 主播端直播基类
 */
public abstract class BaseLivePushActivity extends BaseLiveActivity implements ILivePushControlListener, CallControl.OnControlStatuChangeListener {

    /**
     * Used as both params.streamId and the published stream name, so it must be set before
     * enterRoom.
     */
    protected int mCallId;
    /**
     * Within this file it is only set, to true, when a remote user enters the room.
     */
    protected boolean isConnect;
    protected CallControl callControl;//直播主播端功能
    protected CallTRTCVideoLayoutManager trtcLayoutManager;//主播头像布局
    private TRTCCloud mTRTCCloud;//视频直播
    protected boolean isNewBeauty;//是否新美颜

    /**
     * 点击页面声音摄像头功能
     *
     * @param operationType 操作类型
     */
    @Override
    public void onControl(LiveOperationType operationType) {
        // Only CameraChange is handled here, and it goes through callControl; every other
        // operation type is ignored.
        switch (operationType) {
            case CameraChange:
                if (callControl != null) {
                    callControl.switchCamera();
                }
                break;
        }
    }

    /**
     * 退出直播间，关闭界面
     *
     * @param toastMessage 提示信息
     */
    public void exitRoomAndFinish(final String toastMessage) {
        // The room ends with reason AHCHOR_TRTC_ERROR through finishRoom, which quits the group
        // and finishes the page.
        this.finishRoom(LiveFinishReasonEnum.AHCHOR_TRTC_ERROR);
    }


    /**
     * 摄像头切换
     */
    @Override
    public void switchCamera(boolean frontCamera) {
        // This null check makes the call a no-op before initData runs or after destroyRoom clears
        // the field.
        if (mTRTCCloud != null) {
            mTRTCCloud.getDeviceManager().switchCamera(frontCamera);
        }
    }

    /**
     * 美颜处理
     */
    @Override
    public void setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (mTRTCCloud != null) {
            TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
            beautyManager.setBeautyStyle(beautyStyle);
            beautyManager.setBeautyLevel(beautyLevel);
            beautyManager.setWhitenessLevel(whiteningLevel);
            beautyManager.setRuddyLevel(ruddyLevel);
        }
    }

    /**
     * 静音设置
     */
    @Override
    public void muteLocalAudio(boolean mute) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(mute);
        }
    }

    /**
     * 推流暂停
     */
    @Override
    public void muteLocalVideo(boolean mute) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalVideo(mute);
        }
    }

    @Override
    public void setAudioRoute(int audioRoute) {
        if (mTRTCCloud != null) {
            mTRTCCloud.setAudioRoute(audioRoute);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Created first because enterRoom reads the saved beauty, whiteness and ruddiness levels
        // from it.
        callControl = new CallControl(this);
        try {
            // Destroys any leftover shared instance so sharedInstance below returns a fresh one;
            // any exception is swallowed.
            TRTCCloud.destroySharedInstance();
        } catch (Exception e) {

        }
        isNewBeauty = AppSetUtil.isNewBeauty();
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // The listener's onError reaches this activity through a weak reference.
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
    }

    protected void enterRoom() {
        // With the new beauty setting, style 1 is used with all levels at 0. Otherwise the stored
        // percentages are mapped onto 0 to 9 through getLevel.
        if (isNewBeauty) {
            setBeautyStyle(1, 0, 0, 0);
        } else {
            setBeautyStyle(1, getLevel(callControl.getBeautyLevel()), getLevel(callControl.getWhitenessLevel()), getLevel(callControl.getRuddinessLevel()));
        }
        // The room id comes from LiveConfig, and the user id and signature come from the current
        // session.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(AppSetUtil.getImAppId(), UserSession.getUserid(),
                UserSession.getUsersig(), LiveConfig.getLiveRoomId(), "", "");
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        // Matches the name passed to startPublishing, so both refer to the same mCallId.
        params.streamId = String.valueOf(mCallId);

        //设置音频流
        mTRTCCloud.startLocalAudio(2);

        //设置本地主播的回显view
        TXCloudVideoView videoView = trtcLayoutManager.allocCloudVideoView(params.userId, 0);
        // Uses view slot 0 for the anchor's own user id; trtcLayoutManager must already be
        // assigned, or this dereference fails.
        mTRTCCloud.startLocalPreview(true, videoView);

        //设置默认状态
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);

        //进入房间
        setTRTCCloudParam();
        // Encoder and QoS parameters are set by the call just before, so they are in place when
        // the live-scene room is entered.
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);

        //开始推流
        mTRTCCloud.startPublishing(String.valueOf(mCallId), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

    }

    public void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 110;
        // The stream is encoded at 15 fps and 850 kbps in portrait mode.
        encParam.videoFps = 15;
        encParam.videoBitrate = 850;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RES_MODE_PORTRAIT;

        mTRTCCloud.setVideoEncoderParam(encParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        // The server controls QoS, and smoothness is preferred over sharpness.
        qosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
        mTRTCCloud.setNetworkQosParam(qosParam);

        // When remote users are shown, the small stream is preferred by default.
        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
    }

    /***
     * 结束直播退出TRTC
     * */
    public void exitRoom() {
        // Remote views, local audio and the preview are stopped before the room is left.
        if (mTRTCCloud != null) {
            //结束所有拉流
            mTRTCCloud.stopAllRemoteView();
            //结束本地流
            mTRTCCloud.stopLocalAudio();
            //结束本地视频采集及预览
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * 销毁房间
     */
    private void destroyRoom() {
        // Nulling the field turns every later control call into a no-op. Exceptions raised during
        // teardown are swallowed.
        try {
            if (mTRTCCloud != null) {
                exitRoom();
                mTRTCCloud.setListener(null);
                mTRTCCloud = null;
                TRTCCloud.destroySharedInstance();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first, then TRTC is stopped. The field is not nulled here.
        super.onDestroy();
        if (mTRTCCloud != null) {
            exitRoom();
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
        }
    }

    /***
     * 腾讯TRTC回调监听
     * */
    protected class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<BaseLivePushActivity> mContext; //弱引用，防止内存泄漏

        public TRTCCloudImplListener(BaseLivePushActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        /**
         * 远端用户进入
         **/

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            isConnect = true;

        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // An available video gets slot 0 and plays the big stream; if no view is returned,
            // nothing is rendered. When video becomes unavailable, the view is recycled and
            // playback stops.
            if (available) {
                //允许显示其他用户
                final TXCloudVideoView remoteView = trtcLayoutManager.allocCloudVideoView(userId, 0);
                if (remoteView != null) {
                    mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, remoteView);
                }
            } else {
                //关闭其他用户
                trtcLayoutManager.recyclerCloudViewView(userId, 0);
                mTRTCCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            // Leaving the room releases every allocated video view.
            trtcLayoutManager.recyclerAllCloudViewView();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            BaseLivePushActivity baseLivePushActivity = mContext.get();
            if (null == baseLivePushActivity) {
                return;
            }
            // Only this error code leaves the room and closes the page. All other errors are ignored here.
            if (errCode == -3301) {
                // The room is left before closing, so capture and streams stop before finishRoom
                // finishes the page.
                baseLivePushActivity.exitRoom();
                baseLivePushActivity.exitRoomAndFinish(errMsg);
            }
        }
    }

    /**
     * 美颜等级转换，将百分比数值换算到[0,9]
     * 取值越大，则表示美颜效果越明显。
     */
    protected int getLevel(int value) {
        // value*9 is computed in int, then divided by 100f and truncated. For example, 50 gives
        // 450/100 = 4.5, which becomes 4; 100 gives 9 and 0 gives 0. There is no clamping, so
        // values above 100 yield levels above 9.
        return (int) (value * 9 / 100f);
    }
}
