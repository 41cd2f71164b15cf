/*
 * Gives one tab's title and its icon resources for the selected and unselected states.
 */
package com.mm.framework.widget.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * CommonTabLayout 的一个 tab：标题和选中/未选中图标（0 为无图标）
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
