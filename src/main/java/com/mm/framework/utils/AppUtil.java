/*
 * Collects app helpers: checking whether a package is installed, restarting from the launcher
 * activity, grabbing a video frame off the main thread, writing a bitmap to a PNG file, reading
 * the version name and computing the great-circle distance between two coordinates. The methods
 * share no state. restartApp and getTopActivity rely on AppManager's activity stack.
 * getVideoThumbnail is the only asynchronous method; it runs on its own thread and hands the
 * result back on the main looper.
 */
package com.mm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.utils.app.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * app 相关工具
 */
public class AppUtil {

    /**
     * 是否安装了某个 app
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package cannot be found, which
            // is read as not installed.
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
        // Without a launcher intent there is nothing to restart into, so the app is left as it is
        // rather than finishing every page.
        if (intent == null) {
            return;
        }
        AppManager.getInstance().finishAllActivity();
        // NEW_TASK is required because the start comes from the application context; CLEAR_TASK
        // drops any activity still left in the old task, so the launcher page becomes the only
        // one.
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

    /**
     * 取视频第一帧做封面（子线程取，主线程回调；取不到时为 null）
     */
    public static void getVideoThumbnail(final String path, final ReqCallback<Bitmap> callback) {
        // A new thread is started for each call because the retriever work blocks and has to stay
        // off the main thread.
        new Thread(() -> {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                // release() runs in finally so the native retriever is freed on both paths; a
                // failure inside it is ignored so the callback still fires.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            final Bitmap result = bitmap;
            // Posted to the main looper so the callback can touch views; onSuccess is called even
            // when result is null, so callers have to check for null.
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
        }).start();
    }

    /**
     * 把图片存成 png 文件（目录不存在时先建）
     */
    public static void storeBitmap(File file, Bitmap bitmap) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked; if it fails, the FileOutputStream below throws
            // and the error is only printed.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            // The exception is only printed and the method returns normally, so callers cannot
            // tell whether the file was written.
            e.printStackTrace();
        }
    }

    /**
     * 版本名，取不到时为空字符串
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none, so it is mapped to an empty
            // string, the same result as the not-found case.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 两个经纬度之间的距离（公里），参数依次为 a 的经度、纬度，b 的经度、纬度
     */
    public static double Distance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // The radius is in kilometres, which is why the result is in kilometres.
        double earthRadius = 6378.137;
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        // Haversine formula, where s is the central angle in radians. Example: (116.0, 39.0) to
        // (116.0, 40.0) gives a = one degree ≈ 0.017453 rad and b = 0, so s = a and the distance
        // is 0.017453 × 6378.137 ≈ 111.3 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * earthRadius;
    }
}
