/*
 * Binds a phone number to the signed-in account, either with an SMS code or by operator one-tap
 * verification through YiDun or Mob SecVerify, as QuickLoginManager decides. The binding class
 * injects the views and sends every click to onViewClicked. Each successful path ends in
 * bindSuccess, which stores the mobile. When the goHome extra is set, bindSuccess also routes to
 * profile setup or the main screen, depending on the stored sex. The same extra makes leaving the
 * screen go back to fast login and clear stored user data.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.callback.ReqLoadingCallback;
import com.mm.framework.data.login.NoVerMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.login.YiDunBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeCount;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.UserSharedUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.login.R;
import com.mm.login.util.QuickLoginManager;
import com.mm.login.util.YiDunManager;
import com.mm.login.util.service.LoginServiceManager;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

/**
 * 验证码登录 绑定手机号
 */
@Route(path = ARouterConfig.Login.BIND_PHONE)
public class BindPhoneActivity extends MichatBaseActivity {

    /**
     * BindPhoneActivity_ViewBinding injects these views by id. They must not be used before
     * binding has run.
     */
    EditText et_phone;
    EditText et_code;
    Button btn_get_code;
    TextView tv_band;
    TextView tv_register;
    /**
     * view_change holds the one-tap option and view_code holds the SMS form. A failed one-tap init
     * or a tv_change_code click hides the first and shows the second.
     */
    View view_change;
    TextView tv_change_code;
    TextView tv_change_band;
    View view_code;
    /**
     * Created in initData and cancelled in onDestroy. It drives the countdown shown on
     * btn_get_code.
     */
    private TimeCount timeCount;
    /**
     * From the "goHome" extra. A non-empty value turns on the routing in bindSuccess and the
     * redirects on leaving. The value "wx" selects the WeChat registration label, and any other
     * value selects QQ.
     */
    String goHome;
    UserService userService = UserService.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void getIntentData() {
        goHome = getIntent().getStringExtra("goHome");
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("绑定手机", R.color.colorPrimaryBgTextColor);
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

    }

