/*
 * Singleton wrapper around one MediaPlayer at a time, used to play a recording from a file path or
 * URL. openPlayer stops any previous player, prepares the new one asynchronously and starts it in
 * the prepared callback. Pause, reStart and stopPlayer act on the current instance and report each
 * state change to the single OnPlayerListener, and release stops playback and drops the listener.
 */
package com.mm.framework.utils;

import android.media.MediaPlayer;

import com.mm.framework.utils.klog.KLog;

/**
 * 录音试听的播放器（单例），播放状态通过 OnPlayerListener 通知
 */
public class MediaPlayerUtile {
    private static MediaPlayerUtile instance;
    private MediaPlayer mediaPlayer;
    private OnPlayerListener playerListener;

    /**
     * Synchronized so that concurrent first calls share one instance; the player methods
     * themselves are not synchronized.
     */
    public static synchronized MediaPlayerUtile getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtile();
        }
        return instance;
    }

    public void setPlayerListener(OnPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 播放本地文件或网络地址，上一个在播的先停掉
     */
    public void openPlayer(String path, MediaPlayer.OnCompletionListener onCompletionListener,
                           MediaPlayer.OnErrorListener onErrorListener) {
        // Stopping first releases the old MediaPlayer and fires the listener's stopPlayer before
        // the new one exists.
        stopPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        // prepareAsync returns at once, so start() has to wait for this callback, and startPlayer
        // is reported only when playback really begins.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (playerListener != null) {
                playerListener.startPlayer();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            KLog.e("MediaPlayerUtile openPlayer e = " + e);
            // A failed setDataSource or prepareAsync leaves the player unusable, so it is released
            // and nulled; the null checks in the other methods then skip it.
            mediaPlayer.release();
            mediaPlayer = null;
            if (playerListener != null) {
                playerListener.onException();
            }
        }
    }

    public void pausePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playerListener != null) {
                playerListener.pausePlayer();
            }
        }
    }

    /**
     * 暂停后继续播放
     */
    public void reStart() {
        // Only an existing player that is not playing is started, so a call during playback does
        // nothing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (playerListener != null) {
                playerListener.startPlayer();
            }
        }
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 还没准备好时不能 stop，直接释放
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (playerListener != null) {
                playerListener.stopPlayer();
            }
        }
    }

    /**
     * 停止播放并去掉监听
     */
    public void release() {
        stopPlayer();
        // Cleared after stopPlayer so the listener still receives that last stopPlayer callback.
        playerListener = null;
    }

    public interface OnPlayerListener {
        void startPlayer();

        void stopPlayer();

        void pausePlayer();

        void onException();
    }
}
