/*
 * Shared flags for home-screen popups; isShow reports true while either the sign-in popup or the
 * showRermission popup is up.
 */
package com.mm.framework.utils;

/**
 * 首页弹窗状态：有弹窗显示时不再弹新的
 */
public class WindowUtil {
    // 签到弹窗显示中
    public static boolean showSignIn;
    // 权限弹窗显示中
    public static boolean showRermission;

    public static boolean isShow() {
        return showSignIn || showRermission;
    }
}
