/*
 * Process-wide static settings for the too-many-conversations cleanup prompt: three public mutable
 * int thresholds that can be overwritten at runtime, plus a private flag behind a getter and
 * setter.
 */
package com.mm.chat.util;

/**
 * 智能清理会话：会话过多时提示用户清理。数值由服务端配置（启动时下发）覆盖
 */
public class IntelligentCleanUtil {
    /**
     * 会话数超过该值算过多
     */
    public static int OVER_SIZE = 1000;
    /**
     * 用户选"下次再说"后，提示门槛增加的会话数
     */
    public static int REMIND_INTERVAL_NUMBER = 500;
    /**
     * 首次提示的会话数门槛
     */
    public static int REMIND_INTERVAL_START_NUMBER = 1000;

    /**
     * 下次打开聊天时是否弹智能清理提示
     */
    private static boolean isShowIntelligentDialog;

    /**
     * Static state, so every caller in the process shares the flag and it resets to false when the
     * process restarts.
     */
    public static boolean isIsShowIntelligentDialog() {
        return isShowIntelligentDialog;
    }

    public static void setIsShowIntelligentDialog(boolean isShowIntelligentDialog) {
        IntelligentCleanUtil.isShowIntelligentDialog = isShowIntelligentDialog;
    }
}
