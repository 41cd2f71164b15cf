package com.mm.pay.share.interfaces;

/**
 * 微信分享目标
 */
public enum ShareType {
    //微信好友
    WECHAT,
    //朋友圈
    WECHAT_FRIENDS
}
