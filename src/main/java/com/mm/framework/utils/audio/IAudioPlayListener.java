/*
 * Callbacks AudioPlayManager makes, each carrying the uri of that playback.
 */
package com.mm.framework.utils.audio;

import android.net.Uri;

/**
 * 语音播放回调
 */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
