/*
 * Read-only image card holder: it has no setters, so its four strings stay null unless something
 * writes the fields directly.
 */
package com.mm.framework.data;

/**
 * 图片卡片消息
 */
public class MsgCustomImgCardBean {
    private String title;
    private String subTitle;
    private String source;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }
}
