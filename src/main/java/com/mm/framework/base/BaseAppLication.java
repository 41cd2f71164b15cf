/*
 * Application that sets up process-wide state at startup: the static instance, a main-thread
 * Handler turning account-ban messages into a blocking dialog, the channel name, an OkGo client
 * with a HostInterceptor added, and activity tracking in AppManager. It also fills ARouter's route
 * table by scanning the class path for generated route classes and registering each through a
 * reflective call before ARouter.init runs. Static fields hold the examine flag, channel and
 * personal-center tab index for the rest of the app.
 */
package com.mm.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.mm.framework.https.HostInterceptor;
import com.mm.framework.https.callback.response.BanException;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ConfirmDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Application 基类
 */
public class BaseAppLication extends Application {
    private static final String TAG = "BaseAppLication";
    /**
     * 账号封禁消息（JsonCallback 发送，obj 为 BanException.BanBean）
     */
    private static final int WHAT_ACCOUNT_BAN = 10;
    private static final String ROUTE_PACKAGE = "com.alibaba.android.arouter.routes";

    /**
     * Set first in onCreate; getContext returns null before that.
     */
    private static BaseAppLication context;
    /**
     * 审核模式，登录时由服务端返回
     */
    private static boolean appExamine;
    /**
     * 渠道号，取 manifest meta-data UMENG_CHANNEL
     */
    public static String qudao = "";
    /**
     * 个人中心 tab 下标
     */
    public static int PERSONALP = 4;

    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Bound to the main looper so the dialog is built on the UI thread; any other what value
        // or object type is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_ACCOUNT_BAN && msg.obj instanceof BanException.BanBean) {
                    showBanDialog((BanException.BanBean) msg.obj);
                }
            }
        };
        qudao = readChannel();
        // Rebuilds OkGo's current client from its builder, keeping its other settings and adding
        // the interceptor.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(new HostInterceptor()).build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so currentActivity in showBanDialog sees
                // only live activities.
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getInstance().removeActivity(activity);
            }
        });
        registerRoutes();
        ARouter.init(this);
    }

    public static BaseAppLication getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public static boolean isAppExamine() {
        return appExamine;
    }

    public static void setAppExamine(boolean examine) {
        appExamine = examine;
    }

    /**
     * Android P 起多进程不能共用 WebView 数据目录，非主进程设置目录后缀
     */
    public void initPieWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The main process name equals the package name, so only other processes get a
            // data-directory suffix.
            String processName = getProcessName();
            if (processName != null && !getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 账号被封禁：在当前页面弹出不可取消的提示，按钮联系客服
     */
    private void showBanDialog(final BanException.BanBean bean) {
        // With no live activity the ban message is dropped without a dialog.
        final Activity activity = AppManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled and stays after its one button, which opens gotourl
        // through parseWebViewTag.
        new ConfirmDialog.Builder(activity)
                .isSingle(true)
                .canceled(false)
                .dismiss(false)
                .content(bean.message)
                .right("联系客服", dialog -> PaseJsonData.parseWebViewTag(bean.gotourl, activity))
                .build().show();
    }

    private String readChannel() {
        try {
            // Missing meta-data or key leaves the channel as "".
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 路由表不走 dex 扫描：在 ARouter.init 之前，把类路径上 com.alibaba.android.arouter.routes 包里的
     * ARouter$$Root$$* / ARouter$$Providers$$* / ARouter$$Interceptors$$* 交给 LogisticsCenter.register
     */
    private void registerRoutes() {
        try {
            // register is a private static method, invoked with a null receiver; any exception
            // stops the remaining classes, is logged, and ARouter.init still runs.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : listRouteClasses()) {
                register.invoke(null, className);
            }
        } catch (Exception e) {
            KLog.e(TAG, "registerRoutes error = " + e);
        }
    }

    private List<String> listRouteClasses() throws Exception {
        List<String> names = new ArrayList<>();
        String path = ROUTE_PACKAGE.replace('.', '/');
        // Every class-path location of the package is scanned, both directories and jars; other
        // URL protocols are skipped.
        Enumeration<URL> urls = getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // The URL path is decoded so escapes such as %20 become real path characters.
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                if (files != null) {
                    for (File file : files) {
                        addRouteClass(names, file.getName());
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only direct members: with path p, "p/ARouter$$Root$$x.class" passes
                    // while "p/sub/X.class" fails because another '/' follows p/.
                    if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                        addRouteClass(names, name.substring(path.length() + 1));
                    }
                }
            }
        }
        return names;
    }

    private void addRouteClass(List<String> names, String fileName) {
        if (!fileName.endsWith(".class")) {
            return;
        }
        // Drops the six-character ".class" suffix.
        String simpleName = fileName.substring(0, fileName.length() - ".class".length());
        if (simpleName.startsWith("ARouter$$Root$$")
                || simpleName.startsWith("ARouter$$Providers$$")
                || simpleName.startsWith("ARouter$$Interceptors$$")) {
            String className = ROUTE_PACKAGE + "." + simpleName;
            // The same package can appear under several URLs, so names are added once.
            if (!names.contains(className)) {
                names.add(className);
            }
        }
    }
}
