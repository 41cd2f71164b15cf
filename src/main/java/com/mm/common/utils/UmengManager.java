package com.mm.common.utils;

import android.app.Activity;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.ThirdLoginBean;
import com.mm.framework.data.three.ThreeConstant;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟统计和第三方（微信）登录
 */
public class UmengManager {
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static UmengManager getInstance() {
        return UmengManagerHolder.sInstance;
    }

    static class UmengManagerHolder {
        static UmengManager sInstance = new UmengManager();
    }

    private UmengManager() {
    }

    /**
     * 同意协议后初始化友盟，渠道为 BaseAppLication.qudao
     */
    public void initUmeng() {
        UMConfigure.init(BaseAppLication.getContext(), UMENG_APP_KEY, BaseAppLication.qudao, UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(ThreeConstant.WX_APP_ID, ThreeConstant.WX_APP_SECRET);
    }

    /**
     * 微信授权并取用户资料，成功回调 third_type 为 "wx" 的 ThirdLoginBean
     */
    public void wechatLogin(Activity activity, ReqCallback<ThirdLoginBean> callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                ThirdLoginBean bean = new ThirdLoginBean();
                bean.setThird_type("wx");
                bean.setThird_openid(data.get("openid"));
                bean.setUnionid(data.get("unionid"));
                bean.setThird_token(data.get("accessToken"));
                bean.setThird_nickname(data.get("name"));
                bean.setThird_headpho(data.get("iconurl"));
                bean.setThird_city(data.get("city"));
                callback.onSuccess(bean);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onFail(-1, "微信授权失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onFail(-1, "已取消微信授权");
            }
        });
    }
}
