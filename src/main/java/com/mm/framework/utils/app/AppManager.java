/*
 * Keeps a list of live activities in opening order, so the last element is the one on top.
 * Activities can be finished by identity, by class, or all at once. Every method that touches the
 * list is synchronized on the single instance. The finish methods loop over a copy, so they can
 * remove entries mid-loop without a ConcurrentModificationException.
 */
package com.mm.framework.utils.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理，由 Application 的生命周期回调维护
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing an activity that is not in the list, such as one a finish method already
        // dropped, leaves the list unchanged.
        activityStack.remove(activity);
    }

    /**
     * 当前（最后打开的）Activity，没有时为 null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * 关闭除当前以外的所有 Activity
     */
    public synchronized void finishOtherActivity() {
        Activity current = currentActivity();
        // Compared by identity, so other instances of the current activity's class are finished
        // too; on an empty list current is null and nothing happens.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != current) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 关闭所有 Activity
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // The list is emptied at once, without waiting for each activity's own removal.
        activityStack.clear();
    }

    /**
     * 退出应用：关闭所有 Activity 并结束进程
     */
    public void exitApp() {
        finishAllActivity();
        // Runs right after the activities are asked to finish; killProcess ends the process
        // without waiting for their teardown.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 关闭类名为 className 的所有 Activity
     */
    public synchronized void finishActivity(String className) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches the fully qualified name from getName, for example
            // com.example.ui.MainActivity, not the simple class name.
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 类名为 className 的 Activity 是否还在栈中
     */
    public synchronized boolean isActivityStandUp(String className) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭与 activity 同类的其它 Activity（只留这一个）
     */
    public synchronized void finishOtherSameTypeActivity(Activity activity) {
        for (Activity other : new ArrayList<>(activityStack)) {
            // Requires an exact class match, so instances of a subclass of activity's class are
            // kept.
            if (other != activity && other.getClass() == activity.getClass()) {
                other.finish();
                activityStack.remove(other);
            }
        }
    }
}
