package com.mm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.klog.KLog;

/**
 * 解析服务端下发的跳转标签
 * web:// http(s):// 打开网页，in://sendmsg?userid=x 打开私聊，其他 scheme（如 mqqwpa://）交给系统打开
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
