/*
 * Drives the quick-login screen. It gates login on the user agreement, then offers one-tap phone
 * login or WeChat login, and routes other taps to registration or code login. initData either sets
 * up the one-tap SDK at once or waits for the agreement dialog, and all taps arrive through
 * onViewClicked from the view binding. One-tap login uses either the YiDun flow or SecVerify,
 * while WeChat login continues in thirdLogin. Each successful path calls loginSuccessBefore and
 * hands the user data to LoginProvider, then opens the main screen or the profile setup page
 * depending on sex, and finishes.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.common.utils.UmengManager;
import com.mm.extension.util.QudaoUtil;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.callback.ReqLoadingCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.EmbargoInfo;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.NoVerMessage;
import com.mm.framework.data.login.ThirdLoginBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.login.YiDunBean;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.AgreementDialog;
import com.mm.framework.widget.AgreementView;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.framework.widget.LoopView;
import com.mm.framework.widget.MyTextView;
import com.mm.login.R;
import com.mm.login.util.QuickLoginManager;
import com.mm.login.util.YiDunManager;
import com.mm.login.util.service.ThirdLoginService;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under the LOGIN_FAST path, so other modules open it by route.
 */
@Route(path = ARouterConfig.Login.LOGIN_FAST)
public class LoginFastActivity extends BaseLoginActivity {

    /**
     * These fields are set by LoginFastActivity_ViewBinding; tvWechat, tvConfirm and tvOtherLogin
     * are only reached here through their ids in onViewClicked.
     */
    MyTextView tvWechat;
    ConfirmTextView tvConfirm;
    TextView tvOtherLogin;
    AgreementView agreementView;
    /**
     * Start time of the current logo-tap window and the number of taps counted in it; onClickLogo
     * is the only reader and writer.
     */
    long mLastClickTime;
    int mIconClickCount;
    /**
     * Looked up in initTopTitleBar, not by the binding; setBg resizes it.
     */
    LinearLayout llBg;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_fast;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected void initTopTitleBar() {
        super.initTopTitleBar();
        llBg = findViewById(R.id.ll_bg);
        LoopView loopView = findViewById(R.id.loop_view);
        // The looping view starts as soon as it is found.
        loopView.start();
    }

    @Override
    protected void initView() {
        super.initView();
        // Greys the agreement text using the base_color_999999 resource.
        agreementView.setTextColor(getResources().getColor(R.color.base_color_999999));
    }

    /**
     * Doubles the background's measured width and height, then shifts it up by 10% of the new
     * height and left by 20% of the new width. For example, 500 x 800 becomes 1000 x 1600 with
     * translationY -160 and translationX -200. Before layout, getWidth and getHeight are 0, so the
     * view would be set to 0 x 0.
     */
    private void setBg() {
        ViewGroup.LayoutParams layoutParams = llBg.getLayoutParams();
        layoutParams.width = llBg.getWidth() * 2;
        layoutParams.height = llBg.getHeight() * 2;
        llBg.setLayoutParams(layoutParams);
        llBg.setTranslationY(-(float) (layoutParams.height * .1));
        llBg.setTranslationX(-(float) (layoutParams.width * .2));
    }

    @Override
    protected void initData() {
        super.initData();

        // Users who agreed earlier go straight to SDK setup. Otherwise the agreement dialog must
        // be accepted first, and only its agree callback continues, through init().
        if (AppSetUtil.getAgreeUserAgreement()) {
            initFastLogin();
        } else {
            new AgreementDialog(this) {
                @Override
                public void agree() {
                    // When Config.isSelectAgreement is set, agreeing in the dialog also ticks the
                    // on-screen checkbox, so the agreement check in the login handlers passes.
                    if (Config.isSelectAgreement) {
                        agreementView.setChecked(true);
                    }
                    LoginFastActivity.this.init();
                }
            }.show();
        }
    }

