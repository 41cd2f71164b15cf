package com.mm.pay.share.interfaces;

/**
 * 分享内容类型
 */
public enum ContentType {
    //网页
    WEBPAG
}
