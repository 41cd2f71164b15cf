package com.mm.framework.data.chat;

/**
 * 引导搭讪通话（IM 自定义消息 data），touserid 为聊天对方
 */
public class GuideAccostCallBean {
    private String touserid;

    public String getTouserid() {
        return touserid;
    }
}
