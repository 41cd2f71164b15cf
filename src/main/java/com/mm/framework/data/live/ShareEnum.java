package com.mm.framework.data.live;

/**
 * 分享平台
 */
public enum ShareEnum {
    /**
     * Platforms passed to ILiveBaseListener.share to choose the share target.
     */
    WECHAT, FRIEND_CIRCLE, QQ, QQZONE
}
