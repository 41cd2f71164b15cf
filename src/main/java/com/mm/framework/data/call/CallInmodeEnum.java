/*
 * Each constant carries the lowercase string sent as inmode, and getType returns it: for example,
 * FAST gives "fast".
 */
package com.mm.framework.data.call;

/**
 * 发起通话的入口（inmode），随通话前检查和通话心跳上报
 */
public enum CallInmodeEnum {
    // 普通呼叫
    DEF("def"),
    // 首页快速视频
    FAST("fast"),
    // 速配邀请
    SPEEDATING("speedating");

    private final String type;

    CallInmodeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
