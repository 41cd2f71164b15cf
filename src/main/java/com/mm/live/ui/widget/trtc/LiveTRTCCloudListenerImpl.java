/*
 * Turns TRTC SDK room callbacks into calls on the ILiveViewChangener passed to the constructor.
 * Entering a room refreshes the mixed-stream parameters on success and leaves the room on failure.
 * Remote main-stream and sub-stream availability start or stop rendering, keep the changener's
 * stream list in step, and then refresh the mix parameters. A remote user leaving releases that
 * user's renderers and views and clears any cross-room link tied to them. The class also keeps its
 * own count of users in the room and a connected flag, and forwards volume and network-quality
 * readings to the changener's layout manager.
 */
package com.mm.live.ui.widget.trtc;

import android.os.Bundle;

import com.mm.call.widget.trtc.TRTCVideoStream;
import com.mm.call.widget.trtc.TestRenderVideoFrame;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 腾讯云音视频通话中的回调事件处理相关类
 */
public class LiveTRTCCloudListenerImpl extends TRTCCloudListener {

    /**
     * Target of every UI and room action; most callbacks check it for null, so without it they
     * only log.
     */
    private ILiveViewChangener liveViewChangener;
    /**
     * 连接上房间的人数
     */
    private int roomNum = 1;
    /**
     * 用户是否连接成功
     */
    private boolean isConnect;

    /**
     * 获取房间人数
     */
    public int getRoomNum() {
        // roomNum starts at 1 for the local user, then each onUserEnter adds one and each
        // onUserExit subtracts one; two remote joins and one leave give 2.
        return roomNum;
    }

    /**
     * 是否连接成功
     */
    public boolean isConnect() {
        // Becomes true on the first remote user entry and is not set back to false anywhere in
        // this class.
        return isConnect;
    }

    public LiveTRTCCloudListenerImpl(ILiveViewChangener liveViewChangener) {
        this.liveViewChangener = liveViewChangener;
    }

    /**
     * 房间事件回调
     *
     * @param result 进入房间的耗时（毫秒数），如果进入房间失败，result 是一个负数错误码
     */
    @Override
    public void onEnterRoom(long result) {
        KLog.d("tag_livetrtc BlindDateTRTCCloudListenerImpl   onEnterRoom加入房间回调 elapsed = " + result);
        if (liveViewChangener != null) {
            if (result >= 0) {
                // Entry succeeded, so the mix parameters are rebuilt from the current stream list.
                liveViewChangener.updateCloudMixtureParams();
            } else {
                liveViewChangener.exitRoom();
            }
        }
    }

    /**
     * 离开房间事件回调
     *
     * @param reason 离开房间原因
     */
    @Override
    public void onExitRoom(int reason) {
        super.onExitRoom(reason);
    }