    @Override
    protected void initData() {
        super.initData();
        // 60000 ms in total with 1000 ms ticks, which gives a 60-step countdown.
        timeCount = new TimeCount(60000, 1000, btn_get_code);//定义验证码倒计时按钮时长以及显示位置
        // Success leaves the layout as it is. Only a failure switches the screen to the SMS form.
        QuickLoginManager.getInstance().initFastLogin(new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int code, String msg) {
                view_change.setVisibility(View.GONE);
                view_code.setVisibility(View.VISIBLE);

            }
        });

    }


    /**
     * Binds with the SMS code. On success the typed mobile goes to bindSuccess; on failure the
     * server message is shown.
     */
    private void bindPhone(String mobile, String code) {
        userService.bindPhone(mobile, code, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                bindSuccess(mobile);

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }


    @Override
    public void left_1_click(boolean isLeft) {
        super.left_1_click(isLeft);
        // With goHome set, leaving redirects to fast login and clears all stored user data before
        // finishing.
        if (!StringUtil.isEmpty(goHome)) {
            RouterUtil.Login.navToLoginFastActivity();
            UserSharedUtil.clearAllData();
        }
        finish();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The redirect and data clearing then happen as the screen
        // closes.
        super.onBackPressed();
        KLog.d("tlol>>>onBackPressed");
        if (!StringUtil.isEmpty(goHome)) {
            RouterUtil.Login.navToLoginFastActivity();
            UserSharedUtil.clearAllData();
        }
    }

    private void bindSuccess(String mobile) {
        UmengUtil.postUmeng("attestation_phone");//成功绑定手机号
        UserSession.setMobile(mobile);
        if (!StringUtil.isEmpty(goHome)) {
            // Any sex value other than "1" or "2" counts as unset, so the user is sent through
            // registration. For example, goHome "wx" with sex "" posts register_mode_wechat and
            // opens quick profile setup without an avatar upload.
            if (!StringUtil.equals(UserSession.getUserSex(), "1") && !StringUtil.equals(UserSession.getUserSex(), "2")) {
                UmengUtil.postUmeng("register_result_register_success", StringUtil.equals(goHome, "wx") ? "register_mode_wechat" : "register_mode_qq");//注册成功
                RouterUtil.Login.navToQuickSetUserInfo(false);//不需要上传头像
            } else {
                RouterUtil.App.navMain(-1, false);
            }
        }
        // The toast and finish run on every call, including when goHome is empty and no navigation
        // happens.
        Toast.makeText(this, getResources().getString(R.string.phone_bind_success), Toast.LENGTH_LONG).show();
        finish();
    }


    /**
     * Checks run in order: empty, then length, then StringUtil.isMobileNO. The first failure shows
     * its toast and returns false. For example, "1380013800" (10 digits) fails the length check
     * and shows the phone_s message.
     */
    private boolean checkPhoneNum(String phone) {
        String empty = getResources().getString(R.string.input_phone);
        String limit_s = getResources().getString(R.string.phone_s);
        String error = getResources().getString(R.string.phone_error);
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, empty, Toast.LENGTH_SHORT).show();
            return false;
        } else if (phone.length() != 11) {
            Toast.makeText(this, limit_s, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!(StringUtil.isMobileNO(phone))) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_change_code) {
            view_change.setVisibility(View.GONE);
            view_code.setVisibility(View.VISIBLE);
        } else if (i == R.id.tv_change_band) {
            fastBindPhone();
        } else if (i == R.id.tv_register) {
            // The register path only checks that both fields are non-empty. It does not apply
            // checkPhoneNum.
            String phone = et_phone.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToastCenter("手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(code)) {

                ToastUtil.showLongToastCenter("验证码不能为空");
                return;
            }
            bindPhone(phone, code);

        } else if (i == R.id.btn_get_code) {
            String phone = et_phone.getText().toString().trim();
            if (checkPhoneNum(phone)) {
                // The countdown starts before the request returns. On failure, cancel followed by
                // onFinish resets the button straight away so the user can retry.
                timeCount.start();
                LoginServiceManager.getInstance().getSmsCode(phone, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        timeCount.cancel();
                        timeCount.onFinish();
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
            }
        } else if (i == R.id.tv_band) {
            fastBindPhone();
        }
    }

    /**
     * The loading dialog shown here is dismissed by the failure, cancel and loading callbacks and
     * after the bind request returns. The YiDun or Mob path is chosen by QuickLoginManager.
     */
    private void fastBindPhone() {
        showLoading("");
        if (QuickLoginManager.getInstance().isUseYiDunFastLogin()) {
            YiDunManager.getInstance().fastLogin(new ReqLoadingCallback<YiDunBean>() {
                @Override
                public void onSuccess(YiDunBean yiDunBean) {
                    // The YiDun token and access code are exchanged on the server. The success
                    // string is passed to bindSuccess as the mobile number to store.
                    HttpServiceManager.getInstance().getWyydBind(yiDunBean.getYDToken(), yiDunBean.getAccessCode(), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String msg) {
                            dismissLoading();
                            bindSuccess(msg);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            dismissLoading();
                        }
                    });
                }

                @Override
                public void onLoading(String msg) {
                    // A loading notice from YiDun also closes this screen's dialog.
                    dismissLoading();
                }

                @Override
                public void onFail(int code, String msg) {
                    dismissLoading();
                }
            });
        } else {
            mobFastLoginBindPhone();
        }
    }

    public void mobFastLoginBindPhone() {
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                dismissLoading();
            }

            @Override
            public void onUserCanceled() {
                dismissLoading();
            }

            @Override
            public void onComplete(VerifyResult data) {
                // A null result makes no bind request.
                if (data != null)
                    bindPhone(data.getOperator(), data.getOpToken(), data.getToken());
            }

            @Override
            public void onFailure(VerifyException e) {
                dismissLoading();
                // The exception text is parsed as JSON into NoVerMessage. If parsing yields null,
                // no toast is shown.
                NoVerMessage noVerMessage = GsonUtil.fromJson(e.toString(), NoVerMessage.class);
                if (noVerMessage != null) {
                    ToastUtil.showShortToastCenter(noVerMessage.getMessage());
                }
            }
        });
    }

    /**
     * One-tap bind on a new UserService instance rather than the userService field. The arguments
     * are passed as token, opToken, operator, which is the reverse of this method's parameter
     * order.
     */
    private void bindPhone(String operator, String opToken, String token) {
        new UserService().phoneNoVerBind(token, opToken, operator, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                dismissLoading();
                bindSuccess(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                ToastUtil.showLongToastCenter(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // timeCount is null if the activity is destroyed before initData has run.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

}
