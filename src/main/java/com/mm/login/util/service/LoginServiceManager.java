/*
 * A singleton that routes SMS code requests. When Config.smsMode is 1, the HTTP service sends the
 * code and reports to the callback. Any other mode uses MobManager, which never calls the
 * callback.
 */
package com.mm.login.util.service;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.service.HttpServiceManager;
import com.mm.login.util.MobManager;

public class LoginServiceManager {

    public static LoginServiceManager getInstance() {
        return LoginServiceManager.LoginServiceManagerHolder.sInstance;
    }

    static class LoginServiceManagerHolder {
        static LoginServiceManager sInstance = new LoginServiceManager();
    }

    public void getSmsCode(String phone, ReqCallback<String> callback) {
        if (Config.smsMode == 1) {
            HttpServiceManager.getInstance().getSmsCode(phone, callback);
        } else {
            MobManager.getInstance().getSmsCode(phone);
        }
    }

}
