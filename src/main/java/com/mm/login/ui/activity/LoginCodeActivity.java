/*
 * Runs a phone login screen with two modes, SMS code and password, kept in isCodeLogin and shown
 * on screen by setLoginType. initData sets the input filters, the resend countdown and the confirm
 * click. The confirm click runs loginCode or loginPwd, which validate the input and then call the
 * matching do-method, or first show the privacy dialog, whose confirm calls the same do-method. On
 * success both do-methods hand the user data to the login provider, finish other screens and route
 * by sex. All other clicks arrive through onViewClicked.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.EmoticonsKeyboardUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeCount;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.utils.encryption.Md5;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.AgreementView;
import com.mm.framework.widget.ConfirmPrivacyDialog;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.login.R;
import com.mm.login.util.service.LoginServiceManager;

/**
 * @description 登录
 */

@Route(path = ARouterConfig.Login.LOGIN_CODE)
public class LoginCodeActivity extends BaseLoginActivity {

    /**
     * Package-private, not private, because LoginCodeActivity_ViewBinding assigns these views
     * directly; they are null until that binding runs and again after unbind.
     */
    EditText etPhone;
    EditText etCode;
    Button tvCode;
    ConfirmTextView tvConfirm;
    AgreementView agreementView;
    TextView tvCodeLogin;
    TextView tvPwdLogin;
    View ivCodeLogin;
    View ivPwdLogin;
    RelativeLayout rlCodeEdit;
    LinearLayout llPwdEdit;
    EditText etPwd;


    /**
     * True for SMS code login, false for password login; only setLoginType writes it, and the
     * confirm click and the privacy dialog read it to choose the request.
     */
    private boolean isCodeLogin = true;
    /**
     * Countdown for the code button, created in initData; it starts when a code is requested and
     * is cancelled on failure and in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /*设置透明状态栏*/
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected void initView() {
        super.initView();
        distanceStatusBar(findViewById(R.id.fl_titleBar));

        // Applies code mode to the tabs and inputs; the field already defaults to true, but this
        // call is what sets the colors and visibility.
        setLoginType(true);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // initData caps the code field at 6 characters, so this closes the keyboard as
                // soon as the sixth digit is typed or a full code is pasted; shorter input leaves
                // it open.
                if (s.length() >= 6) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(LoginCodeActivity.this);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        InputFilter inputFilter = new BlankSpaceInputFilter();

        InputFilter lengthFilter13 = new InputFilter.LengthFilter(13);//限制数量
        // The length filter is listed first, so input is cut to 13 characters before the shared
        // second filter sees it; the password field gets its own filter and no length limit.
        etPhone.setFilters(new InputFilter[]{lengthFilter13, inputFilter});

        InputFilter lengthFilter6 = new InputFilter.LengthFilter(6);//限制数量
        etCode.setFilters(new InputFilter[]{lengthFilter6, inputFilter});

        etPwd.setFilters(new InputFilter[]{new BlankSpaceInputFilter()});

        //验证码
        timeCount = new TimeCount(60000, 1000, tvCode);

        // One confirm handler serves both modes; isCodeLogin decides at click time which validator
        // runs, so switching tabs needs no rebinding.
        tvConfirm.setClickListener(v -> {
            if (isCodeLogin) {
                loginCode();
            } else {
                loginPwd();
            }
        });

    }


    /**
     * Click entry for the back, code, tab, register and reset views, wired by
     * LoginCodeActivity_ViewBinding; it branches on the view id and does nothing for any other id.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.tv_code) {
            //短信验证码
            String strPhone = etPhone.getText().toString().trim();
            // Empty input is checked before the format so each case gets its own message: "" stops
            // at the first toast, "123" at the second.
            if (TextUtils.isEmpty(strPhone)) {
                ToastUtil.showShortToastCenter("请输入手机号码");
                return;
            }
            if (!StringUtil.isMobileNO(strPhone)) {
                ToastUtil.showShortToastCenter("您输入的手机号码格式不正确");
                return;
            }

            // The countdown starts before the request is sent, so it is already running while the
            // request is in flight.
            timeCount.start();
            LoginServiceManager.getInstance().getSmsCode(strPhone, new ReqCallback<String>() {
                @Override
                public void onFail(int error, String message) {
                    // cancel stops the countdown, and onFinish is then called directly so the
                    // timer's end state happens now instead of after the full 60 seconds.
                    timeCount.cancel();
                    timeCount.onFinish();
                    ToastUtil.showLongToastCenter(message);
                }

                @Override
                public void onSuccess(String data) {

                }
            });

        } else if (i == R.id.tv_pwd_login) {
            setLoginType(false);

        } else if (i == R.id.tv_code_login) {
            setLoginType(true);

        } else if (i == R.id.tv_register) {
            RouterUtil.Login.navToRegisterActivity();

        } else if (i == R.id.tv_reset_pwd) {
            RouterUtil.Login.navToLoginResetPwdActivity();

        }
    }

    /**
     * The active tab gets the hover color and its indicator, and only the active mode's input
     * block is shown. The indicators use INVISIBLE so they keep their space, while the input
     * blocks use GONE so the hidden one takes no room.
     */
    private void setLoginType(boolean codeLogin) {
        isCodeLogin = codeLogin;

        tvCodeLogin.setTextColor(getResources().getColor(codeLogin ? R.color.base_color_login_hover : R.color.base_color_login_nor));
        tvPwdLogin.setTextColor(getResources().getColor(codeLogin ? R.color.base_color_login_nor : R.color.base_color_login_hover));
        ivCodeLogin.setVisibility(codeLogin ? View.VISIBLE : View.INVISIBLE);
        ivPwdLogin.setVisibility(codeLogin ? View.INVISIBLE : View.VISIBLE);

        rlCodeEdit.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        llPwdEdit.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks that the phone and the code are not empty and that the agreement is checked; unlike
     * loginPwd, it does not check the phone format.
     */
    private void loginCode() {
        String phone = etPhone.getText().toString().trim();
        String code = isCodeLogin ? etCode.getText().toString().trim() : "";

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastCenter("请填写手机号！");
            return;
        }

        if (isCodeLogin && TextUtils.isEmpty(code)) {
            ToastUtil.showShortToastCenter("请填写验证码！");
            return;
        }

        // If the agreement is unchecked, the privacy dialog opens instead, and confirming it runs
        // doLoginCode directly.
        if (!agreementView.checkedOnly()) {
            showPrivacyDialog();
            return;
        }

        doLoginCode();
    }

