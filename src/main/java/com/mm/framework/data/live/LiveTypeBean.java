/*
 * Three room types, each with an int code from 1 to 3 read through value().
 */
package com.mm.framework.data.live;

/**
 * 直播间类型
 */
public enum LiveTypeBean {
    ONE(1),
    TWO(2),
    THREE(3);

    private final int value;

    LiveTypeBean(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
