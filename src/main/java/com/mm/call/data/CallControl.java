/*
 * Keeps the local state of microphone, speaker, camera and beauty for a call or stream, and pushes
 * every change to a listener that applies it. Each setter stores the value and then calls the
 * listener, even when the value is unchanged. The toggle methods just invert the stored flag
 * through the matching setter. Beauty levels are held on a 0-9 scale and always sent as a full set
 * together with a fixed style.
 */
package com.mm.call.data;

import com.mm.framework.utils.AppSetUtil;
import com.tencent.trtc.TRTCCloudDef;

/**
 * 通话 / 直播推流的本地控制状态：麦克风、扬声器、摄像头、美颜。
 * 状态改变后交给 OnControlStatuChangeListener 去操作 TRTC
 */
public class CallControl {
    private static final int BEAUTY_STYLE = 1;

    /**
     * Used without a null check by every setter, so a non-null listener is required.
     */
    private final OnControlStatuChangeListener listener;
    // true 时本地声音静音
    private boolean micEnalbe;
    private boolean speaker;
    private boolean muteLocalVideo;
    private boolean useFrontCamera = true;
    // 当前生效的美颜参数 0-9
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddinessLevel;

    public CallControl(OnControlStatuChangeListener listener) {
        this.listener = listener;
        // 保存的等级是 0-100，换算成 0-9
        beautyLevel = 9 * getBeautyLevel() / 100;
        whitenessLevel = 9 * getWhitenessLevel() / 100;
        ruddinessLevel = 9 * getRuddinessLevel() / 100;
    }

    /**
     * 保存的美颜等级 0-100
     */
    public int getBeautyLevel() {
        return AppSetUtil.getBeautyLevel();
    }

    public int getWhitenessLevel() {
        return AppSetUtil.getWhitenessLevel();
    }

    public int getRuddinessLevel() {
        return AppSetUtil.getRuddinessLevel();
    }

    /**
     * 以下三个传入 0-9，立即生效，不保存
     */
    public void setBeautyLevel(int level) {
        beautyLevel = level;
        applyBeauty();
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
        applyBeauty();
    }

    public void setRuddinessLevel(int level) {
        ruddinessLevel = level;
        applyBeauty();
    }

    private void applyBeauty() {
        // All three levels are sent each time, so changing one keeps the other two as last set.
        listener.setBeautyStyle(BEAUTY_STYLE, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    public boolean isMicEnalbe() {
        return micEnalbe;
    }

    public void setMicEnalbe(boolean micEnalbe) {
        this.micEnalbe = micEnalbe;
        // The flag goes to the listener unchanged as the mute value, so each changeMic call
        // alternates between muting and unmuting.
        listener.muteLocalAudio(micEnalbe);
    }

    /**
     * 静音 / 取消静音
     */
    public void changeMic() {
        setMicEnalbe(!micEnalbe);
    }

    public boolean isSpeaker() {
        return speaker;
    }

    /**
     * true 扬声器，false 听筒
     */
    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
        // Maps the flag to the TRTC route constant; speaker starts false, but the listener hears
        // nothing until this is first called.
        listener.setAudioRoute(speaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    public boolean isMuteLocalVideo() {
        return muteLocalVideo;
    }

    public void setMuteLocalVideo(boolean muteLocalVideo) {
        this.muteLocalVideo = muteLocalVideo;
        listener.muteLocalVideo(muteLocalVideo);
    }

    /**
     * 打开 / 关闭摄像头画面
     */
    public void changeCamera() {
        setMuteLocalVideo(!muteLocalVideo);
    }

    /**
     * 前后摄像头切换
     */
    public void switchCamera() {
        useFrontCamera = !useFrontCamera;
        // Flips first, then reports the new side; the camera starts on the front.
        listener.switchCamera(useFrontCamera);
    }

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public interface OnControlStatuChangeListener {
        void switchCamera(boolean isFrontCamera);

        void setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel);

        void muteLocalAudio(boolean mute);

        void muteLocalVideo(boolean mute);

        void setAudioRoute(int route);
    }
}
