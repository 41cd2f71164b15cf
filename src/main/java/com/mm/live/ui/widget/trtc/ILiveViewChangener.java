/*
 * Lists what the live-room TRTC handling needs from the screen: updating mix parameters, leaving
 * the room with or without finishing and a toast, the remote render map and layout manager, the
 * cross-room link state, starting SDK or custom rendering, and keeping the list of video streams.
 */
package com.mm.live.ui.widget.trtc;

import com.mm.call.widget.trtc.TRTCVideoStream;
import com.mm.call.widget.trtc.TestRenderVideoFrame;

import java.util.HashMap;
import java.util.List;

/**
 * 直播 TRTC 回调需要界面做的事
 */
interface ILiveViewChangener {
    //更新混流参数
    void updateCloudMixtureParams();

    void exitRoom();

    void exitRoomAndFinish(String toastMessage);

    HashMap<String, TestRenderVideoFrame> getCustomRemoteRenderMap();

    LiveTRTCVideoLayoutManager getCallTRTCVideoLayoutManager();

    //跨房连麦
    String getConnectingUserId();

    void setConnectingUserId(String userId);

    void setConnectingRoomId(String roomId);

    void setConnectingOtherRoom(boolean connecting);

    //是否自定义采集渲染
    boolean isCustomCaptureAndRender();

    void startSDKRender(String userId, boolean available, int streamType);

    void startCustomRender(String userId, boolean available);

    boolean isContainVideoStream(String userId, int streamType);

    List<TRTCVideoStream> getTRTCVideoStreamArray();

    void removeVideoStream(String userId, int streamType);
}
