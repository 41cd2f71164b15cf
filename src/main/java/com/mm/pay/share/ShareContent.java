/*
 * Fields one share needs; QqShare reads the four strings, and WechatShare reads url, title,
 * content and shareType.
 */
package com.mm.pay.share;

import com.mm.pay.share.interfaces.ContentType;
import com.mm.pay.share.interfaces.ShareType;

/**
 * 分享内容
 */
public class ShareContent {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    //微信分享用
    public ContentType contentType;
    public ShareType shareType;
}
