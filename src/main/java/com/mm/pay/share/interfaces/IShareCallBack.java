/*
 * Outcome of a share: completion with a result object, an error, or a cancel.
 */
package com.mm.pay.share.interfaces;

/**
 * 分享结果回调
 */
public interface IShareCallBack {

    void onComplete(Object o);

    void onError(Exception e);

    void onCancel();
}
