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

import java.util.Arrays;
import java.util.List;

/**
 * 解析服务端下发的跳转标签
 * web:// webskip:// webskipandfinish:// http(s):// 打开网页（webskipandfinish 由来源页自己关闭），in://sendmsg?userid=x 打开私聊，in://openroom?roomid=x 进入直播间，in://noble、in://vip_pay、in://girl_vip_pay 打开贵族 / 会员充值，其他 scheme（如 mqqwpa://）交给系统打开
 * in://livingcheck 真人认证，in://kefu 客服，in://money_pay 充值，in://matchmaker_apply 红娘认证；
 * in://组/页面?参数 打开路由 /组/页面（如 in://mine/friend_fans_follow?index=1），参数按目标页读取的类型传：
 * INT_PARAMS 里的按 int，BOOLEAN_PARAMS 里的按 boolean，其余按字符串
 */
public class PaseJsonData {
    private static final String TAG = "PaseJsonData";
    // 目标页按 int / boolean 读取的参数："路由?参数名"
    private static final List<String> INT_PARAMS = Arrays.asList(ARouterConfig.App.MAIN + "?location",
            ARouterConfig.App.MAIN + "?background", ARouterConfig.Home.LEVEL + "?index",
            ARouterConfig.Mine.FRIEND_FANS_FOLLOW + "?index", ARouterConfig.Mine.HEADPHO_PRE + "?currentItem",
            ARouterConfig.Mine.FACE_AUTH_RESULT + "?data", ARouterConfig.Chat.AIR_DROP_DETAIL + "?id",
            ARouterConfig.Pay.FAST_PAY + "?name", ARouterConfig.Pay.FAST_VIP + "?name", ARouterConfig.Pay.BOY_VIP_CENTER + "?type",
            ARouterConfig.Dynamic.VIDEO_LIST + "?index", ARouterConfig.Dynamic.PHOTOPRE + "?index",
            ARouterConfig.Dynamic.PHOTOPRE2 + "?index", ARouterConfig.Call.SET_VIDEO + "?callType",
            ARouterConfig.Call.SET_VIDEO + "?callId", ARouterConfig.Call.SET_VIDEO + "?isCall",
            ARouterConfig.Call.SET_VIDEO + "?maxCallTime");
    /**
     * Entries use the same "route?name" form as INT_PARAMS; a key listed here goes through
     * Boolean.parseBoolean, so any value other than a case-insensitive "true", including an empty
     * or missing one, becomes false.
     */
    private static final List<String> BOOLEAN_PARAMS = Arrays.asList(ARouterConfig.App.MAIN + "?type",
            ARouterConfig.Common.PREVIEW_IMAGE + "?judge", ARouterConfig.Chat.FAMILY_MEMBER_LIST + "?isChooseUser",
            ARouterConfig.Chat.GROUP_CHAT_MAIL_LIST + "?isChooseUser", ARouterConfig.Mine.OLDUSERINFODETAIL + "?judge",
            ARouterConfig.Mine.SET_USERINFO + "?judge", ARouterConfig.Mine.FACE_AUTH_CENTER + "?data",
            ARouterConfig.Dynamic.ADD_DYNAMIC + "?isVideo", ARouterConfig.Call.SET_VIDEO + "?isAnswer");

    public static void parseWebViewTag(String tag, Context context) {
        if (StringUtil.isEmpty(tag)) {
            return;
        }
        KLog.d(TAG, "parseWebViewTag tag = " + tag);
        // Prefixes are checked before any Uri parsing, so web tags are passed to navWeb unchanged,
        // scheme and all.
        if (tag.startsWith("web://") || tag.startsWith("webskip://") || tag.startsWith("webskipandfinish://")
                || tag.startsWith("http://") || tag.startsWith("https://")) {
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
                // Falls back to the application context when the caller passes none.
                RouterUtil.Mine.navToFaceAuthActivity(context == null ? BaseAppLication.getContext() : context);
            } else if ("kefu".equals(uri.getHost())) {
                ARouter.getInstance().build(ARouterConfig.Mine.CUSTOMER_DIALOG).navigation();
            } else if ("money_pay".equals(uri.getHost())) {
                RouterUtil.Pay.navPayCenter();
            } else if ("matchmaker_apply".equals(uri.getHost())) {
                ARouter.getInstance().build(ARouterConfig.Mine.MATCHMAKER_APPLY).navigation();
            } else if (uri.getPath() != null && uri.getPath().length() > 1) {
                String path = "/" + uri.getHost() + uri.getPath();
                Postcard postcard = ARouter.getInstance().build(path);
                for (String key : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(key);
                    // A listed int key is typed only when its value is an optional minus sign and
                    // 1 to 9 digits, which always fits in an int; "index=42" becomes
                    // withInt("index", 42), while "index=abc" or a ten-digit value fails the
                    // pattern and is passed as a string.
                    if (INT_PARAMS.contains(path + "?" + key) && value != null && value.matches("-?\\d{1,9}")) {
                        postcard.withInt(key, Integer.parseInt(value));
                    } else if (BOOLEAN_PARAMS.contains(path + "?" + key)) {
                        postcard.withBoolean(key, Boolean.parseBoolean(value));
                    } else {
                        postcard.withString(key, value);
                    }
                }
                postcard.navigation();
            } else {
                KLog.d(TAG, "unknown tag = " + tag);
            }
        } else {
            // System fallback for any other scheme; uses the application context when none is
            // given.
            if (context == null) {
                context = BaseAppLication.getContext();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tag));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no installed app handles the scheme, nothing happens instead of an
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
