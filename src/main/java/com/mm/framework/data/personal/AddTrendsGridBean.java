/*
 * Mutable holder for one picked media item; isVideo tells images from videos.
 */
package com.mm.framework.data.personal;

/**
 * 发布页选择的一张图片或一个视频
 */
public class AddTrendsGridBean {
    // 本地路径或上传后的地址
    public String url;
    // 视频封面
    public String coverUrl;
    public boolean isVideo;
}
