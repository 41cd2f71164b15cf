package com.mm.framework.data.live;

/**
 * 主播端功能操作类型
 */
public enum LiveOperationType {
    /**
     * 切换摄像头
     */
    CameraChange,
    /**
     * 美颜
     */
    Beauty
}
