/*
 * Clears the current user's saved login data by handing off to UserSession.cleanLogin.
 */
package com.mm.framework.utils;

import com.mm.framework.data.login.UserSession;

/**
 * 当前用户保存的数据
 */
public class UserSharedUtil {

    /**
     * 清除当前用户的登录数据
     */
    public static void clearAllData() {
        UserSession.cleanLogin();
    }
}
