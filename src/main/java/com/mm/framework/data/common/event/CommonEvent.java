/*
 * Generic event message: tag selects the meaning, and obj is null when the one-argument
 * constructor is used. Both are fixed after construction.
 */
package com.mm.framework.data.common.event;

/**
 * 通用 EventBus 事件：tag 区分事件，obj 是可选的附带数据
 */
public class CommonEvent {
    private String tag;
    private Object obj;

    public CommonEvent(String tag) {
        this.tag = tag;
    }

    public CommonEvent(String tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }

    public String getTag() {
        return tag;
    }

    public Object getObj() {
        return obj;
    }
}
