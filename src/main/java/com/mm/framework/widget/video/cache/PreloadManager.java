/*
 * Keeps one process-wide map from list position to a may-load flag and flips those flags as a list
 * scrolls. pausePreload clears flags on one side of the current position, and resumePreload sets
 * up to two flags on the other side. getInstance creates the instance lazily under a class lock.
 * getPlayUrl returns its argument unchanged.
 */
package com.mm.framework.widget.video.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频预加载：记录各位置的预加载任务，滑动时暂停/恢复当前位置前后的任务
 */
public class PreloadManager {
    private static PreloadManager sPreloadManager;
    // 当前位置前后多少个位置的任务可以运行
    private static final int PRELOAD_RANGE = 2;
    // 位置 -> 是否可以加载
    private final Map<Integer, Boolean> mPreloadTasks = new LinkedHashMap<>();

    private PreloadManager() {
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager();
                }
            }
        }
        return sPreloadManager;
    }

    /**
     * 滑动中暂停：向上滑暂停当前位置之后的任务，向下滑暂停之前的任务
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        for (Map.Entry<Integer, Boolean> next : mPreloadTasks.entrySet()) {
            // A reverse scroll clears the current position and every later one. Otherwise, it
            // clears the current position and every earlier one.
            if (isReverseScroll ? next.getKey() >= position : next.getKey() <= position) {
                next.setValue(false);
            }
        }
    }

    /**
     * 停止滑动后恢复当前位置附近的任务
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        for (Map.Entry<Integer, Boolean> next : mPreloadTasks.entrySet()) {
            int key = next.getKey();
            // At position 5 with range 2, a reverse scroll enables 3 and 4, and a forward scroll
            // enables 6 and 7. Position 5 itself is never enabled here.
            if (isReverseScroll ? (key < position && key >= position - PRELOAD_RANGE)
                    : (key > position && key <= position + PRELOAD_RANGE)) {
                next.setValue(true);
            }
        }
    }

    public void removeAllPreloadTask() {
        mPreloadTasks.clear();
    }

    /**
     * 播放地址：没有本地缓存代理，直接播放原地址
     */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
