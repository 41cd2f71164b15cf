package com.mm.framework.data.live;

/**
 * 主播端操作
 */
public interface ILiveAnchorListener extends ILiveBaseListener {

    /**
     * 切换摄像头
     */
    void cameraChange();

    /**
     * 美颜
     */
    void beauty();

    /**
     * 美颜资源下载完成
     */
    void downloadBeautySuccess();

    /**
     * 关闭开播前页面
     */
    void closePage();

    /**
     * 开始直播
     *
     * @param title 直播标题
     */
    void startLive(String title);
}
