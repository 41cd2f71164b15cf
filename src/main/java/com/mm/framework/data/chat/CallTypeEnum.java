/*
 * Maps the two call kinds to fixed int codes, audio 1 and video 2, which callers read through
 * getType.
 */
package com.mm.framework.data.chat;

/**
 * 通话类型
 */
public enum CallTypeEnum {
    CALL_AUDIO(1),
    CALL_VIDEO(2);

    private final int type;

    CallTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
