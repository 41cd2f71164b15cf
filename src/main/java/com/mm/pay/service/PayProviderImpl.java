/*
 * Serves as the routed pay provider that callers reach through ARouter to share, to open charge
 * and share dialogs, and to pay. Share requests arrive in one of two forms. An '&'-joined
 * key=value string is parsed here into a ShareInfo plus the handler for its channel. A ShareEnum
 * with a ShareInfo is handed to a new ShareModel. The VIP and noble purchase methods request an
 * order from PayService, showing a loading indicator when the caller is a BaseActivity, then give
 * the PayInfo to PayUtils on the foreground activity; startPay does the same from a JSON string.
 * The class has no fields, so nothing carries over between calls.
 */
package com.mm.pay.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.entity.ShareInfo;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.provider.PayProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.entity.PayProductsInfo;
import com.mm.pay.model.ShareModel;
import com.mm.pay.share.ShareBottomDialog;
import com.mm.pay.share.ShareContent;
import com.mm.pay.share.ShareFamilyDialog;
import com.mm.pay.share.WxLSUtil;
import com.mm.pay.share.impl.QZoneShare;
import com.mm.pay.share.impl.QqShare;
import com.mm.pay.share.impl.WechatShare;
import com.mm.pay.share.interfaces.ContentType;
import com.mm.pay.share.interfaces.IShareCallBack;
import com.mm.pay.share.interfaces.ShareType;
import com.mm.pay.ui.dialog.ConfirmChargeDialog;
import com.mm.pay.utils.PayUtils;

import java.lang.ref.WeakReference;

/**
 * ARouter registers this class under the PROVIDER_PAY path, so callers obtain it through the
 * PayProvider interface.
 */
@Route(path = ARouterConfig.Pay.PROVIDER_PAY)
public class PayProviderImpl implements PayProvider {

