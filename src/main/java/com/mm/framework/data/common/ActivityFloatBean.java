/*
 * Read-only activity float item; id, image and url are strings that no code in this class assigns.
 */
package com.mm.framework.data.common;

/**
 * 活动浮窗：id 用于关闭（CLOSE_ACTIVITY 消息），image 图标，url 点击跳转的标签
 */
public class ActivityFloatBean {
    private String id;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
