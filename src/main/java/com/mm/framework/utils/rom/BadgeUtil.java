/*
 * Holds one process-wide unread count in a static field, and stores any negative value as zero.
 */
package com.mm.framework.utils.rom;

/**
 * 未读角标：记录聊天未读总数
 */
public class BadgeUtil {
    private static int unReadCount;

    public static void setUnReadCount(int count) {
        unReadCount = Math.max(count, 0);
    }

    public static int getUnReadCount() {
        return unReadCount;
    }
}
