/*
 * Chooses the one-tap login backend from the stored fast-login mode and forwards prefetching to
 * it: mode 1 goes to YiDunManager, any other value to MobManager. The single instance lives in a
 * nested holder class.
 */
package com.mm.login.util;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.utils.AppSetUtil;

/**
 * 一键登录方式选择：启动参数 fastLoginMode 为 1 用易盾，否则用 mob 秒验
 */
public class QuickLoginManager {

    public static QuickLoginManager getInstance() {
        return QuickLoginManager.InsideQuickLoginManager.manager;
    }

    /**
     * The instance is created when this holder class is first initialized, which the first
     * getInstance call triggers.
     */
    public static class InsideQuickLoginManager {
        public static QuickLoginManager manager = new QuickLoginManager();
    }

    private QuickLoginManager() {
    }

    public boolean isUseYiDunFastLogin() {
        return AppSetUtil.getFastLoginMode() == 1;
    }

    /**
     * 预取号，失败时回调 onFail
     */
    public void initFastLogin(ReqCallback<String> callback) {
        if (isUseYiDunFastLogin()) {
            YiDunManager.getInstance().initFastLogin(callback);
        } else {
            MobManager.getInstance().initMobFastLogin(callback);
        }
    }
}
