/*
 * Registers an account with a phone number, an SMS code and a password typed twice, and is reached
 * through an ARouter path. onCreate binds views with ButterKnife and joins EventBus, and onClick
 * dispatches the register, get-code, eye-icon, back and go-login taps. register validates the
 * input, hashes the password with MD5, sends it, and on success stores session values and routes
 * by the returned sex. The back key and the left title action open fast login, while the back icon
 * and go-login link only finish. onDestroy stops the countdown, closes the progress dialog and
 * leaves EventBus.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.LoginBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.login.event.LoginEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.ProgressDialogUtils;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeCount;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.utils.encryption.Md5;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.AgreementView;
import com.mm.login.R;
import com.mm.login.util.service.LoginServiceManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = ARouterConfig.Login.REGISTER)
public class RegisterActivity extends BaseLoginActivity implements View.OnClickListener{
    /**
     * These are sent unchanged with every registration, since nothing on this screen changes them.
     */
    private String sex = "0";
    /**
     * register fills these from the fields, and pwd is overwritten with its MD5 string once
     * validation passes.
     */
    private String phone, code, pwd, password;
    private String invite_num = "";
    /**
     * Flipped on each eye-icon tap and starts false. While true, the next tap shows both password
     * fields as plain text, and while false it masks them.
     */
    boolean isSee;
    private TimeCount timeCount;
    EditText et_phone, et_code, et_pwd, et_pwd_s;
    Button btn_get_code;
    ImageView iv_see_pwd;
    AgreementView agreementView;
    /**
     * Read from the sys_setting preferences in initView, or empty when not stored.
     */
    String protocol_url;

    private void register() {
        // Returns before reading any field when agreementView.checked() is false.
        if (!agreementView.checked()) {
            return;
        }
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();//密码
        password = et_pwd_s.getText().toString().trim();//密码
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToastCenter("请填写验证码！");
            return;
        }

        // Both passwords must be non-empty, equal and at least 6 characters. "12345" typed twice
        // is rejected, while "123456" typed twice passes and is replaced by its lowercased MD5
        // string.
        if (!(TextUtils.isEmpty(pwd)) && !(TextUtils.isEmpty(password))) {
            if (!StringUtil.equals(pwd, password)) {
                ToastUtil.showShortToastCenter("请检查2次密码是否一致！");
                return;
            }
            if (pwd.length() < 6) {
                ToastUtil.showShortToastCenter("密码需大于6位！");
                return;
            } else {
                pwd = Md5.encrypt(pwd).toLowerCase();
            }
        } else {
            ToastUtil.showShortToastCenter("请填写密码！");
            return;
        }
        // This dialog stays up until a callback closes it or onDestroy does.
        ProgressDialogUtils.showProgressDialog2(this, "正在注册中...");
        KLog.d(TAG, "registerPhone " + " phone = " + phone + ",sex = " + sex);
        WriteLogFileUtil.writeFileToSD(TAG, "registerPhone " + " phone = " + phone + ",sex = " + sex);
        HttpServiceManager.getInstance().registerPhone(phone, pwd, code, sex, invite_num, new ReqCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                KLog.d(TAG, "registerPhone " + " onSuccess" + " data = " + GsonUtil.toJson(data));
                WriteLogFileUtil.writeFileToSD(TAG, "registerPhone " + " onSuccess" + " data = " + GsonUtil.toJson(data));

                ProgressDialogUtils.closeProgressDialog();

                // The session gets the user id, signature, sex and token from the response, with
                // the token stored through setPassword. userid and usersig are joined with "" to
                // turn them into strings.
                loginSuccessBefore(0, data.getUserid(), data.getImSdkAppId());
                UserSession.setUserNickName(data.getNickname());
                RouterUtil.Call.getProvider().setBeautyJson(data.getBeauty());
                UserSession.setUserid("" + data.getUserid());
                UserSession.setUsersig("" + data.getUsersig());
                UserSession.setUserSex(data.getSex());
                UserSession.setPassword(data.getToken());
                BaseAppLication.setAppExamine(data.isExamine());

                // Unlike phone login, the provider receives null here rather than the response
                // data.
                ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(null);
                // Only sex "2" or "1" opens the main screen with 0. Any other value logs a phone
                // registration event and opens quick user-info setup, and both branches finish
                // this page.
                if (StringUtil.equals(data.getSex(), "2") || StringUtil.equals(data.getSex(), "1")) {
                    RouterUtil.App.navMain(0, false);
                    finish();
                } else {
                    UmengUtil.postUmeng("register_result_register_success", "register_mode_phone", "attestation_phone");
                    RouterUtil.Login.navToQuickSetUserInfo(false);
                    finish();
                }
            }

            @Override
            public void onFail(int error, String message) {
                KLog.e(TAG, "registerPhone " + " onFail error =" + error + ",message = " + message);
                WriteLogFileUtil.writeFileToSD(TAG, "registerPhone " + " onFail error =" + error + ",message = " + message);
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showShortToastCenter(message);
                
            }
        });
    }

    @Override
    public void left_1_click(boolean isRight) {
        RouterUtil.Login.navToLoginFastActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 当点击了键盘上的“后退”按钮
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RouterUtil.Login.navToLoginFastActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        distanceStatusBar(findViewById(R.id.fl_titleBar));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_gologin).setOnClickListener(this);
        //开启调试模式
        UMConfigure.setLogEnabled(true);
        protocol_url = new SPUtil("sys_setting").getString("protocol_url", "");
        // The countdown runs for 60000 ms in 1000 ms steps and is bound to the get-code button.
        timeCount = new TimeCount(60000, 1000, btn_get_code);
        iv_see_pwd.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        // 拦截所有空格
        BlankSpaceInputFilter blankSpaceInputFilter = new BlankSpaceInputFilter();
        // Phone and code get only the space filter, with no length cap, while both password fields
        // also cap at 20 characters. All four fields share one space-filter instance.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        InputFilter[] filters = { blankSpaceInputFilter };
        InputFilter[] pwdFilters = { blankSpaceInputFilter, lengthFilter };
        et_phone.setFilters(filters);
        et_code.setFilters(filters);
        et_pwd.setFilters(pwdFilters);
        et_pwd_s.setFilters(pwdFilters);
        agreementView.setChecked(Config.registerIsSelectAgreement);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the package-private view fields through RegisterActivity_ViewBinding, and the
        // EventBus registration below is undone in onDestroy.
        ButterKnife.bind(this);
        // EventBus 注册
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register) {
            register();
        } else if (id == R.id.btn_get_code) {
            String ccNumber = "+86";
            phone = et_phone.getText().toString().trim();
            // The countdown starts only after checkPhoneNum passes, before the SMS request
            // returns.
            if (checkPhoneNum(phone, ccNumber)) {
                timeCount.start();
                LoginServiceManager.getInstance().getSmsCode(phone, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String phoneNumber) {

                    }

                    @Override
                    public void onFail(int error, String message) {
                        // On failure the countdown is cancelled and its finish step runs at once,
                        // so the button gets its end state now rather than after 60000 ms.
                        timeCount.cancel();
                        timeCount.onFinish();
                        ToastUtil.showShortToastCenter(message);

                    }
                });
            }
        } else if (id == R.id.iv_see_pwd) {
            if (isSee) {//密码可以隐藏
                et_pwd.setTransformationMethod(new HideReturnsTransformationMethod());
                et_pwd_s.setTransformationMethod(new HideReturnsTransformationMethod());
                isSee = false;
            } else {//密码可以全显
                et_pwd.setTransformationMethod(new PasswordTransformationMethod());
                et_pwd_s.setTransformationMethod(new PasswordTransformationMethod());
                isSee = true;
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_gologin) {
          finish();
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty, then
     * a length other than 11, then the pattern. The pattern wants 1, a digit from 3 to 9, then
     * nine more digits, so "13000000000" passes and "12000000000" fails on its second digit.
     */
    private boolean checkPhoneNum(String phoneNum, String cc) {
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (phoneNum.length() != 11) {
            Toast.makeText(this, "手机号码长度不对", Toast.LENGTH_SHORT).show();
            return false;
        }

        String rule = "^1(3|5|7|8|4|6|9)\\d{9}";
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(phoneNum);

        if (!m.matches()) {
            Toast.makeText(this, "您输入的手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, this stops the countdown, closes any progress dialog left by a
        // pending registration and unregisters from EventBus to match onCreate.
        if (timeCount != null) {
            timeCount.cancel();
        }
        dismissDialog();
        // EventBus 反注册
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    // 收到关闭事件时结束当前页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(LoginEvent.CloseEvent event) {
        // Delivered on the main thread, and only an event whose flag is true finishes the page.
        if (event.getIsClose()) {
            finish();
        }
    }

    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }
}
