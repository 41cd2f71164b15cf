// Stand-in for the QQ open SDK's app token (com.tencent.connect.auth.QQToken): holds the app id only.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
