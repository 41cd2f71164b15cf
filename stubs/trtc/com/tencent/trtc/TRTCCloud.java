// Stand-in for com.tencent.trtc.TRTCCloud of the Tencent TRTC SDK (LiteAVSDK_TRTC), which needs its native
// libraries, the camera and Tencent's media servers. Here no audio or video flows: the room is only state.
// enterRoom / exitRoom report onEnterRoom / onExitRoom through the listener; local preview, audio, mute,
// encoder, beauty and route calls are accepted and do nothing; setLocalVideoProcessListener is kept but never
// called (no frames).
//
// Peer / test hook: the other side of the room is played by whoever calls the static methods in the
// "peer hook" part at the bottom (a test): remoteUserEnterRoom(userId, hasVideo) and
// remoteUserLeaveRoom(userId, reason). They only act while the shared instance is in a room.
// As with the SDK, listener callbacks run on the main looper.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.LinkedHashSet;
import java.util.Set;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final Set<String> remoteUsers = new LinkedHashSet<>();
    private TRTCCloudListener listener;
    private boolean inRoom;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.listener = null;
            sInstance.inRoom = false;
            sInstance.remoteUsers.clear();
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void notifyListener(Callback callback) {
        mainHandler.post(() -> {
            if (listener != null) {
                callback.call(listener);
            }
        });
    }

    private interface Callback {
        void call(TRTCCloudListener listener);
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        inRoom = true;
        notifyListener(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        remoteUsers.clear();
        notifyListener(l -> l.onExitRoom(0));
    }

    public void startPublishing(String streamId, int streamType) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void stopAllRemoteView() {
    }

    public void setAudioRoute(int route) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        return 0;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    // ---- peer hook ----

    /**
     * The peer enters the room of the shared instance: onRemoteUserEnterRoom / onUserEnter, its audio,
     * and its video when hasVideo.
     */
    public static void remoteUserEnterRoom(String userId, boolean hasVideo) {
        TRTCCloud cloud = sInstance;
        if (cloud == null || !cloud.inRoom || !cloud.remoteUsers.add(userId)) {
            return;
        }
        cloud.notifyListener(l -> {
            l.onRemoteUserEnterRoom(userId);
            l.onUserEnter(userId);
            l.onUserAudioAvailable(userId, true);
            if (hasVideo) {
                l.onUserVideoAvailable(userId, true);
            }
        });
    }

    /**
     * The peer leaves the room of the shared instance (reason 0 left, 1 timed out, 2 kicked).
     */
    public static void remoteUserLeaveRoom(String userId, int reason) {
        TRTCCloud cloud = sInstance;
        if (cloud == null || !cloud.remoteUsers.remove(userId)) {
            return;
        }
        cloud.notifyListener(l -> {
            l.onUserVideoAvailable(userId, false);
            l.onUserAudioAvailable(userId, false);
            l.onRemoteUserLeaveRoom(userId, reason);
            l.onUserExit(userId, reason);
        });
    }
}
