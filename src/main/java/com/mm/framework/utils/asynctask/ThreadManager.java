/*
 * Lazily creates two shared executors on the first request and returns the same instance on later
 * calls. The getters are synchronized so two concurrent first calls cannot create two pools.
 */
package com.mm.framework.utils.asynctask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadManager {
    private static ExecutorService singlePool;
    private static ExecutorService shortPool;

    /**
     * 单线程池，任务按提交顺序执行
     */
    public static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }

    /**
     * 短时任务线程池
     */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            // At most three tasks run at once; any further tasks wait in the queue.
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }
}
