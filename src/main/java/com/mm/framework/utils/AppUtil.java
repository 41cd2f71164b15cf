package com.mm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.utils.app.AppManager;

/**
 * app 相关工具
 */
public class AppUtil {

    /**
     * 是否安装了某个 app
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 关闭所有页面，从启动页重新打开
     */
    public static void restartApp() {
        Context context = BaseAppLication.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        AppManager.getInstance().finishAllActivity();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 最上层页面的类名，没有页面时为空字符串
     */
    public static String getTopActivity(Context context) {
        Activity activity = AppManager.getInstance().currentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }
}
