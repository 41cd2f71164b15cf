/*
 * Shares a link with a title, summary, target URL and one image through the Tencent SDK's
 * QzoneShare, and passes the SDK's results on to the caller's IShareCallBack. The constructor
 * builds the Tencent instance and QzoneShare only when appId is non-empty. share stores the
 * callback and hands a Bundle to shareToQzone together with baseUiListener, which forwards
 * onComplete, onError and onCancel to whichever callback was stored last. The host activity must
 * forward onActivityResult so the SDK can report through the same listener. releaseResource clears
 * the callback, so results that arrive later are dropped.
 */
package com.mm.pay.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.pay.share.ShareContent;
import com.mm.pay.share.interfaces.IShare;
import com.mm.pay.share.interfaces.IShareCallBack;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * qq空间分享
 **/

public class QZoneShare implements IShare {

    private QzoneShare qzoneShare;
    /**
     * Weak reference, so get() can return null once the activity has been collected.
     */
    private WeakReference<Activity> mActivity;
    private Tencent mTencent;
    /**
     * Callback of the latest share call; baseUiListener reads it and releaseResource sets it to
     * null.
     */
    private IShareCallBack iShareCallBack;

    public QZoneShare(WeakReference<Activity> activityWeakReference, String appId) {
        // With an empty appId every field stays null, and share then skips the SDK call because
        // qzoneShare is null.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        this.mActivity = activityWeakReference;
        mTencent = Tencent.createInstance(appId, mActivity.get());
        this.qzoneShare = new QzoneShare(activityWeakReference.get(), mTencent.getQQToken());
    }


    @Override
    public void share(ShareContent shareContent, IShareCallBack iShareCallBack) {
        // Stored before the request because the SDK reports later through baseUiListener; a second
        // share call replaces the earlier callback.
        this.iShareCallBack = iShareCallBack;
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareContent.title);
            params.putString("summary", shareContent.content);
            params.putString("targetUrl", shareContent.url);
            // The SDK takes images as a list; one entry is added even when imageUrl is null.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(shareContent.imageUrl);

            params.putStringArrayList("imageUrl", imageUrls);

            if (qzoneShare != null) {
                qzoneShare.shareToQzone(mActivity.get(), params, baseUiListener);
            }
        } catch (Exception e) {
            // Failures here are printed and passed to the callback's onError.
            e.printStackTrace();
            if (iShareCallBack != null) {
                iShareCallBack.onError(e);
            }
        }
    }

    @Override
    public void releaseResource() {
        this.iShareCallBack = null;
        if (this.mTencent != null) {
            mTencent.releaseResource();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 10103 together with RESULT_OK goes to the SDK; true tells the caller
        // the result was consumed, false leaves it to the caller.
        if (requestCode == 10103) {
            if (resultCode == Activity.RESULT_OK) {
                mTencent.handleLoginData(data, baseUiListener);
                return true;
            }
        }
        return false;
    }

    /**
     * One listener is shared by share and onActivityResult; a UiError is wrapped in an Exception
     * built from errorDetail, so callers only ever see exceptions.
     */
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

        // Warnings are ignored and never reach the callback.
        @Override
        public void onWarning(int i) {

        }
    };

}
