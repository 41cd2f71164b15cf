// Stand-in for the MobTech SecVerify one-click (carrier) login SDK (com.mob.secverify.SecVerify). No carrier
// sign-in exists here: pre-verify and verify both fail at once with "unavailable", so callers fall back to
// their SMS-code login.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;

public class SecVerify {

    private static VerifyException unavailable() {
        return new VerifyException(VerifyException.CODE_UNAVAILABLE, "一键登录不可用");
    }

    public static void setUiSettings(UiSettings uiSettings) {
    }

    public static void preVerify(OperationCallback callback) {
        callback.onFailure(unavailable());
    }

    public static void verify(VerifyCallback callback) {
        callback.onFailure(unavailable());
    }
}