    /**
     * 错误信息回调，出错时退出房间并关闭页面
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param extraInfo 扩展信息字段
     */
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        super.onError(errorCode, errorMsg, extraInfo);
        KLog.d("ylol>>BlindDateTRTCCloudListenerImpl 连接错误 onError() called with: errorCode = [" + errorCode + "], errorMessage = [" + errorMsg + "], bundle = [" + extraInfo + "]");
        if (liveViewChangener != null) {
            liveViewChangener.exitRoomAndFinish(errorMsg);
        }
    }

    /**
     * 其他用户进入房间事件回调
     *
     * @param userId 该用户的 userId
     */
    @Override
    public void onUserEnter(String userId) {
        super.onUserEnter(userId);
        // The count is kept here rather than asked from the SDK, so it only stays right if every
        // enter is matched by an exit callback.
        roomNum += 1;

        isConnect = true;

        if (CallConfig.callState != CallConfig.CallState.Calling) {
            StringUtil.equals(userId, CallConfig.callUserId);
        }
    }

    /**
     * 有其他用户离开房间事件回调
     *
     * @param userId 该用户的 userId
     * @param reason 离开房间原因
     */
    @Override
    public void onUserExit(String userId, int reason) {
        super.onUserExit(userId, reason);
        roomNum -= 1;
        KLog.d("ylol>>BlindDateTRTCCloudListenerImpl  onUserExit  主播离开房间  userId = " + userId);
        if (liveViewChangener != null) {
            HashMap<String, TestRenderVideoFrame> map = liveViewChangener.getCustomRemoteRenderMap();
            if (map != null) {
                // Removing the entry before stopping it means the map no longer holds a stopped
                // renderer; remove gives null when this user had no custom renderer.
                TestRenderVideoFrame videoRenderVideoFrame = map.remove(userId);
                if (videoRenderVideoFrame != null) {
                    videoRenderVideoFrame.stop();
                }
            }
            // Both the main and sub stream views are stopped on the shared SDK instance, whichever
            // of them was actually playing.
            TRTCCloud.sharedInstance(BaseAppLication.getContext()).stopRemoteView(userId);
            TRTCCloud.sharedInstance(BaseAppLication.getContext()).stopRemoteSubStreamView(userId);
            // Gives the user's view cells back to the layout manager for both type values,
            // matching the two views stopped above.
            liveViewChangener.getCallTRTCVideoLayoutManager().recyclerCloudViewView(userId, 0);
            liveViewChangener.getCallTRTCVideoLayoutManager().recyclerCloudViewView(userId, 2);
            // If the leaving user was the cross-room peer, all three connection fields are cleared
            // together, as onDisConnectOtherRoom does.
            if (userId.equals(liveViewChangener.getConnectingUserId())) {
                liveViewChangener.setConnectingUserId("");
                liveViewChangener.setConnectingRoomId("");
                liveViewChangener.setConnectingOtherRoom(false);
            }
            // Runs after the cleanup so the new mix no longer includes the departed user.
            liveViewChangener.updateCloudMixtureParams();
        }
    }

    /**
     * 远端用户主路视频画面是否可用回调
     *
     * @param userId    该用户的 userId
     * @param available 画面是否开启
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        // The entry is built up front but only added when available and not already listed, so
        // repeated available=true callbacks do not add it twice.
        TRTCVideoStream trtcVideoStream = new TRTCVideoStream();
        trtcVideoStream.userId = userId;
        trtcVideoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;

        if (liveViewChangener != null) {
            // Custom capture mode renders frames through the changener's own renderers; otherwise
            // the SDK draws into its view.
            if (!liveViewChangener.isCustomCaptureAndRender()) {
                //开启者观看者渲染画面
                liveViewChangener.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            } else {
                //开启本地自定义渲染画面
                liveViewChangener.startCustomRender(userId, available);
            }
            if (available) {
                if (!liveViewChangener.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                    liveViewChangener.getTRTCVideoStreamArray().add(trtcVideoStream);
                }
            } else {
                liveViewChangener.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
            // The mix is refreshed only after the list has changed, so it reflects this callback's
            // add or remove.
            liveViewChangener.updateCloudMixtureParams();
            liveViewChangener.getCallTRTCVideoLayoutManager().updateVideoStatus(userId, available);
        }
    }

    /**
     * 远端用户辅流画面是否可用回调
     *
     * @param userId    该用户的 userId
     * @param available 远端辅流画面是否有效
     */
    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        KLog.d("ylol>>BlindDateTRTCCloudListenerImpl  onUserSubStreamAvailable  是否有辅路上行的回调  userid = " + userId + "画面是否开启 = " + available);
        TRTCVideoStream trtcVideoStream = new TRTCVideoStream();
        trtcVideoStream.userId = userId;
        trtcVideoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
        // Unlike the main stream, the sub stream always uses SDK rendering and has no
        // custom-render branch.
        if (liveViewChangener != null) {
            //开启者观看者渲染画面
            liveViewChangener.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            if (available) {
                if (!liveViewChangener.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)) {
                    liveViewChangener.getTRTCVideoStreamArray().add(trtcVideoStream);
                }
            } else {
                liveViewChangener.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
            liveViewChangener.updateCloudMixtureParams();
        }
    }


    /**
     * 首帧视频画面回调
     *
     * @param userId     该用户的 userId
     * @param streamType 视频流类型
     * @param width      图像宽度
     * @param height     图像高度
     */
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        KLog.d("ylol>>BlindDateTRTCCloudListenerImpl  onFirstVideoFrame  是否有音频上行的回调  userid = " + userId + "streamType = " + streamType);
    }

    /**
     * 远端用户音频是否可用回调
     *
     * @param userId    该用户的 userId
     * @param available 音频是否开启
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        KLog.d("ylol>>BlindDateTRTCCloudListenerImpl  onUserAudioAvailable  是否有音频上行的回调  userid = " + userId + "画面是否开启 = " + available);
    }


    /**
     * user->当前说话的主播
     * volume->音量大小
     */
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        for (int i = 0; i < userVolumes.size(); i++) {
            // Each volume entry is forwarded by user id so the layout manager can update that
            // user's cell.
            liveViewChangener.getCallTRTCVideoLayoutManager().updateAudioVolume(userVolumes.get(i).userId, userVolumes.get(i).volume);
        }
    }

    /**
     * 统计数据回调
     */
    @Override
    public void onStatistics(TRTCStatistics statistics) {
        KLog.d("ylol>>TRTCCloudListenerImp  onStatistics  statics = " + statistics.receiveBytes);
    }

    /**
     * 连接跨房间回调
     */
    @Override
    public void onConnectOtherRoom(String userId, int errorCode, String errorMsg) {
        if (liveViewChangener != null) {
            // An errorCode of 0 marks the cross-room link as up; any other code marks it as down.
            if (errorCode == 0) {
                liveViewChangener.setConnectingOtherRoom(true);
            } else {
                liveViewChangener.setConnectingOtherRoom(false);
            }
        }
    }

    /**
     * 断开连接跨房间回调
     */
    @Override
    public void onDisConnectOtherRoom(int errorCode, String errorMsg) {
        if (liveViewChangener != null) {
            // Clears the flag together with the peer room and user ids, so no stale peer stays
            // after the link drops.
            liveViewChangener.setConnectingOtherRoom(false);
            liveViewChangener.setConnectingRoomId("");
            liveViewChangener.setConnectingUserId("");
        }
    }

    /**
     * 网络质量
     * localQuality:自己主播的实时网络状况
     * remoteQuality:其他主播的网络状况
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        KLog.d("ylol>>  onNetworkQuality  网络行质量回调  localQuality = " + localQuality.quality + ",localQuality =" + localQuality.userId);
        if (liveViewChangener != null) {
            liveViewChangener.getCallTRTCVideoLayoutManager().updateNetworkQuality(localQuality.userId, localQuality.quality);
            // Remote users' quality is forwarded only while the local quality value is below 3;
            // otherwise only the local user's value reaches the layout manager.
            if (localQuality.quality < 3) {
                for (TRTCCloudDef.TRTCQuality quality : remoteQuality) {
                    liveViewChangener.getCallTRTCVideoLayoutManager().updateNetworkQuality(quality.userId, quality.quality);
                }
            }
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
    }
}
