/*
 * Requests and releases transient voice audio focus through one shared instance that holds the
 * system AudioManager. On API 26 and later the request is built as an AudioFocusRequest and
 * stored, so stopFocus can abandon that same request. On older versions, focus is requested and
 * abandoned by listener. Set the listener before startFocus and keep it unchanged until stopFocus,
 * since both paths tie the request to it.
 */
package com.mm.framework.utils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频焦点申请与释放（录音、通话时暂停其他播放）
 */
public class AudioFocusHelper {
    private static AudioFocusHelper instance;

    private final AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private AudioFocusRequest focusRequest;

    private AudioFocusHelper(Context context) {
        // Uses the application context so the singleton does not hold an activity; the context
        // passed to later getInstance calls is ignored.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusHelper(context);
        }
        return instance;
    }

    public void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 申请短暂焦点
     */
    public void startFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build());
            if (listener != null) {
                // The listener is fixed into the request when it is built; setting a new one
                // afterwards does not change this request.
                builder.setOnAudioFocusChangeListener(listener);
            }
            focusRequest = builder.build();
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 释放焦点
     */
    public void stopFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                // Cleared so that a second stopFocus does nothing.
                focusRequest = null;
            }
        } else {
            audioManager.abandonAudioFocus(listener);
        }
    }

    /**
     * 释放焦点并移除监听
     */
    public void destoryFocus() {
        // The release runs before the listener is cleared, because the pre-O abandon identifies
        // the request by that listener.
        stopFocus();
        listener = null;
    }
}
