// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.utils.Log): writes to android.util.Log.
package com.tencent.mm.opensdk.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
