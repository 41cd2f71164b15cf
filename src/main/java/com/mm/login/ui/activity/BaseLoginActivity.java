/*
 * Base class for login screens. loginSuccessBefore stores the account type in the session and
 * saves userId as the last-login user in "sys_setting" preferences.
 */
package com.mm.login.ui.activity;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.SPUtil;

/**
 * 登录 activity 基类
 */
public class BaseLoginActivity extends MichatBaseActivity {


    public void loginSuccessBefore(int accountType,String userId,int logTypes) {
        UserSession.setAccountType(accountType);
        new SPUtil("sys_setting").put(SPUtil.KEY_LAST_LOGIN_USER_ID, userId);

    }
}
