/*
 * Android Service that downloads upgrade packages with OkHttp. Each start intent carries a url and
 * an Upgrade; the url is added to the downloading set, so a repeat of the same url is ignored
 * while the first is running. The body is streamed into a .tmp file and then renamed. finish posts
 * an IntallEvent on success or shows a toast on failure, removes the url, and stops the service
 * once the set is empty. The set is the only shared state and is locked on itself, because OkHttp
 * enqueue callbacks run on dispatcher threads rather than the main thread.
 */
package com.mm.framework.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.data.personal.event.IntallEvent;
import com.mm.framework.https.MichatOkHttpUtils;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包：extra "url" 为下载地址，"data" 为 Upgrade。
 * 下载完成后发 IntallEvent（升级信息和安装包路径），全部下载结束后服务自行停止
 */
public class DownloadService2 extends Service {
    private static final String TAG = "DownloadService2";
    // 正在下载的地址，重复点击不再重复下载
    private final Set<String> downloading = new HashSet<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Every path returns START_NOT_STICKY, so the system does not restart the service with a null
     * intent after it is killed. A download cut off that way is simply lost.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an empty url starts nothing. stopIfIdle still runs, so a stray start
        // with no pending work does not leave the service alive.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        Upgrade upgrade = intent.getParcelableExtra("data");
        synchronized (downloading) {
            // Set.add returns false when the url is already present, so a second request for the
            // same url is dropped and its Upgrade extra is ignored. The lock makes the check and
            // the insert one step against finish removing urls from a worker thread.
            if (!downloading.add(url)) {
                return START_NOT_STICKY;
            }
        }
        download(url, upgrade);
        return START_NOT_STICKY;
    }

    private void download(final String url, final Upgrade upgrade) {
        KLog.d(TAG, "download url = " + url);
        Request request = new Request.Builder().url(url).build();
        // enqueue is asynchronous, so onStartCommand returns at once and several different urls
        // can download in parallel.
        MichatOkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.e(TAG, "download fail = " + e.getMessage());
                finish(url, null, upgrade);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File apk = null;
                // try-with-resources closes the body on every path. A non-2xx code or a null body
                // leaves apk null, and finish then reports a failure.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        apk = save(url, body.byteStream());
                    } else {
                        KLog.e(TAG, "download fail code = " + response.code());
                    }
                } catch (IOException e) {
                    KLog.e(TAG, "download fail = " + e.getMessage());
                }
                // Runs after the try, so the url is released and the service can stop even when
                // save threw.
                finish(url, apk, upgrade);
            }
        });
    }

    /**
     * 先写临时文件，写完再改名，半截的包不会被当成安装包
     */
    private File save(String url, InputStream in) throws IOException {
        // getExternalFilesDir returns null when shared storage is unavailable. In that case the
        // file goes into a download folder under internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdirs fail " + dir);
        }
        // The file name is the url's last path segment, e.g. a url ending in /pkg/app.apk saves as
        // app.apk. A url with no path yields null and falls back to upgrade.apk.
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "upgrade.apk";
        }
        File apk = new File(dir, name);
        // Data is written to name.tmp first; only a complete stream is renamed to the final name.
        // A failed read throws before the rename, so an earlier complete file of that name is left
        // as it was.
        File tmp = new File(dir, name + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        // Any older file with the target name is removed first, so renameTo has no existing target
        // to collide with.
        if (apk.exists()) {
            apk.delete();
        }
        // A failed rename throws, so finish sees a null apk and reports a failure instead of
        // posting a path that does not exist.
        if (!tmp.renameTo(apk)) {
            throw new IOException("rename fail " + apk);
        }
        return apk;
    }

    private void finish(String url, File apk, Upgrade upgrade) {
        if (apk != null) {
            KLog.d(TAG, "download success path = " + apk.getAbsolutePath());
            // The event carries the Upgrade from the starting intent together with the absolute
            // path; subscribers receive it on whatever thread EventBus delivers to.
            EventBus.getDefault().post(new IntallEvent(upgrade, apk.getAbsolutePath()));
        } else {
            ToastUtil.showShortToastCenter("新版本下载失败，请稍后重试");
        }
        // The url is removed before stopIfIdle, so the last finished download sees an empty set
        // and stops the service.
        synchronized (downloading) {
            downloading.remove(url);
        }
        stopIfIdle();
    }

    /**
     * Checks and stops under the same lock that onStartCommand uses to add urls. A new url
     * therefore cannot be added between the empty check and stopSelf.
     */
    private void stopIfIdle() {
        synchronized (downloading) {
            if (downloading.isEmpty()) {
                stopSelf();
            }
        }
    }
}
