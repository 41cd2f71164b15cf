/*
 * Plays the bundled prompt sounds through one static MediaPlayer guarded by the class lock. Each
 * play stops and releases the previous sound first; the new-message sound releases itself when it
 * completes, and the call-wait sound loops until stop is called.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.mm.framework.R;

/**
 * 提示音播放：新消息提示音播放一次，来电等待音循环播放
 */
public class PlayMedia {
    /**
     * 新消息提示音
     */
    public static final int NEW_MESSAGE = 1;
    /**
     * 来电等待音（循环）
     */
    public static final int CALLED_WAIT = 2;

    private static MediaPlayer mediaPlayer;

    public static synchronized void play(Context context, int type) {
        stop();
        // Any type other than CALLED_WAIT plays the new-message sound.
        int res = type == CALLED_WAIT ? R.raw.call_wait : R.raw.new_message;
        mediaPlayer = MediaPlayer.create(context, res);
        // MediaPlayer.create returns null when the resource cannot be prepared, and then there is
        // nothing to stop later.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(type == CALLED_WAIT);
        // A looping player never completes, so this release path runs only for the one-shot sound.
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.start();
    }

    public static synchronized boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
