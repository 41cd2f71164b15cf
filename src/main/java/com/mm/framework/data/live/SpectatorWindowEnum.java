package com.mm.framework.data.live;

/**
 * 观众端页面状态
 */
public enum SpectatorWindowEnum {
    /**
     * 默认
     */
    DEF,
    /**
     * 右滑隐藏了上下栏
     */
    RIGHT,
    /**
     * 左滑打开了侧边栏
     */
    LEFT
}
