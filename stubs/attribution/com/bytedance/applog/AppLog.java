// Stand-in for the ByteDance AppLog (Toutiao attribution) SDK (com.bytedance.applog.AppLog). Attribution cannot
// run here: calls are accepted and nothing is sent; no OAID is ever loaded, so the observer is not called.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }

    public static void setEnableLog(boolean enable) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
    }
}
