// Stand-in for the MobTech SecVerify (one-click login) error (com.mob.secverify.common.exception.VerifyException).
// As the callers expect, toString() is the JSON {"code":..,"message":..}.
package com.mob.secverify.common.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyException extends Exception {
    /** 一键登录不可用 */
    public static final int CODE_UNAVAILABLE = -1;

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("code", code).put("message", getMessage()).toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
