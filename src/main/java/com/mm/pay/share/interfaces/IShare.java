/*
 * One share target: share sends the content and reports through the given callback.
 */
package com.mm.pay.share.interfaces;

import com.mm.pay.share.ShareContent;

/**
 * 一个分享平台
 */
public interface IShare {

    void share(ShareContent shareContent, IShareCallBack iShareCallBack);

    /**
     * 分享结束后释放，之后不再回调
     */
    void releaseResource();
}
