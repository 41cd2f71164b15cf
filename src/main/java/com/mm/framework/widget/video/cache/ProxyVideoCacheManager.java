/*
 * Deletes everything inside the video-cache folder under the app's cache directory, emptying each
 * subfolder before deleting it.
 */
package com.mm.framework.widget.video.cache;

import android.content.Context;

import java.io.File;

/**
 * 视频缓存目录管理
 */
public class ProxyVideoCacheManager {

    private static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }

    /**
     * 删除所有缓存文件
     */
    public static boolean clearAllCache(Context context) {
        return deleteFiles(getCacheDir(context));
    }

    private static boolean deleteFiles(File dir) {
        if (dir == null || !dir.exists()) {
            // A missing folder counts as success.
            return true;
        }
        boolean ok = true;
        // Only the folder's contents are deleted; the top folder itself is kept.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A folder's contents go first because File.delete fails on a non-empty
                    // folder. The &= keeps any earlier failure, so one failed delete makes the
                    // result false while the rest still run.
                    ok &= deleteFiles(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}