    /**
     * There is nothing to set up, since the class keeps no fields.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void showShareBottomDialog(FragmentActivity context, ShareInfo shareInfo) {
        new ShareBottomDialog(context, shareInfo).show(context.getSupportFragmentManager());
    }

    @Override
    public void showConfirmChargeDialog(BaseActivity context, String productid, String money, String add_goldcoin) {
        // The three strings are copied into PayProductsInfo as given, and nothing here checks or
        // converts the amounts.
        PayProductsInfo payProductsInfo = new PayProductsInfo();
        payProductsInfo.money = money;
        payProductsInfo.productid = productid;
        payProductsInfo.add_goldcoin = add_goldcoin;
        ConfirmChargeDialog dialog = new ConfirmChargeDialog(context,payProductsInfo);
        dialog.show();
    }

    /**
     * Despite the parameter name, the input is read as key=value pairs joined by '&', with the
     * keys chunnels, appids, appkey, title, body, img and url matched by prefix.
     */
    @Override
    public void share(Activity activity, String jsonParams) {
        ShareInfo shareInfo = new ShareInfo();
        String[] split = jsonParams.split("&");

        WechatShare wechatShare = null;
        QqShare qqShare = null;
        QZoneShare qZoneShare = null;
        // This stays empty until the chunnels item is seen, so appids and appkey items that come
        // before it are ignored. For example, "chunnels=qqgroup&appids=A" stores A, while
        // "appids=A&chunnels=qqgroup" leaves the QQ app id unset.
        String shareChunnels = "";
        for (String item : split) {
            if (item.startsWith("chunnels")) {
                // replace removes every occurrence of the key text in the item, not only the
                // leading one, and the same holds for the other keys.
                shareChunnels = item.replace("chunnels=", "");
            }
            // The channel check runs on every item once the channel is known, so the handlers
            // below are rebuilt each time and the last one built uses the app id read so far.
            if (shareChunnels.startsWith("wxgroup") || shareChunnels.startsWith("wxfriend")) {
                if (item.startsWith("appids")) {
                    shareInfo.wx_shareappid = item.replace("appids=", "");
                }
                if (item.startsWith("appkey")) {
                    shareInfo.wx_shareapp_key = item.replace("appkey=", "");
                }
                // Example: for "chunnels=wxgroup&appids=W&title=T" the handler is built three
                // times, first with no app id and then twice with W.
                wechatShare = new WechatShare(activity, shareInfo.wx_shareappid);
            } else if (shareChunnels.startsWith("qqgroup") || shareChunnels.startsWith("qqzone")) {
                if (item.startsWith("appids")) {
                    shareInfo.qq_shareappid = item.replace("appids=", "");
                }
                if (item.startsWith("appkey")) {
                    shareInfo.qq_shareapp_key = item.replace("appkey=", "");
                }
                // The QQ group and Qzone handlers are always built as a pair with the same app id,
                // which the check after the loop relies on.
                qqShare = new QqShare(new WeakReference<>(activity), shareInfo.qq_shareappid);
                qZoneShare = new QZoneShare(new WeakReference<>(activity), shareInfo.qq_shareappid);
            }

            // Values are stored exactly as they appear after the key, with no URL decoding.
            if (item.startsWith("title")) {
                shareInfo.title = item.replace("title=", "");
            }
            if (item.startsWith("body")) {
                shareInfo.body = item.replace("body=", "");
            }
            if (item.startsWith("img")) {
                shareInfo.imgurl = item.replace("img=", "");
            }
            if (item.startsWith("url")) {
                shareInfo.url = item.replace("url=", "");
            }
        }
        // This check comes first, so once a QQ handler pair was built the WeChat branch is
        // skipped; group and Qzone send the same ShareContent.
        if (null != qqShare && qZoneShare != null) {
            ShareContent contentqqgroup = new ShareContent();
            contentqqgroup.content = shareInfo.body;
            contentqqgroup.title = shareInfo.title;
            contentqqgroup.url = shareInfo.url;
            contentqqgroup.imageUrl = shareInfo.imgurl;
            //分享到QQ群
            if (shareChunnels.startsWith("qqgroup")) {
                // qqShare is reassigned in the loop, so the callback needs this effectively final
                // copy to capture it.
                QqShare finalQqShare = qqShare;
                qqShare.share(contentqqgroup, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        KLog.d("qqShare  onComplete");
                        finalQqShare.releaseResource();
                    }

                    @Override
                    public void onError(Exception e) {
                        KLog.e("qqShare   onError  e = " + e.toString());
                        finalQqShare.releaseResource();
                    }

                    @Override
                    public void onCancel() {
                        KLog.d("qqShare  onCancel");
                        finalQqShare.releaseResource();
                    }
                });
                qqShare.releaseResource();
            }
            //分享到QQ空间
            if (shareChunnels.startsWith("qqzone")) {
                QZoneShare finalQzoneShare = qZoneShare;
                qZoneShare.share(contentqqgroup, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        KLog.d("qzoneShare   onComplete");
                        finalQzoneShare.releaseResource();
                    }

                    @Override
                    public void onError(Exception e) {
                        KLog.e("qzoneShare   onError e = " + e.toString());
                        finalQzoneShare.releaseResource();
                    }

                    @Override
                    public void onCancel() {
                        KLog.d("qzoneShare    onCancel");
                        finalQzoneShare.releaseResource();
                    }
                });
                qZoneShare.releaseResource();
            }
        } else if (wechatShare != null) {
            if (shareChunnels.startsWith("wxgroup")) {
                ShareContent wechatContent = new ShareContent();
                wechatContent.content = shareInfo.body;
                wechatContent.title = shareInfo.title;
                wechatContent.url = shareInfo.url;
                wechatContent.imageUrl = shareInfo.imgurl;
                wechatContent.contentType = ContentType.WEBPAG;
                wechatContent.shareType = ShareType.WECHAT;
                wechatShare.share(wechatContent, new IShareCallBack() {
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
                // Clearing the local cannot affect the next block, because a channel starting with
                // wxgroup never also starts with wxfriend.
                wechatShare = null;
            }
            if (shareChunnels.startsWith("wxfriend")) {

                ShareContent friendContent = new ShareContent();
                friendContent.content = shareInfo.body;
                friendContent.title = shareInfo.title;
                friendContent.url = shareInfo.url;
                friendContent.imageUrl = shareInfo.imgurl;
                friendContent.contentType = ContentType.WEBPAG;
                friendContent.shareType = ShareType.WECHAT_FRIENDS;
                // The friend path reports each outcome in a centered toast, while the wxgroup
                // callbacks do nothing.
                wechatShare.share(friendContent, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        ToastUtil.showShortToastCenter("onComplete -->" + o.toString());
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showShortToastCenter("onError -->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showShortToastCenter("onCancel -->");
                    }
                });
            }
        }
    }

    @Override
    public void share(Activity activity, ShareEnum share, ShareInfo shareInfo) {
        // A new ShareModel is created for each call, so handler fields set by one share are not
        // shared with the next.
        ShareModel shareModel = new ShareModel();
        shareModel.share(activity, share, shareInfo);
    }

    @Override
    public void showFamilyShareDialog(FragmentActivity activity, String familyId, ShareInfo info) {
        ShareFamilyDialog dialog = new ShareFamilyDialog(activity, familyId, info);
        dialog.show(activity.getSupportFragmentManager());

    }

    /**
     * The loading indicator appears only when the context is a BaseActivity. The order then comes
     * from PayService and, on success, its PayInfo goes to PayUtils.pay with 2 as the last
     * argument.
     */
    @Override
    public void navPayVipProuct(Context context ,String productId,String payType) {
        BaseActivity activity = null;
        if(context instanceof BaseActivity){
            activity = (BaseActivity) context;
        }
        if(activity!=null){
            activity.showLoading("");
        }
        // activity may be assigned twice, so this final copy is what the callbacks capture.
        BaseActivity finalActivity = activity;
        new PayService().getVipOrderInfo(productId, payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                if(finalActivity !=null){
                    finalActivity.dismissLoading();
                }
                // AppManager's current activity is used rather than the given context, so payment
                // starts on whichever activity is in front when the order arrives.
                PayUtils.pay(AppManager.getInstance().currentActivity(), data, 2);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(finalActivity !=null){
                    finalActivity.dismissLoading();
                }
                // Failure shows a fixed retry message, and the error code and message are not
                // shown.
                ToastUtil.showShortToastCenter(AppManager.getInstance().currentActivity(),"获取订单失败，请重试");
            }
        });
    }

    @Override
    public void navPayNobleProuct(Context context ,String productId,String payType) {
        BaseActivity activity = null;
        if(context instanceof BaseActivity){
            activity = (BaseActivity) context;
        }
        if(activity!=null){
            activity.showLoading("");
        }
        BaseActivity finalActivity = activity;
        // Same flow as the VIP method, with the second argument empty and "fastpay" fixed as the
        // third.
        new PayService().getNobleOrderInfo(productId, "", "fastpay", payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                if(finalActivity !=null){
                    finalActivity.dismissLoading();
                }
                PayUtils.pay(AppManager.getInstance().currentActivity(), data, 2);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(finalActivity !=null){
                    finalActivity.dismissLoading();
                }
                ToastUtil.showShortToastCenter(AppManager.getInstance().currentActivity(),"获取订单失败，请重试");
            }
        });
    }

    /**
     * Parses a PayInfo from JSON and pays with 1 as the last argument, and a null parse result
     * does nothing.
     */
    @Override
    public void startPay(String payInfo) {
        // Any exception from parsing or paying is caught and dropped, so bad input ends with no
        // message.
        try {
            PayInfo parsedPayInfo = GsonUtil.fromJson(payInfo, PayInfo.class);
            if (null != parsedPayInfo) {
                PayUtils.pay(AppManager.getInstance().currentActivity(), parsedPayInfo, 1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * This delegates entirely to WxLSUtil.detach, since the class holds nothing of its own to
     * release.
     */
    @Override
    public void detachShare() {
        WxLSUtil.detach();
    }
}
