/*
 * Builds a ShareContent from a ShareInfo and passes it to the handler for the chosen channel,
 * doing nothing for a null ShareInfo or an unmatched channel. Both WeChat cases fill the same
 * web-page content and build a WechatShare from the WeChat app id, changing only the share type.
 * The QQ and Qzone cases fill only title, body, url and image, wrap the activity in a
 * WeakReference and use the QQ app id. The WeChat and QQ handlers sit in fields so that callbacks
 * fired later can still reach them, while the Qzone handler stays local.
 */
package com.mm.pay.model;

import android.app.Activity;

import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.entity.ShareInfo;
import com.mm.pay.share.ShareContent;
import com.mm.pay.share.impl.QZoneShare;
import com.mm.pay.share.impl.QqShare;
import com.mm.pay.share.impl.WechatShare;
import com.mm.pay.share.interfaces.ContentType;
import com.mm.pay.share.interfaces.IShareCallBack;
import com.mm.pay.share.interfaces.ShareType;

import java.lang.ref.WeakReference;

/**
 * @Description: 分享
 */
public class ShareModel {

    /**
     * Holds the latest WeChat handler until a callback clears it, and each WeChat or friend-circle
     * share replaces whatever is stored.
     */
    private WechatShare wechatShare;
    private QqShare qqShare;

    public void share(Activity activity, ShareEnum share, ShareInfo requestShareBean) {
        if (null == requestShareBean) {
            // Returning early means no handler is created and both fields keep their previous
            // values.
            return;
        }
        switch (share) {
            case WECHAT:
                ShareContent wechatContent = new ShareContent();
                wechatContent.content =requestShareBean.body;
                wechatContent.title =requestShareBean.title;
                wechatContent.url = requestShareBean.url;
                wechatContent.imageUrl = requestShareBean.imgurl;
                wechatContent.contentType = ContentType.WEBPAG;
                wechatContent.shareType = ShareType.WECHAT;

                // A new handler is built for each call, and the callbacks below read the field
                // rather than a local, so they act on whatever handler is stored when they fire.
                wechatShare = new WechatShare(activity, requestShareBean.wx_shareappid);
                wechatShare.share(wechatContent, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        // Release and then null, the same pair in all three callbacks, so the
                        // handler is freed once whatever the outcome.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onCancel() {
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }
                });
                break;
            case FRIEND_CIRCLE:
                ShareContent friendContent = new ShareContent();
                friendContent.content =requestShareBean.body;
                friendContent.title =requestShareBean.title;
                friendContent.url = requestShareBean.url;
                friendContent.imageUrl = requestShareBean.imgurl;
                friendContent.contentType = ContentType.WEBPAG;
                // Only this share type differs from the WECHAT branch.
                friendContent.shareType = ShareType.WECHAT_FRIENDS;;

                wechatShare = new WechatShare(activity, requestShareBean.wx_shareappid);
                wechatShare.share(friendContent, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        // In this branch only completion frees and clears the handler.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case QQ:
                ShareContent content = new ShareContent();
                content.content = requestShareBean.body;
                content.title = requestShareBean.title;
                content.url =  requestShareBean.url;
                content.imageUrl = requestShareBean.imgurl;
                qqShare = new QqShare(new WeakReference<>(activity), requestShareBean.qq_shareappid);
                qqShare.share(content, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                qqShare.releaseResource();
                qqShare = null;
                break;
            case QQZONE:
                // Qzone is created before its content and is never stored in a field, so the model
                // keeps no reference to it after the call.
                QZoneShare qZoneShare = new QZoneShare(new WeakReference<>(activity), requestShareBean.qq_shareappid);
                ShareContent contentQzone = new ShareContent();
                contentQzone.content = requestShareBean.body;
                contentQzone.title = requestShareBean.title;
                contentQzone.url =  requestShareBean.url;
                contentQzone.imageUrl = requestShareBean.imgurl;
                qZoneShare.share(contentQzone, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                qZoneShare.releaseResource();
                break;
            default:
                break;
        }
    }
}
