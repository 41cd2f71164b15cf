// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize.UMShareAPI). Third-party sign-in (WeChat) cannot
// run here: a profile request starts and then fails at once with "unavailable"; activity results are ignored.
//
// Test hook (plays the WeChat app side): authorizeNext(data) hands the user's authorization to the next
// getPlatformInfo call, which then completes with it (keys as the SDK gives them: openid, unionid,
// accessToken, name, iconurl, city, gender, ...). It is used once; without it the sign-in stays unavailable.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** 获取用户资料 */
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    // 测试钩子：下一次 getPlatformInfo 拿到的授权资料
    private static Map<String, String> nextAuthorization;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** 测试钩子：用户在微信里同意授权，data 交给下一次 getPlatformInfo；null 时取消 */
    public static synchronized void authorizeNext(Map<String, String> data) {
        nextAuthorization = data == null ? null : new HashMap<>(data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = nextAuthorization;
            nextAuthorization = null;
        }
        listener.onStart(platform);
        if (data == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("登录不可用"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
