/*
 * Mutable url and title pair, each with a getter and setter, filled through setters unlike the
 * read-only EmoticonListBean.
 */
package com.mm.framework.data.chat;

/**
 * 群表情消息
 */
public class MsgCustomEmoticonBean {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
