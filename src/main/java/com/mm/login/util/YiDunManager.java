/*
 * A singleton around NetEase Yidun QuickLogin one-tap login. initFastLogin builds the login page
 * style, registers it with QuickLogin and prefetches the mobile number, setting isFastInitSuccess
 * on success. fastLogin then calls onePass to get an operator token. If the prefetch has not
 * succeeded, fastLogin first runs initFastLogin and calls itself again when that succeeds.
 * quitActivity closes the SDK's login screen after each token result or cancel.
 */
package com.mm.login.util;

import android.graphics.Color;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.callback.ReqLoadingCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.YiDunBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.ToastUtil;
import com.mm.login.R;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class YiDunManager {
    /**
     * This business id is passed to every QuickLogin.getInstance call in this class.
     */
    private String businessId = "YOUR_YIDUN_BUSINESS_ID";
    /**
     * Set by the prefetch callbacks and cleared after a token is obtained. While it is true,
     * initFastLogin does nothing and fastLogin goes straight to onePass.
     */
    private boolean isFastInitSuccess;

    public static YiDunManager getInstance() {
        return YiDunManager.InsideYiDunManager.manager;
    }

    public static class InsideYiDunManager {
        public static YiDunManager manager = new YiDunManager();
    }

    private YiDunManager() {
    }

    public void initFastLogin(ReqCallback<String> callback) {
        try {
            // When the prefetch has already succeeded, nothing runs and the callback is never
            // invoked.
            if (!isFastInitSuccess) {
                int splash_bg_color = Color.parseColor("#ffffff");
                int black = Color.parseColor("#000000");
                int white = Color.parseColor("#ffffff");
                int primary_color = Color.parseColor("#ff3f77");
                BaseAppLication.getContext().getResources().getDrawable(R.drawable.base_arrow_left_back_60);
                BaseAppLication.getContext().getResources().getDrawable(R.drawable.base_bg_primary_solid_10);
                BaseAppLication.getContext().getResources().getDrawable(R.drawable.ic_launcher_my);

                // Icons and backgrounds are given as drawable resource names rather than ids. The
                // privacy checkbox starts in the state held in Config.isSelectAgreement.
                UnifyUiConfig uiConfig = new UnifyUiConfig.Builder()
                        .setStatusBarColor(splash_bg_color)
                        .setStatusBarDarkColor(false)

                        .setNavigationIcon("base_arrow_left_back_60")
                        .setNavigationBackIconWidth(CommonUtils.dp2px(10))
                        .setNavigationBackIconHeight(CommonUtils.dp2px(10))
                        .setNavigationBackgroundColor(splash_bg_color)
                        .setNavigationTitle("一键登录")
                        .setNavigationTitleColor(black)

                        .setLogoIconName("ic_launcher_my")

                        .setLoginBtnBackgroundRes("base_bg_primary_solid_25")
                        .setLoginBtnWidth(220)
                        .setLoginBtnHeight(40)
                        .setLoginBtnText("本机号码一键登录")
                        .setLoginBtnTextColor(white)
                        .setLoginBtnTextSize(14)
                        .setLoginBtnBottomYOffset(80)

                        .setPrivacyTextColor(black)
                        .setPrivacyProtocolColor(primary_color)
                        .setPrivacyTextStart("登录表示同意")
                        .setPrivacyTextEnd("并使用本机号码登录")
                        .setPrivacyState(Config.isSelectAgreement)

                        .build(BaseAppLication.getContext());

                QuickLogin quickLogin = QuickLogin.getInstance(BaseAppLication.getContext(),
                        businessId);
                quickLogin.setUnifyUiConfig(uiConfig);
                // The result arrives asynchronously. On success the second argument is passed to
                // onSuccess; on error the second argument is passed to onFail with code -1.
                quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {

                    @Override
                    public void onGetMobileNumberSuccess(String s, String s1) {
                        isFastInitSuccess = true;
                        if (callback != null) {
                            callback.onSuccess(s1);
                        }
                    }

                    @Override
                    public void onGetMobileNumberError(String s, String s1) {
                        isFastInitSuccess = false;
                        if (callback != null) {
                            callback.onFail(-1, s1);
                        }
                    }

                });
            }
        } catch (Exception e) {
            // Any exception while building the style or starting the prefetch is reported as code
            // -2 with the generic data-error string.
            callback.onFail(-2, BaseAppLication.getContext().getString(R.string.base_http_data_error));
        }
    }

    /**
     * Trace of a first call: the flag is false, so initFastLogin runs. Its success sets the flag
     * and re-enters fastLogin, which now calls onePass. If the prefetch fails instead, a toast is
     * shown and onFail receives -1 with the SDK message.
     */
    public void fastLogin(ReqLoadingCallback<YiDunBean> callback) {
        if (isFastInitSuccess) {
            QuickLogin.getInstance(BaseAppLication.getContext(), businessId)
                    .onePass(new QuickLoginTokenListener() {
                        @Override
                        public void onGetTokenSuccess(String operator, String loginToken) {
                            // The flag is cleared so the next login prefetches again. The login
                            // screen is closed before the caller receives the operator and token
                            // in a YiDunBean.
                            isFastInitSuccess = false;
                            quitActivity();
                            if (callback != null) {
                                callback.onSuccess(new YiDunBean(operator, loginToken));
                            }
                        }

                        @Override
                        public void onGetTokenError(String operator, String errorMsg) {
                            // On a token error the flag stays set, so a retry skips the prefetch
                            // and calls onePass directly.
                            quitActivity();
                            if (callback != null) {
                                callback.onFail(-1, errorMsg);
                            }
                        }

                        @Override
                        public void onCancelGetToken() {
                            super.onCancelGetToken();
                            quitActivity();
                            if (callback != null) {
                                // A cancel is reported through onLoading with a cancel message,
                                // not through onFail.
                                callback.onLoading("取消登录");
                            }
                        }
                    });
        } else {
            initFastLogin(new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    fastLogin(callback);
                }

                @Override
                public void onFail(int errorCode, String error) {
                    ToastUtil.showShortToastCenter("由于运营商问题暂不支持该方式登录，" + error);
                    if (callback != null) {
                        callback.onFail(-1, error);
                    }
                }
            });
        }
    }

    public void quitActivity() {
        try {
            // Exceptions from closing the login screen are swallowed, so callers never see an
            // error from this call.
            QuickLogin.getInstance(BaseAppLication.getContext(), businessId).quitActivity();
        } catch (Exception e) {
        }
    }
}