    /**
     * Re-reads the fields when it runs instead of taking them from loginCode, because the privacy
     * dialog also calls it directly.
     */
    private void doLoginCode() {
        String phone = etPhone.getText().toString().trim();
        String code = isCodeLogin ? etCode.getText().toString().trim() : "";

        showLoading("");
        KLog.d(TAG, "loginCode phone = " + phone);
        WriteLogFileUtil.writeFileToSD(TAG, "loginCode phone = " + phone);
        HttpServiceManager.getInstance().loginCode(phone, code, new ReqCallback<LoginUserInfoBean.LoginUserDataBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean.LoginUserDataBean data) {
                KLog.d(TAG, "loginCode onSuccess  data  = " + GsonUtil.toJson(data));
                WriteLogFileUtil.writeFileToSD(TAG, "loginCode onSuccess  data  = " + GsonUtil.toJson(data));
                dismissLoading();
                //登录成功后处理
                loginSuccessBefore(0, data.getUserid(), data.getImSdkAppId());
                ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(data);
                // finishOtherActivity runs before the next screen opens, and this activity
                // finishes itself last.
                AppManager.getInstance().finishOtherActivity();
                // Only a sex value of "1" or "2" leads to the main screen; any other value, such
                // as "" or "0", posts the register-success analytics event and opens quick profile
                // setup.
                if (StringUtil.equals(data.getSex(), "1") || StringUtil.equals(data.getSex(), "2")) {
                    RouterUtil.App.navMain(-1, false);
                } else {
                    UmengUtil.postUmeng("register_result_register_success", "register_mode_phone", "attestation_phone");
                    RouterUtil.Login.navToQuickSetUserInfo(false);
                }
                finish();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.e(TAG, "onFail() called with: error = [" + error + "], message = [" + message + "]");
                WriteLogFileUtil.writeFileToSD(TAG, "onFail() called with: error = [" + error + "], message = [" + message + "]");

                dismissLoading();
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Same order as loginCode: phone, then password, then agreement, except that the phone must
     * also pass isMobileNO.
     */
    private void loginPwd() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.showShortToastCenter("手机号码不正确！");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToastCenter("密码不可以为空！");
            return;
        }

        if (!agreementView.checkedOnly()) {
            showPrivacyDialog();
            return;
        }

        doLoginPwd();
    }

    private void doLoginPwd() {
        String phone = etPhone.getText().toString().trim();
        // Only the lowercased result of Md5.encrypt on the trimmed password is sent; because of
        // the trim, "abc " and "abc" give the same value.
        String pwd = Md5.encrypt(etPwd.getText().toString().trim()).toLowerCase();

        showLoading("");
        KLog.d(TAG, "loginPwd  phone = " + phone);
        WriteLogFileUtil.writeFileToSD(TAG, "loginPwd  phone = " + phone);
        new UserService().loginPwd(phone, pwd, new ReqCallback<LoginUserInfoBean.LoginUserDataBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean.LoginUserDataBean data) {
                KLog.d(TAG, "loginPwd  onSuccess data = " + GsonUtil.toJson(data));
                WriteLogFileUtil.writeFileToSD(TAG, "loginPwd  onSuccess data = " + GsonUtil.toJson(data));
                dismissLoading();
                //登录成功后处理
                loginSuccessBefore(0, data.getUserid(), data.getImSdkAppId());
                ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(data);
                AppManager.getInstance().finishOtherActivity();
                if (StringUtil.equals(data.getSex(), "1") || StringUtil.equals(data.getSex(), "2")) {
                    RouterUtil.App.navMain(-1, false);
                } else {
                    UmengUtil.postUmeng("register_result_register_success", "register_mode_phone", "attestation_phone");
                    RouterUtil.Login.navToQuickSetUserInfo(false);
                }
                finish();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.e(TAG, "loginPwd onFail  error = " + error + ",message = " + message);
                WriteLogFileUtil.writeFileToSD(TAG, "loginPwd onFail  error = " + error + ",message = " + message);
                dismissLoading();
                ToastUtil.showShortToastCenter(message);

            }
        });

    }

    /**
     * Confirming runs the request for the current mode directly and skips loginCode and loginPwd,
     * whose checks have already passed when this dialog is shown.
     */
    private void showPrivacyDialog() {
        new ConfirmPrivacyDialog.Builder(LoginCodeActivity.this)
                .setConfirmListener(dialog1 -> {
                    if (isCodeLogin) {
                        doLoginCode();
                    } else {
                        doLoginPwd();
                    }
                }).build().show();
    }

    @Override
    protected void onDestroy() {
        // timeCount is created only in initData, so it can be null here; cancelling keeps the
        // countdown from updating tvCode after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

}
