/*
 * Read-only title and body text of a group notice; both stay null unless the object is filled from
 * outside.
 */
package com.mm.framework.data.chat;

/**
 * 群公告消息
 */
public class MsgCustomGroupNoticeBean {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
