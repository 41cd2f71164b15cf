/*
 * Sets a click listener on a View that drops any click arriving within time ms of the last
 * accepted one.
 */
package com.mm.framework.utils

import android.view.View

/**
 * 防重复点击：time 毫秒内只响应一次
 */
fun View.clickWithDebounce(time: Long, action: () -> Unit) {
    // Captured by this one listener only, so each call starts a fresh window, and the first click
    // runs.
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= time) {
            lastClickTime = now
            action()
        }
    }
}
