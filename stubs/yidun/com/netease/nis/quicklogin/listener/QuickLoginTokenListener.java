// Stand-in for the NetEase YiDun one-click login token listener
// (com.netease.nis.quicklogin.listener.QuickLoginTokenListener).
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {

    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    public void onCancelGetToken() {
    }
}
