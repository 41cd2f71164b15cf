/*
 * Receives each call-screen button tap as one OperationType value.
 */
package com.mm.call.widget;

import com.mm.framework.data.call.OperationType;

/**
 * 通话页按钮操作回调
 */
public interface OnControlListener {
    void onControl(OperationType type);
}
