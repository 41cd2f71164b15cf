package com.mm.framework.data.login;

/**
 * 封禁信息（错误码 612 时 message 为此 json）
 */
public class EmbargoInfo {
    /**
     * 提示文案
     */
    public String message;
    /**
     * 联系客服跳转
     */
    public String gotourl;
}
