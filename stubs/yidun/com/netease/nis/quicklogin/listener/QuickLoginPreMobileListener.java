// Stand-in for the NetEase YiDun one-click login number-prefetch listener
// (com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
