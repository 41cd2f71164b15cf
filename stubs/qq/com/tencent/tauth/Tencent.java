// Stand-in for the QQ open SDK entry (com.tencent.tauth.Tencent). QQ is not installed here: no sign-in or share
// result ever comes back, and a result handed in is answered as cancelled.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public boolean handleLoginData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    public void releaseResource() {
    }
}
