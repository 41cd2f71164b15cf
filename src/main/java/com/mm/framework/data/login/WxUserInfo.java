package com.mm.framework.data.login;

/**
 * 微信 sns/userinfo 返回
 */
public class WxUserInfo {
    public String nickname;
}
