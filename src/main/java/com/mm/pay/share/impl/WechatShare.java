/*
 * Shares a web page to WeChat through the handle from WxLSUtil. share wraps the url, title and
 * content in a webpage message and sends it to a chat or to the timeline, chosen by shareType.
 */
package com.mm.pay.share.impl;

import android.app.Activity;

import com.mm.pay.share.ShareContent;
import com.mm.pay.share.WxLSUtil;
import com.mm.pay.share.interfaces.IShare;
import com.mm.pay.share.interfaces.IShareCallBack;
import com.mm.pay.share.interfaces.ShareType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信分享：网页分享给好友（WECHAT）或朋友圈（WECHAT_FRIENDS）
 **/
public class WechatShare implements IShare {
    private IWXAPI api;

    public WechatShare(Activity activity, String appId) {
        api = WxLSUtil.getApi(activity, appId);
    }

    @Override
    public void share(ShareContent shareContent, IShareCallBack iShareCallBack) {
        // Reported as an error and nothing is sent; a handle cleared by releaseResource takes this
        // branch too.
        if (api == null || !api.isWXAppInstalled()) {
            iShareCallBack.onError(new Exception("没有安装微信"));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareContent.title;
        message.description = shareContent.content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix makes the transaction tag differ between requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only WECHAT_FRIENDS goes to the timeline; WECHAT or a null shareType goes to a chat
        // session.
        req.scene = shareContent.shareType == ShareType.WECHAT_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void releaseResource() {
        api = null;
    }
}
