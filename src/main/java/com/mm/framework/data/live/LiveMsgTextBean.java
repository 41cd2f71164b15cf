/*
 * Chat message payload, shaped like LiveMsgFollowBean: text, wealth and charm LevelBean, and
 * identity icon URLs.
 */
package com.mm.framework.data.live;

import java.util.List;

/**
 * 直播间聊天消息：内容、发送者等级和身份图标
 */
public class LiveMsgTextBean {
    private String msg;
    private LevelBean rich;
    private LevelBean charm;
    // 身份图标地址
    private List<String> list;

    public String getMsg() {
        return msg;
    }

    public LevelBean getRich() {
        return rich;
    }

    public LevelBean getCharm() {
        return charm;
    }

    public List<String> getList() {
        return list;
    }
}
