/*
 * Forwards headset plug broadcasts to the HeadsetCallback given at construction, as 1 or 0.
 * Intents with another action, or with no state extra, are dropped without a callback.
 */
package com.mm.framework.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机插拔广播（ACTION_HEADSET_PLUG，extra state：1 插入，0 拔出），结果交给 HeadsetCallback
 */
public class HeadsetReceiver extends BroadcastReceiver {
    private final HeadsetCallback callback;

    public HeadsetReceiver(HeadsetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state")) {
            return;
        }
        // Any state other than 1 is reported as 0, so the callback sees only 0 or 1.
        callback.setMode(intent.getIntExtra("state", 0) == 1 ? 1 : 0);
    }
}
