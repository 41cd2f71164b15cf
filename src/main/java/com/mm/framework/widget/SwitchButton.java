/*
 * Switch that remembers its change listener so state can be set from code without firing it.
 * setCheckedNoEvent detaches the listener, sets the state and reattaches it; the immediate variant
 * also jumps the drawables to their final state.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 开关，可在不触发监听的情况下设置状态
 */
public class SwitchButton extends SwitchCompat {
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The stored copy is what setCheckedNoEvent reattaches.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * 设置状态，不回调监听
     */
    public void setCheckedNoEvent(boolean checked) {
        // Calls the parent setter directly so the stored listener is not cleared.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * 无动画设置状态，不回调监听
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
        jumpDrawablesToCurrentState();
    }
}
