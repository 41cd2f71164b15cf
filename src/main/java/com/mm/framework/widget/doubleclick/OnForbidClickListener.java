/*
 * Click listener base that forwards a click to forbidClick only when at least 500 ms have passed
 * since the last forwarded click on this instance.
 */
package com.mm.framework.widget.doubleclick;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：距上次有效点击不足 500ms 的点击被忽略
 */
public abstract class OnForbidClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        forbidClick(v);
    }

    public abstract void forbidClick(View view);
}
