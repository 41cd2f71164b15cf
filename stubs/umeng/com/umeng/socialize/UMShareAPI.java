// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize.UMShareAPI). Third-party sign-in (WeChat) cannot
// run here: a profile request starts and then fails at once with "unavailable"; activity results are ignored.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** 获取用户资料 */
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable("登录不可用"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
