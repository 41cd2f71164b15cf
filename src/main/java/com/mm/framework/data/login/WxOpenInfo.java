/*
 * Gson target for an OAuth token response; SerializedName maps the access_token key onto
 * accessToken.
 */
package com.mm.framework.data.login;

import com.google.gson.annotations.SerializedName;

/**
 * 微信 oauth2/access_token 返回
 */
public class WxOpenInfo {
    public String openid;
    @SerializedName("access_token")
    public String accessToken;
}
