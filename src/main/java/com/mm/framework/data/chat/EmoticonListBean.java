/*
 * Read-only pair of source and title; with no setters, only reflection can fill the fields.
 */
package com.mm.framework.data.chat;

/**
 * 群表情
 */
public class EmoticonListBean {
    private String source;
    private String title;

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }
}