    /**
     * Runs only after a first-time agreement. The provider's delayed initialisation comes before
     * the one-tap SDK setup, and the channel extension report is posted 2000 ms later on the
     * application handler.
     */
    private void init() {
        RouterUtil.Login.getProvider().initDelayed();
        initFastLogin();
        BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                QudaoUtil.extension(1, null);
            }
        }, 2000);
    }

    private void initFastLogin() {
        // The result is ignored because both callbacks are empty, and nothing here waits for this
        // setup before a login tap.
        QuickLoginManager.getInstance().initFastLogin(new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    /**
     * Single click entry for all five bound views, dispatched by view id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_wechat) {
            // If the agreement is not ticked, the tap does nothing and no message is shown.
            if (!agreementView.checked()) {
                return;
            }
            // The spinner stays up until thirdLogin finishes or the WeChat callback fails.
            showLoading("");
            //实现微信登录的方法调用
            UmengManager.getInstance().wechatLogin(this, new ReqCallback<ThirdLoginBean>() {
                @Override
                public void onSuccess(ThirdLoginBean data) {
                    thirdLogin(data);
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showLongToastCenter(message);
                    dismissLoading();
                }
            });
        } else if (id == R.id.tv_confirm) {
            onClickQuick();
        } else if (id == R.id.tv_register) {
            RouterUtil.Login.navToRegisterActivity();
        } else if (id == R.id.tv_other_login) {
            RouterUtil.Login.navToLoginCodeActivity();
        } else if (id == R.id.iv_logo) {
            onClickLogo();
        }
    }

    /**
     * With READ_PHONE_STATE already granted, login starts at once; otherwise a settings prompt
     * comes first.
     */
    private void onClickQuick() {
        if (isPermissions(Manifest.permission.READ_PHONE_STATE)) {
            fastLogin();
        } else {
            toLoginQuick();
        }
    }

    private void toLoginQuick() {
        // The success and fail branches of the permission request both call fastLogin, so the
        // outcome of the request does not decide whether one-tap login runs. Cancelling the dialog
        // without tapping the right button runs nothing.
        new ConfirmDialog.Builder(this)
                .layoutId(R.layout.base_dialog_settings_confirm)
                .canceled(true)
                .title("设置提示")
                .content("通过电话权限确认本机设备ID，以保证给您推荐个性内容，\n请在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启相关权限")
                .right("设置", dialog -> requestPermissions(new ICallback() {
                    @Override
                    public void success() {
                        fastLogin();
                    }

                    @Override
                    public void fail() {
                        fastLogin();
                    }
                }, new String[]{Manifest.permission.READ_PHONE_STATE}))
                .build().show();
    }


    /**
     * Returns without a message when the agreement is unticked. Otherwise it shows the spinner and
     * picks the YiDun flow or the SecVerify flow according to QuickLoginManager.
     */
    private void fastLogin() {
        if (!agreementView.checked()) {
            return;
        }
        showLoading("");
        if (QuickLoginManager.getInstance().isUseYiDunFastLogin()) {
            // 易盾一键登录
            YiDunManager.getInstance().fastLogin(new ReqLoadingCallback<YiDunBean>() {
                @Override
                public void onLoading(String message) {
                    // The SDK's loading signal hides this screen's spinner; onSuccess shows it
                    // again for the backend call.
                    dismissLoading();
                }

                @Override
                public void onSuccess(YiDunBean yiDunBean) {

                                    KLog.d(TAG, "易盾一键登录 成功回调");
                                    WriteLogFileUtil.writeFileToSD(TAG, "易盾一键登录 成功回调");
                                    showLoading("");
                                    // 调用mobtech 获取用户信息
                                    HttpServiceManager.getInstance().getWyydMobtech(yiDunBean.getYDToken(), yiDunBean.getAccessCode(), new ReqCallback<LoginUserInfoBean.LoginUserDataBean>() {
                                        @Override
                                        public void onSuccess(LoginUserInfoBean.LoginUserDataBean data) {
                                            KLog.d(TAG, "易盾接口登录成功 data = " + GsonUtil.toJson(data));
                                            WriteLogFileUtil.writeFileToSD(TAG, "易盾接口登录成功 = " + GsonUtil.toJson(data));
                                            dismissLoading();
                                            // 0 marks a one-tap phone login here; thirdLogin
                                            // passes 1 or 2 instead.
                                            loginSuccessBefore(0, data.getUserid(), data.getImSdkAppId());
                                            ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(data);

                                            // Sex "1" or "2" sends the user to the main screen.
                                            // Any other value logs a registration event and opens
                                            // quick profile setup. In both cases the activity
                                            // finishes afterwards.
                                            if (StringUtil.equals(data.getSex(), "1")
                                                    || StringUtil.equals(data.getSex(), "2")) {
                                                // 跳转到首页
                                                RouterUtil.App.navMain(-1, false);
                                            } else {
                                                //未修改性别 跳转到个人信息页
                                                UmengUtil.postUmeng("register_result_register_success", "register_mode_fast_phone", "attestation_phone");
                                                RouterUtil.Login.navToQuickSetUserInfo(false);
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void onFail(int error, String message) {
                                            KLog.e(TAG, "易盾后台接口请求失败  onFail() called with: error = [" + error + "], message = [" + message + "]");
                                            WriteLogFileUtil.writeFileToSD(TAG, "fastLogin  onFail() called with: error = [" + error + "], message = [" + message + "]");
                                            // On backend failure only the spinner is hidden, and
                                            // the user stays on this screen.
                                            dismissLoading();
                                        }
                                    });

                }

                @Override
                public void onFail(int error, String message) {
                    KLog.e(TAG, " 易盾一键登录 onFail() called with: error = [" + error + "], message = [" + message + "]");
                    WriteLogFileUtil.writeFileToSD(TAG, " 易盾一键登录 onFail() called with: error = [" + error + "], message = [" + message + "]");
                    dismissLoading();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("errorCode", error);
                    UmengUtil.postUmeng("mode_fast_phone_fail", map);

                    // Any YiDun failure falls back to the code login screen after the error code
                    // is posted to Umeng.
                    RouterUtil.Login.navToLoginCodeActivity();
                }
            });
        } else {
            // SecVerify's own flow; each of its callbacks hides the spinner.
            SecVerify.verify(new VerifyCallback() {
                @Override
                public void onComplete(VerifyResult data) {
                    // A null result only hides the spinner.
                    if (null != data) {
                        // The token, operator token and operator from SecVerify are passed to
                        // UserService.loginFast.
                        new UserService().loginFast(data.getToken(), data.getOpToken(), data.getOperator(), new ReqCallback<LoginUserInfoBean.LoginUserDataBean>() {
                            @Override
                            public void onSuccess(LoginUserInfoBean.LoginUserDataBean data) {
                                dismissLoading();
                                // If the call succeeds with null data, the spinner is hidden but
                                // the screen neither navigates nor finishes.
                                if (data != null) {
                                    loginSuccessBefore(0, data.getUserid(), data.getImSdkAppId());
                                    ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(data);

                                    if (StringUtil.equals(data.getSex(), "1")
                                            || StringUtil.equals(data.getSex(), "2")) {
                                        // 跳转到首页
                                        RouterUtil.App.navMain(-1, false);
                                    } else {
                                        //未修改性别 跳转到个人信息页
                                        UmengUtil.postUmeng("register_result_register_success", "register_mode_fast_phone", "attestation_phone");
                                        RouterUtil.Login.navToQuickSetUserInfo(false);
                                    }

                                    finish();
                                }
                            }

                            @Override
                            public void onFail(int error, String message) {
                                dismissLoading();
                                ToastUtil.showShortToastCenter(message);
                            }
                        });

                    } else {
                        dismissLoading();

                    }
                }

                @Override
                public void onFailure(VerifyException e) {
                    dismissLoading();
                    // The exception's string form is parsed as JSON into NoVerMessage. Only when
                    // that yields an object is the error code posted and its message toasted, and
                    // the user is sent to code login either way.
                    NoVerMessage noVerMessage = GsonUtil.fromJson(e.toString(), NoVerMessage.class);
                    if (null != noVerMessage) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("errorCode", noVerMessage.getCode());
                        UmengUtil.postUmeng("mode_fast_phone_fail", map);
                        ToastUtil.showShortToastCenter(noVerMessage.getMessage());
                    }
                    RouterUtil.Login.navToLoginCodeActivity();

                }

                // Choosing another login method or cancelling in the SDK screen only hides the
                // spinner and leaves the user here.
                @Override
                public void onOtherLogin() {
                    dismissLoading();
                }

                @Override
                public void onUserCanceled() {
                    dismissLoading();
                }


            });
        }
    }

    /**
     * Sends the third-party profile to ThirdLoginService, with fixed "0" and "" arguments. On
     * success it caches the bean in UserSession and finishes all other tracked activities before
     * navigating.
     */
    private void thirdLogin(ThirdLoginBean bean) {
        new ThirdLoginService()
                .thirdLogin(bean.getThird_type(), "0",
                        bean.getThird_city(), bean.getThird_headpho(),
                        bean.getThird_token(), bean.getThird_openid(),
                        bean.getThird_nickname(), bean.getThird_token(), bean.getUnionid(),
                        "",
                        new ReqCallback<LoginUserInfoBean.LoginUserDataBean>() {
                            @Override
                            public void onSuccess(LoginUserInfoBean.LoginUserDataBean data) {
                                KLog.d(TAG, "thirdLogin onSuccess data = " + GsonUtil.toJson(data));
                                WriteLogFileUtil.writeFileToSD(TAG, "thirdLogin onSuccess data = " + GsonUtil.toJson(data));
                                dismissLoading();
                                // The login type passed on is 2 when the third type is "qq" and 1
                                // for any other type, including "wx".
                                loginSuccessBefore(StringUtil.equals("qq", bean.getThird_type()) ? 2 : 1, data.getUserid(), data.getImSdkAppId());
                                // 缓存第三方登录信息
                                UserSession.setThirdLogin(bean);
                                ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(data);
                                // Other activities tracked by AppManager are finished before the
                                // next screen opens.
                                AppManager.getInstance().finishOtherActivity();

                                if (StringUtil.equals(data.getSex(), "1")
                                        || StringUtil.equals(data.getSex(), "2")) {
                                    // 跳转到首页
                                    RouterUtil.App.navMain(-1, false);
                                } else {
                                    //未修改性别 跳转到个人信息页
                                    String type = StringUtil.equals(bean.getThird_type(), "wx") ? "register_mode_wechat" : "register_mode_qq";
                                    UmengUtil.postUmeng("register_result_register_success", type);

                                    RouterUtil.Login.navToQuickSetUserInfo(false);
                                }

                                finish();
                            }

                            @Override
                            public void onFail(int error, final String message) {
                                KLog.e(TAG, "thirdLogin onFail() called with: error = [" + error + "], message = [" + message + "]");
                                WriteLogFileUtil.writeFileToSD(TAG, "thirdLogin onFail() called with: error = [" + error + "], message = [" + message + "]");
                                dismissLoading();
                                // For a banned account, the message body is JSON and is parsed
                                // into EmbargoInfo. Its text appears in a dialog that cannot be
                                // cancelled, and the dialog's button opens gotourl only if the
                                // com.tencent.mobileqq package is installed. Any other error is
                                // just toasted.
                                if (error == ApiCode.ACCOUNT_BAN) {
                                    JsonElement jsonElement = new JsonParser().parse(message);
                                    final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElement, EmbargoInfo.class);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginFastActivity.this);
                                    builder.setMessage(embargoInfo.message);
                                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (AppUtil.isInstallApp(LoginFastActivity.this, "com.tencent.mobileqq")) {
                                                PaseJsonData.parseWebViewTag(embargoInfo.gotourl, LoginFastActivity.this);
                                            } else {
                                                showShortToast("本机未安装QQ应用");
                                            }
                                        }
                                    });
                                    builder.setCancelable(false);
                                    // The dialog is skipped if the activity is already finishing,
                                    // since this callback can arrive after the screen has started
                                    // closing.
                                    if (!isFinishing()) builder.show();
                                } else {
                                    ToastUtil.showShortToastCenter(message);
                                }
                            }
                        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, which needs it to complete third-party
        // authorization launched from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Taps that land within 2000 ms of the first tap in a window count up, and those taps do not
     * move the window start. Starting from a count of 1, the seventh tap inside the window raises
     * the count to 7, which is more than 6. That tap toasts BaseAppLication.qudao and resets the
     * count to 0. A tap after the window closes starts a new window at a count of 1.
     */
    private void onClickLogo() {
        if (System.currentTimeMillis() - mLastClickTime < 2000) {
            mIconClickCount++;
            if (mIconClickCount > 6) {
                String qudao = "渠道：" + BaseAppLication.qudao;
                mIconClickCount = 0;
                ToastUtil.showShortToast(qudao);
            }
        } else {
            mLastClickTime = System.currentTimeMillis();
            mIconClickCount = 1;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // The base class shows no title bar for this screen.
        return false;
    }
}
