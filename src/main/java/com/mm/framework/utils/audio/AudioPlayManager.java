/*
 * Plays one audio Uri at a time with MediaPlayer and reports start, stop and completion to the
 * listener passed with that playback. startPlay always calls stopPlay first, then prepares a new
 * player asynchronously. mediaPlayer, playingUri and playListener describe only the current
 * playback. Each player callback first checks that it still belongs to the current player, so
 * events from a replaced player are ignored.
 */
package com.mm.framework.utils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.mm.framework.utils.klog.KLog;

/**
 * 语音播放（单例，同一时间只播放一个）
 */
public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";
    private static AudioPlayManager instance;

    /**
     * 是否正在播放
     */
    public boolean isPlay;
    /**
     * true 扬声器（媒体音量），false 听筒（通话音量），下次 startPlay 生效
     */
    private boolean speaker = true;
    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener playListener;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    /**
     * Sets the output route for the next startPlay; a playback already running keeps its route.
     */
    public static synchronized AudioPlayManager getInstance(boolean speaker) {
        AudioPlayManager manager = getInstance();
        manager.speaker = speaker;
        return manager;
    }

    /**
     * 播放 uri，先停止正在播放的
     */
    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        // The current playback is stopped even when the new arguments are invalid, so passing a
        // null uri simply ends it.
        stopPlay();
        if (context == null || uri == null) {
            return;
        }
        playingUri = uri;
        playListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(speaker ? AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(context.getApplicationContext(), uri);
            player.setOnPreparedListener(mp -> {
                if (mediaPlayer != mp) {
                    return;
                }
                mp.start();
                // isPlay turns true only here, so it stays false while the player is still
                // preparing.
                isPlay = true;
                if (playListener != null) {
                    playListener.onStart(playingUri);
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mediaPlayer != mp) {
                    return;
                }
                IAudioPlayListener l = playListener;
                Uri u = playingUri;
                // The player is still held after completion; the next stopPlay or startPlay
                // releases it and still reports onStop with this uri.
                isPlay = false;
                if (l != null) {
                    l.onComplete(u);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                KLog.d(TAG, "play error what=" + what + " extra=" + extra);
                if (mediaPlayer == mp) {
                    stopPlay();
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            KLog.d(TAG, "startPlay fail " + e.getMessage());
            stopPlay();
        }
    }

    /**
     * 停止播放，回调 onStop
     */
    public void stopPlay() {
        MediaPlayer player = mediaPlayer;
        IAudioPlayListener listener = playListener;
        Uri uri = playingUri;
        // Fields are cleared before onStop is called, so a listener that starts a new playback
        // inside onStop is not undone by this method.
        mediaPlayer = null;
        playListener = null;
        playingUri = null;
        isPlay = false;
        if (player != null) {
            try {
                // stop throws IllegalStateException in some player states, such as before
                // setDataSource has run; release still runs afterwards.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
        if (listener != null) {
            listener.onStop(uri);
        }
    }
}
