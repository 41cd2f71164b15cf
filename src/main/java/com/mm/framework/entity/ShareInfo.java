/*
 * Public mutable fields for share content (title, body, link, image) and the per-platform share
 * ids and keys, filled by Gson.
 */
package com.mm.framework.entity;

/**
 * 分享内容和分享平台的 appid/appkey
 */
public class ShareInfo {
    public String title;
    public String body;
    public String url;
    public String imgurl;
    public String wx_shareappid;
    public String wx_shareapp_key;
    public String qq_shareappid;
    public String qq_shareapp_key;
}
