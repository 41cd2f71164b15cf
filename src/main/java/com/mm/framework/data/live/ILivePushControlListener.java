package com.mm.framework.data.live;

/**
 * 主播推流端功能操作
 */
public interface ILivePushControlListener {

    /**
     * 点击页面声音摄像头功能
     */
    void onControl(LiveOperationType operationType);
}
