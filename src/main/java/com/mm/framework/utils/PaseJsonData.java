package com.mm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.klog.KLog;

/**
 * 解析服务端下发的跳转标签
 * web:// http(s):// 打开网页，in://sendmsg?userid=x 打开私聊，in://openroom?roomid=x 进入直播间，in://noble、in://vip_pay、in://girl_vip_pay 打开贵族 / 会员充值，其他 scheme（如 mqqwpa://）交给系统打开
 * in://livingcheck 真人认证，in://kefu 客服，in://money_pay 充值，in://matchmaker_apply 红娘认证；
 * in://组/页面?参数 打开路由 /组/页面（如 in://mine/friend_fans_follow?index=1），数字参数按 int 传，其余按字符串
 */
public class PaseJsonData {
    private static final String TAG = "PaseJsonData";

    public static void parseWebViewTag(String tag, Context context) {
        if (StringUtil.isEmpty(tag)) {
            return;
        }
        KLog.d(TAG, "parseWebViewTag tag = " + tag);
        if (tag.startsWith("web://") || tag.startsWith("http://") || tag.startsWith("https://")) {
            RouterUtil.Common.navWeb(tag);
        } else if (tag.startsWith("in://")) {
            Uri uri = Uri.parse(tag);
            if ("sendmsg".equals(uri.getHost())) {
                RouterUtil.Chat.navChat(uri.getQueryParameter("userid"));
            } else if ("openroom".equals(uri.getHost())) {
                RouterUtil.Live.getProvider().openRoom(context, uri.getQueryParameter("roomid"));
            } else if ("noble".equals(uri.getHost())) {
                // 快捷充值顶部按钮：贵族中心、男 / 女会员充值
                ARouter.getInstance().build(ARouterConfig.Pay.NOBLE_CENTER).navigation();
            } else if ("vip_pay".equals(uri.getHost())) {
                RouterUtil.Pay.navBoyVipCenter();
            } else if ("girl_vip_pay".equals(uri.getHost())) {
                ARouter.getInstance().build(ARouterConfig.Pay.GRIL_VIP_CENTER).navigation();
            } else if ("livingcheck".equals(uri.getHost())) {
                RouterUtil.Mine.navToFaceAuthActivity(context == null ? BaseAppLication.getContext() : context);
            } else if ("kefu".equals(uri.getHost())) {
                ARouter.getInstance().build(ARouterConfig.Mine.CUSTOMER_DIALOG).navigation();
            } else if ("money_pay".equals(uri.getHost())) {
                RouterUtil.Pay.navPayCenter();
            } else if ("matchmaker_apply".equals(uri.getHost())) {
                ARouter.getInstance().build(ARouterConfig.Mine.MATCHMAKER_APPLY).navigation();
            } else if (uri.getPath() != null && uri.getPath().length() > 1) {
                Postcard postcard = ARouter.getInstance().build("/" + uri.getHost() + uri.getPath());
                for (String key : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(key);
                    if (value != null && value.matches("-?\\d{1,9}")) {
                        postcard.withInt(key, Integer.parseInt(value));
                    } else {
                        postcard.withString(key, value);
                    }
                }
                postcard.navigation();
            } else {
                KLog.d(TAG, "unknown tag = " + tag);
            }
        } else {
            if (context == null) {
                context = BaseAppLication.getContext();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tag));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
