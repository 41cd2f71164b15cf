/*
 * Shares a link card to a QQ friend. The constructor builds the Tencent instance and a QQShare
 * from the weak activity reference. share stores the callback, fills a Bundle from ShareContent
 * and hands it to the SDK with baseUiListener, which forwards the SDK's complete, error and cancel
 * events to the stored callback. releaseResource drops the callback and releases the Tencent
 * instance.
 */
package com.mm.pay.share.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.pay.share.ShareContent;
import com.mm.pay.share.interfaces.IShare;
import com.mm.pay.share.interfaces.IShareCallBack;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * qq好友分享
 **/
public class QqShare implements IShare {

    private QQShare qqShare;
    private WeakReference<Activity> mActivity;
    private Tencent mTencent;
    private IShareCallBack iShareCallBack;

    public QqShare(WeakReference<Activity> activityWeakReference, String appId) {
        // With an empty app id every field stays null. share then builds the bundle but sends
        // nothing and never calls back, and releaseResource only clears the callback.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        this.mActivity = activityWeakReference;
        mTencent = Tencent.createInstance(appId, mActivity.get());
        this.qqShare = new QQShare(activityWeakReference.get(), mTencent.getQQToken());
    }

    @Override
    public void share(ShareContent shareContent, IShareCallBack iShareCallBack) {
        // Stored on each call, so a second share replaces the first share's callback.
        this.iShareCallBack = iShareCallBack;
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareContent.title);
            params.putString("summary", shareContent.content);
            params.putString("targetUrl", shareContent.url);
            params.putString("imageUrl", shareContent.imageUrl);

            if (qqShare != null) {
                qqShare.shareToQQ(mActivity.get(), params, baseUiListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (iShareCallBack != null) {
                iShareCallBack.onError(e);
            }
        }
    }

    @Override
    public void releaseResource() {
        // Cleared first, so any later SDK event finds no callback and is dropped.
        this.iShareCallBack = null;
        if (this.mTencent != null) {
            mTencent.releaseResource();
        }
    }

    private IUiListener baseUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (iShareCallBack != null) {
                iShareCallBack.onComplete(o);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (iShareCallBack != null) {
                iShareCallBack.onError(new Exception(uiError.errorDetail));
            }
        }

        @Override
        public void onCancel() {
            if (iShareCallBack != null) {
                iShareCallBack.onCancel();
            }
        }

        @Override
        public void onWarning(int i) {

        }
    };
}
