/*
 * Measures and empties the app's internal cache directory. getFolderSize and deleteFile both walk
 * the tree recursively, and the total size is turned into a display string by formatSize.
 */
package com.mm.framework.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 清理本地缓存（应用的 cache 目录）
 */
public class CleanUtil {

    /**
     * 缓存大小，如 "1.5MB"
     */
    public static String getInternalCacheSize(Context context) {
        return formatSize(getFolderSize(context.getCacheDir()));
    }

    /**
     * 删除 cache 目录下的所有文件
     */
    public static void cleanInternalCache(Context context) {
        // Only the contents are deleted; the cache directory itself stays.
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        // Children go first because a directory can only be deleted once it is empty; failed
        // deletes are ignored and leave the file in place.
        file.delete();
    }

    private static String formatSize(long size) {
        // Example: 1023 gives "1023B", 1536 gives "1.5KB" and 1572864 gives "1.5MB"; Locale.CHINA
        // keeps the decimal separator a dot.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }
}
