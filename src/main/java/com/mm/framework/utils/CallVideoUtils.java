/*
 * Runs two one-second timers for a call through a lazily created singleton. The call timer posts
 * the time elapsed since startCallTimer on EventBus every second. The heartbeat timer counts the
 * shared static callHeartTimeout down; when it reaches 0, the timer stops itself and posts a
 * hang-up event carrying the elapsed time. Start and stop methods are synchronized on the
 * instance, and each start cancels any previous timer of its kind first, so repeated starts never
 * leave two of the same kind running.
 */
package com.mm.framework.utils;

import com.mm.framework.data.chat.event.CallEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通话计时：通话计时器每秒发 CallEvent(3, 已通话毫秒)；
 * 心跳计时器每秒把 callHeartTimeout 减一，收到心跳时由调用方重置为 45，减到 0 发 CallEvent(1) 挂断
 */
public class CallVideoUtils {
    /**
     * 心跳超时剩余秒数
     */
    public static int callHeartTimeout = 45;
    public static Timer callHeartTimer;
    private static Timer callTimer;
    /**
     * 通话开始的时间
     */
    private long callStartTime;

    private static class Holder {
        static CallVideoUtils instance = new CallVideoUtils();
    }

    public static CallVideoUtils getInstance() {
        return Holder.instance;
    }

    private CallVideoUtils() {
    }

    private long getCallTime() {
        // Reports 0 once the call timer has been stopped, so a heartbeat hang-up after
        // stopCallTimer carries 0 as the time.
        return callTimer == null ? 0 : System.currentTimeMillis() - callStartTime;
    }

    public synchronized void startCallTimer() {
        stopCallTimer();
        callStartTime = System.currentTimeMillis();
        callTimer = new Timer("call-timer");
        callTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; the first tick comes after 1000 ms, so the first
                // posted time is about 1000.
                EventBus.getDefault().post(new CallEvent(3, getCallTime()));
            }
        }, 1000, 1000);
    }

    public synchronized void stopCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    public synchronized void startHeartTimer() {
        stopHeartTimer();
        callHeartTimer = new Timer("call-heart-timer");
        callHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // startHeartTimer never resets this counter, so a restart continues from its
                // current value; starting at 45 with no reset, the hang-up fires on the 45th tick,
                // about 45 s after start.
                callHeartTimeout--;
                if (callHeartTimeout <= 0) {
                    long time = getCallTime();
                    // The time is read before stopping; stopHeartTimer cancels this timer from
                    // inside its own task, which lets the current run finish, so the event is
                    // posted once.
                    stopHeartTimer();
                    EventBus.getDefault().post(new CallEvent(1, time));
                }
            }
        }, 1000, 1000);
    }

    public synchronized void stopHeartTimer() {
        if (callHeartTimer != null) {
            callHeartTimer.cancel();
            callHeartTimer = null;
        }
    }
}
