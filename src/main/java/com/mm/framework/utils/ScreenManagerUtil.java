/*
 * Controls the screen for an activity shown over the lock screen: it sets show-when-locked and
 * turn-screen-on, dismisses the keyguard, and keeps two static wake locks. One lock forces the
 * screen bright, and the other lets the proximity sensor switch the screen off. Both are created
 * lazily, shared across calls and held until releaseScreenResouse releases and clears them.
 * turnOnScreen drops the proximity lock first, so calling it after turnOffScreen brings the screen
 * back.
 */
package com.mm.framework.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

/**
 * 通话/直播界面的屏幕控制：锁屏上显示、点亮、解锁，距离传感器靠近时灭屏
 */
public class ScreenManagerUtil {
    private static PowerManager.WakeLock screenOnLock;
    private static PowerManager.WakeLock screenOffLock;

    /**
     * 显示在锁屏之上
     */
    public static void showWindow(Activity activity) {
        // setShowWhenLocked exists from API 27; the window flag is still added on every version so
        // older devices are covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * 点亮屏幕（并释放灭屏锁）
     */
    @SuppressLint("WakelockTimeout")
    public static void turnOnScreen(Activity activity) {
        if (screenOffLock != null && screenOffLock.isHeld()) {
            screenOffLock.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setTurnScreenOn(true);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (screenOnLock == null) {
            PowerManager pm = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            // ACQUIRE_CAUSES_WAKEUP makes acquiring turn the screen on even when it is already
            // off.
            screenOnLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "mm:screen_on");
        }
        if (!screenOnLock.isHeld()) {
            screenOnLock.acquire();
        }
    }

    /**
     * 距离传感器靠近时灭屏
     */
    @SuppressLint("WakelockTimeout")
    public static void turnOffScreen(Activity activity) {
        if (screenOffLock == null) {
            PowerManager pm = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // Without proximity wake lock support, screenOffLock stays null, so this call does
            // nothing and later release checks see null.
            if (pm == null || !pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                return;
            }
            screenOffLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "mm:screen_off");
        }
        if (!screenOffLock.isHeld()) {
            screenOffLock.acquire();
        }
    }

    /**
     * 解除锁屏
     */
    public static void unlockScreen(Activity activity) {
        // From API 26 the keyguard is dismissed through KeyguardManager; older versions rely on
        // the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // 没有锁屏时不用解锁
            if (km != null && km.isKeyguardLocked()) {
                km.requestDismissKeyguard(activity, null);
            }
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /**
     * 界面退出时释放屏幕锁
     */
    public static void releaseScreenResouse() {
        if (screenOnLock != null && screenOnLock.isHeld()) {
            screenOnLock.release();
        }
        if (screenOffLock != null && screenOffLock.isHeld()) {
            screenOffLock.release();
        }
        // Nulling both fields makes the next turnOnScreen or turnOffScreen build fresh locks.
        screenOnLock = null;
        screenOffLock = null;
    }
}
