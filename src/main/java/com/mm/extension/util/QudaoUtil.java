/*
 * Reports launch, registration and purchase events for the app's distribution channel, using
 * whichever attribution SDK the channel string BaseAppLication.qudao selects. initQudao starts an
 * asynchronous OAID lookup into Config.oaid and initializes one SDK. extension fetches the public
 * IP and hands off to the private overload. That overload either logs the event through a matching
 * SDK and returns, or falls through to a server report built from device identifiers via
 * HttpServiceManager.channelGdt. The is… helpers are substring tests on the channel string and are
 * shared by every method, so BaseAppLication.qudao must be non-null before any of them run.
 */
package com.mm.extension.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.DateUtils;
import com.mm.framework.utils.DeviceUtil;
import com.mm.framework.utils.NetworkUtil;
import com.mm.framework.utils.PhoneUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.qq.gdt.action.GDTAction;
import com.xunmeng.pap.action.PAPAction;

import org.json.JSONException;
import org.json.JSONObject;

public class QudaoUtil {
    public static final String TAG = "QudaoUtil";

    /**
     * Call at startup before extension; extension later checks the same is…Sdk helpers, in a
     * different order, to decide which SDK to log through.
     */
    public static void initQudao(Context context) {
        try {
            // The OAID is fetched only when not already known; the listener fills Config.oaid
            // later, so code reading it right after this call may still see it empty.
            if (TextUtils.isEmpty(Config.oaid)) {
                JLibrary.InitEntry(context);
                MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                        if (idSupplier != null) {
                            Config.oaid = StringUtil.show(idSupplier.getOAID());
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

        // Only the first matching branch runs, so a channel string containing several markers
        // initializes just one SDK, checked in this order: PAP, Turbo, Baidu, GDT.
        if (BaseAppLication.qudao.contains(Config.QUDAO_PIN_DUO_DUO)) {
            PAPAction.init(context, "YOUR_PAP_APP_ID", "YOUR_PAP_APP_KEY");
        } else if (isKuaiShouSdk()) {
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId("YOUR_KUAISHOU_APP_ID")//渠道商提供给快手的appid
                    .setAppName("mobian")//渠道商提供给快手的app名称
                    .setAppChannel(BaseAppLication.qudao)//渠道商自己对该app的channel标识
                    .setOAIDProxy(new OAIDProxy() {
                        @Override
                        public String getOAID() {
                            return Config.oaid;
                        }
                    })
                    .setEnableDebug(true)//app的debug状态，true表示app处在测试阶段，false表示线上版本
                    .build()
            );
        } else if (isBaiduSdk()) {
            BaiduAction.init(context,
                    0L,
                    "YOUR_BAIDU_APP_SECRET"); // api初始化
            BaiduAction.setActivateInterval(context, 7); // 配置app上报转化数据间隔为7天，api
            BaiduAction.setPrintLog(true);
            BaiduAction.setPrivacyStatus(1); // 敏感权限接口api
        } else if (isGdtSdk()) {
            GDTAction.init(BaseAppLication.getContext(), "YOUR_GDT_ACTION_SET_ID", "YOUR_GDT_SECRET_KEY", BaseAppLication.qudao);
            // The user id is attached only when a user is already in session; the registration
            // branch of extension sets it again.
            if (!TextUtils.isEmpty(UserSession.getUserid()))
                GDTAction.setUserUniqueId(UserSession.getUserid());
        }
    }

    /**
     * 推广渠道统计
     *
     * @param op     1启动 2注册 3充值
     * @param amount 金额
     */
    public static void extension(int op, String amount) {
        // op and amount are passed through unchanged; a failed IP lookup still reports, with an
        // empty ip.
        HttpServiceManager.getSoHuIP(0, new ReqCallback<String>() {
            @Override
            public void onSuccess(String ip) {
                extension(op, amount, ip);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                extension(op, amount, "");
            }
        });
    }

    /**
     * @param op     1启动 2注册 3充值
     * @param amount 金额
     * @param ip     外网ip
     */
    private static void extension(int op, String amount, String ip) {
        // The ip argument is the public address from getSoHuIP, separate from the local address
        // read further down.
        KLog.d(TAG, "extension() called with: op = [" + op + "], amount = [" + amount + "], ip = [" + ip + "]");
        // Results of the server report are ignored.
        ReqCallback reqCallback = new ReqCallback() {
            @Override
            public void onSuccess(Object pData) {

            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        };

        try {
            // op values 1, 2 and 3 each try SDK logging first; any other op value skips straight
            // to the server report.
            if (op == 1) {
                long firstOpenTime = AppSetUtil.getFirstOpenTime();
                // Launch events are dropped entirely after 120 minutes from first open: 120 * 60 *
                // 1000 = 7,200,000 ms, so a launch 2 h 1 min after first open reports nothing,
                // through neither an SDK nor the server.
                if (System.currentTimeMillis() - firstOpenTime > 120 * 60 * 1000)
                    return;

                // The AppLog SDK is initialized here on each qualifying launch rather than in
                // initQudao, and its branch returns without the server report.
                if (isTouTiaoSdk()) {
                    String appId = "YOUR_TOUTIAO_APP_ID";//填写项目appId
                    String channel = BaseAppLication.qudao;
                    InitConfig config = new InitConfig(appId, channel);
                    config.setUriConfig(0);
                    AppLog.setEnableLog(true);//可以开启log日志协助联调，用来观察SDK相关功能
                    AppLog.init(BaseAppLication.getContext(), config);
                    AppLog.setUserUniqueID(StringUtil.show(DeviceUtil.getAndroidID(BaseAppLication.getContext())));
                    AppLog.setOaidObserver(new IOaidObserver() {
                        @Override
                        public void onOaidLoaded(Oaid oaid) {
                            // oaid通知回调，业务方可以在这里拿到oaid

                        }
                    });
                    GameReportHelper.onEventViewContent("open", "home", "001");
                    return;
                } else if (isGdtSdk()) {
                    // The GDT launch event does not return, so the server report below also runs.
                    GDTAction.logAction("START_APP");
                }
            } else if (op == 2) {
                // 注册
                if (isKuaiShouSdk()) {
                    // For registration every SDK branch returns, so the server report runs only
                    // when no SDK channel matches.
                    TurboAgent.onRegister();
                    return;
                } else if (isTouTiaoSdk()) {
                    GameReportHelper.onEventRegister("register", true);
                    return;
                } else if (isBaiduSdk()) {
                    try {
                        JSONObject dtParams = new JSONObject();
                        dtParams.put("qudao", BaseAppLication.qudao);               // 传入应用自定义的渠道号
                        BaiduAction.logAction("REGISTER", dtParams);       // 这里的REGISTER是指定的事件类型关键字
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                } else if (isGdtSdk()) {
                    if (!TextUtils.isEmpty(UserSession.getUserid()))
                        GDTAction.setUserUniqueId(UserSession.getUserid());
                    GDTAction.logAction("REGISTER");
                    return;
                }
            } else if (op == 3) {
                // 充值
                if (DateUtils.handleDate(new SPUtil("sys_setting").getLong(SPUtil.KEY_NEW_USER_TIME, 0))) {
                    // Purchases go to an SDK only while DateUtils.handleDate accepts the stored
                    // new-user time; otherwise, or when no SDK matches, the purchase goes to the
                    // server report.
                    if (isKuaiShouSdk()) {
                        // amount is converted with StringUtil.parseInteger(amount, 10) here and in
                        // the next two branches, while the GDT branch sends the string through
                        // StringUtil.show.
                        TurboAgent.onPay(StringUtil.parseInteger(amount, 10));
                        return;
                    } else if (isTouTiaoSdk()) {
                        GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "¥", true, StringUtil.parseInteger(amount, 10));
                        return;
                    } else if (isBaiduSdk()) {
                        try {
                            JSONObject purchase = new JSONObject();
                            purchase.put("purchase_money", StringUtil.parseInteger(amount, 10));
                            BaiduAction.logAction("PURCHASE", purchase);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (isGdtSdk()) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("amount", StringUtil.show(amount));
                            GDTAction.logAction("PURCHASE", object);
                            // The return sits inside the try, so a JSONException falls through to
                            // the server report as well.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Reached for any op not handled by an SDK branch above, and after any exception in that
        // block, which the empty catch swallows.
        String ipAddress = NetworkUtil.getIPAddress(true);
        String oaid = Config.oaid;
        String imei = PhoneUtil.getMyPhoneIMEI1(BaseAppLication.getContext());
        String imei2 = PhoneUtil.getMyPhoneIMEI2(BaseAppLication.getContext());
        String androidId = PhoneUtil.getPhoneAndroidId(BaseAppLication.getContext());
        String mac = PhoneUtil.getPhoneMac(); // mac地址
        String ua = PhoneUtil.getUserAgent();
        // xff joins release, model and build id with commas; release 10, model M1 and id Q1 give
        // "Android 10,M1,Q1".
        StringBuilder xff = new StringBuilder();
        xff.append("Android ").append(Build.VERSION.RELEASE);//设备所使用的Android版本
        xff.append(",");
        xff.append(Build.MODEL);//设备型号
        xff.append(",");
        xff.append(Build.ID);//设备修订版本号

        // Sends both the public ip argument and the local ipAddress, along with op and the raw
        // amount string.
        HttpServiceManager.getInstance().channelGdt(oaid, imei, imei2, androidId, mac, ip, ipAddress, ua, xff.toString(), op, amount, reqCallback);
    }

    public static void permission(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to BaiduAction only on the Baidu SDK channel; a null permission
        // array is ignored.
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            // The whole result arrays are forwarded once per READ_PHONE_STATE entry, so a
            // duplicated entry forwards them twice.
            if (isBaiduSdk() && StringUtil.equals(permission, Manifest.permission.READ_PHONE_STATE)) {
                BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);// 动态申请敏感权限结果api
            }
        }
    }

    //是否是快手
    public static boolean isKuaiShouSdk() {
        // Like every helper here, this is a substring test, so one channel string can satisfy
        // several helpers at once.
        return BaseAppLication.qudao.contains(Config.QUDAO_KUAI_SHOU_SDK)
                || BaseAppLication.qudao.contains(Config.QUDAO_KUAI_SHOU_XIAKEXING_SDK);
    }

    //是否是百度
    public static boolean isBaiduSdk() {
        return BaseAppLication.qudao.contains(Config.QUDAO_BAIDU_SDK);
    }

    //是否是头条
    public static boolean isTouTiaoSdk() {
        return BaseAppLication.qudao.contains(Config.QUDAO_JIN_RI_TOU_TIAO_SDK);
    }

    //是否是广点通
    public static boolean isGdtSdk() {
        return BaseAppLication.qudao.contains(Config.QUDAO_GDT_SDK);
    }

    public static boolean isGdtApi() {
        // True for either GDT API marker unless the GDT SDK marker is also present.
        return (BaseAppLication.qudao.contains(Config.QUDAO_GUANG_DIAN_TONG) || BaseAppLication.qudao.contains(Config.QUDAO_GDT)) && !BaseAppLication.qudao.contains(Config.QUDAO_GDT_SDK);
    }

    public static boolean isTouTiaoApi() {
        // && binds tighter than ||, so this is true whenever Config.isJrttSubpackage is set,
        // whatever the channel; otherwise the API marker must be present without the SDK marker.
        return BaseAppLication.qudao.contains(Config.QUDAO_JIN_RI_TOU_TIAO_API) && !BaseAppLication.qudao.contains(Config.QUDAO_JIN_RI_TOU_TIAO_SDK) || Config.isJrttSubpackage;
    }

    public static boolean isKuaiShouApi() {
        return BaseAppLication.qudao.contains(Config.QUDAO_KUAI_SHOU) || BaseAppLication.qudao.contains(Config.QUDAO_KUAI_SHOU_XIAKEXING);
    }

    public static boolean isBaiduApi() {
        return BaseAppLication.qudao.contains(Config.QUDAO_BAIDU_API);
    }

    /**
     * 是否是vivo
     */
    public static boolean isVivoApi() {
        // Matches either of two markers; isHuaWeiApi and isOppoApi below follow the same
        // two-marker pattern.
        return BaseAppLication.qudao.contains(Config.QUDAO_VIVO) || BaseAppLication.qudao.contains(Config.QUDAO_VIVO_12007);
    }

    public static boolean isHuaWeiApi() {
        return BaseAppLication.qudao.contains(Config.QUDAO_HUAWEI) || BaseAppLication.qudao.contains(Config.QUDAO_HUAWEI_12005);
    }

    public static boolean isOppoApi() {
        return BaseAppLication.qudao.contains(Config.QUDAO_OPPO) || BaseAppLication.qudao.contains(Config.QUDAO_OPPO_12006);
    }
}
