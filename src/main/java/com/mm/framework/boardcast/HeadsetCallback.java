package com.mm.framework.boardcast;

/**
 * 耳机插拔回调：mode 1 插入耳机，0 拔出
 */
public interface HeadsetCallback {
    void setMode(int mode);
}
