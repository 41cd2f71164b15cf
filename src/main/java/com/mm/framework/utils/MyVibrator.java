/*
 * Lazily created singleton that drives the system Vibrator with one fixed pattern, played once or
 * repeated until stopVibrator cancels it.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动：新消息震动一次，来电时循环震动
 */
public class MyVibrator {
    /**
     * Vibrator pattern: wait 0 ms, vibrate 500 ms, pause 1000 ms.
     */
    private static final long[] PATTERN = {0, 500, 1000};

    private static class Holder {
        /**
         * The holder class is initialized on the first getInstance call, which gives thread-safe
         * lazy creation.
         */
        static MyVibrator instance = new MyVibrator();
    }

    public static MyVibrator getInstance() {
        return Holder.instance;
    }

    private MyVibrator() {
    }

    /**
     * @param isRepeat true 时循环，直到 stopVibrator
     */
    public void startVibrator(Context context, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // Repeat index 1 loops from the 500 ms vibration, giving a cycle of 500 on and 1000 off;
        // -1 plays the pattern once.
        vibrator.vibrate(PATTERN, isRepeat ? 1 : -1);
    }

    public void stopVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
