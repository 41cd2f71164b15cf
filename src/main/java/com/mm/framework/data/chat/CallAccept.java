/*
 * calltime is a string and must be parsed into seconds; errno reads 0 when absent, which looks the
 * same as success.
 */
package com.mm.framework.data.chat;

/**
 * 接听前查询的最长通话时长（整个返回）：errno 0 时 calltime 为可通话秒数，否则 content 为提示
 */
public class CallAccept {
    private int errno;
    private String content;
    private String calltime;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getCalltime() {
        return calltime;
    }
}
