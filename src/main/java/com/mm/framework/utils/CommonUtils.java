/*
 * Groups UI and system helpers, most of which reach the system through BaseAppLication's
 * application context. They cover status-bar styling, dp conversion and screen size, keyguard,
 * overlay and usage-access checks, soft-keyboard control, typed writes to any SharedPreferences
 * file and launching the package installer for an APK. The two setTransparentStatus overloads
 * build on each other: the dark-font one applies the base flags first and then adds one more.
 * Nothing is cached between calls; each method reads system services or display metrics fresh.
 */
package com.mm.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.mm.framework.base.BaseAppLication;

import java.io.File;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTransparentStatus(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set and the translucent flag cleared, or
        // setStatusBarColor below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setSystemUiVisibility replaces every flag, which is why the dark-font overload adds its
        // flag after this call.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 透明状态栏，isDarkFont 为 true 时状态栏文字和图标为深色（浅色背景的页面）
     */
    public static void setTransparentStatus(Activity activity, boolean isDarkFont) {
        setTransparentStatus(activity);
        // LIGHT_STATUS_BAR exists from API 23; below that, isDarkFont is ignored and the icons
        // stay light.
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * BaseAppLication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度 px
     */
    public static int getScreenWidth() {
        return BaseAppLication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 px
     */
    public static int getScreenHeight() {
        return BaseAppLication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否锁屏
     */
    public static boolean isScreenLock() {
        KeyguardManager keyguardManager = (KeyguardManager) BaseAppLication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * 把本应用的任务移到前台
     */
    public static void moveTaskToFront() {
        ActivityManager activityManager = (ActivityManager) BaseAppLication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        // Returns after the first AppTask, so only that task is moved; with no tasks nothing
        // happens.
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            task.moveToFront();
            return;
        }
    }

    /**
     * 是否有悬浮窗权限
     */
    public static boolean isCanDrawOverlays() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23, overlay permission is granted at install time, so it is reported as
            // held.
            return true;
        }
        return Settings.canDrawOverlays(BaseAppLication.getContext());
    }

    /**
     * 是否有"使用情况访问"权限（查看应用使用情况）
     */
    public static boolean isPermissionOpen() {
        Context context = BaseAppLication.getContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT, which leaves the decision to the permission
        // check, is reported as not granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 按 type（int、long、float、boolean，其他按字符串）写入 SharedPreferences
     */
    public static void putSharedPreferences(String name, String type, String key, String value) {
        SharedPreferences.Editor editor = BaseAppLication.getContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        try {
            // A value that does not parse as the chosen type throws NumberFormatException and
            // leads to the early return; for the numeric types this includes null.
            if ("int".equals(type)) {
                editor.putInt(key, Integer.parseInt(value));
            } else if ("long".equals(type)) {
                editor.putLong(key, Long.parseLong(value));
            } else if ("float".equals(type)) {
                editor.putFloat(key, Float.parseFloat(value));
            } else if ("boolean".equals(type)) {
                // parseBoolean never throws: only "true", in any letter case, gives true, and
                // anything else is stored as false.
                editor.putBoolean(key, Boolean.parseBoolean(value));
            } else {
                editor.putString(key, value);
            }
        } catch (NumberFormatException e) {
            // Returns before apply(), so a bad value writes nothing and the old value stays in
            // place.
            return;
        }
        editor.apply();
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(View view) {
        // Focus is requested first because the input method only shows for the view that has
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 把 view 从它的父布局中移除
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child; a view with no parent, or with a parent of
        // another kind, is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 打开系统安装器安装 filePath 的安装包（FileProvider：包名.fileprovider）
     */
    public static void installApk(Context context, String filePath) {
        File apk = new File(filePath);
        if (!apk.exists()) {
            ToastUtil.showShortToastCenter("安装包不存在，请重新下载");
            return;
        }
        // getUriForFile throws IllegalArgumentException unless a FileProvider is declared with the
        // authority package name plus .fileprovider and its paths cover this file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Grants the installer read access to the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A non-Activity context has no task to start into, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void clipboard(String text) {
        // Uses the application context, so no caller context is needed; null text is ignored by
        // ClipboardManagerUtils.copy.
        ClipboardManagerUtils.copy(BaseAppLication.getContext(), text);
    }
}
