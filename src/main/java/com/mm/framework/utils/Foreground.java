/*
 * Tracks app visibility by registering itself once as an activity lifecycle listener and keeping
 * the set of started activities. isAppBackground is set when the last one stops and cleared when
 * any one starts. Only the started and stopped callbacks do any work.
 */
package com.mm.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 前后台监听：没有处于 started 状态的 activity 时 isAppBackground 为 true
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and unsynchronized; only the lifecycle callbacks below write it.
     */
    public static boolean isAppBackground = false;

    private static Foreground instance;
    private final Set<Activity> startedActivities = new HashSet<>();

    public static void init(Context context) {
        // Repeat calls are ignored, so only one listener is ever registered.
        if (instance != null) {
            return;
        }
        instance = new Foreground();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A Set ignores duplicates, so a second start of the same activity without a stop leaves
        // one entry.
        startedActivities.add(activity);
        isAppBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // init 之前已启动的 activity 不在集合中，停止时同样按集合是否为空判断
        startedActivities.remove(activity);
        isAppBackground = startedActivities.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
