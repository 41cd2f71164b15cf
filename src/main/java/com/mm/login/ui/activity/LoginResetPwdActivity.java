/*
 * Resets a forgotten password using a phone number, an SMS code and a new password typed twice.
 * initData limits field lengths, strips blanks and prepares a 60-second countdown on the code
 * button. onViewClicked, wired by the generated binding, requests the SMS code and toggles
 * password visibility. resetPwd checks the inputs in order, hashes the password and calls the
 * reset service. It then parses the reply as a LoginInfo and either shows a success toast and
 * closes, or shows the server's message. The countdown is cancelled when the screen is destroyed.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginInfo;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeCount;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.utils.encryption.Md5;
import com.mm.framework.utils.klog.KLog;
import com.mm.login.R;
import com.mm.login.util.service.LoginServiceManager;

/**
 * 此类描述的是：忘记密码，重置密码
 * 手机号丶短信验证码+新密码
 */
@Route(path = ARouterConfig.Login.RESET_PWD)
public class LoginResetPwdActivity extends BaseLoginActivity {

    /**
     * Assigned by LoginResetPwdActivity_ViewBinding. tvCode is the get-code button, and tvConfirm
     * is bound to the view whose id is tv_register.
     */
    EditText etPhone;
    EditText etCode;
    Button tvCode;
    EditText etPwd;
    EditText etPwd2;
    TextView tvConfirm;
    ImageView ivSeePwd;
    /**
     * Counts down from 60 s in 1 s ticks, tied to the get-code button. It is created in initData
     * and is null before that runs.
     */
    private TimeCount timeCount;
    /**
     * Starts as false, so the first tap on the eye icon masks both password fields. Each later tap
     * flips it.
     */
    boolean isSee;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_pwd;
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
    protected void initView() {
        super.initView();
        distanceStatusBar(findViewById(R.id.fl_titleBar));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        BlankSpaceInputFilter blankSpaceInputFilter = new BlankSpaceInputFilter();
        // This shared array caps both password fields at 20 characters. The phone field is capped
        // at 13 and the code field at 6.
        InputFilter[] inputFilters = new InputFilter[]{blankSpaceInputFilter, new InputFilter.LengthFilter(20)};
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13), blankSpaceInputFilter});
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), blankSpaceInputFilter});
        etPwd.setFilters(inputFilters);
        etPwd2.setFilters(inputFilters);
        // 60000 ms in total with a 1000 ms tick, attached to tvCode.
        timeCount = new TimeCount(60000, 1000, tvCode);
        tvConfirm.setOnClickListener(v -> resetPwd());
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_get_code) {
            // The empty check comes first so the user sees a different prompt than for a badly
            // formatted number.
            String curPhone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(curPhone)) {
                ToastUtil.showShortToastCenter("请输入手机号码");
                return;
            }
            if (!StringUtil.isMobileNO(curPhone)) {
                ToastUtil.showShortToastCenter("您输入的手机号码格式不正确");
                return;
            }
            // The countdown starts as soon as validation passes, not when the SMS is confirmed.
            // onFail cancels it and calls onFinish directly to end it at once.
            timeCount.start();

            LoginServiceManager.getInstance().getSmsCode(curPhone, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(int error, String message) {
                    timeCount.cancel();
                    timeCount.onFinish();
                    ToastUtil.showShortToastCenter(message);
                }
            });
        } else if (view.getId() == R.id.iv_see_pwd) {
            // True means the fields are currently masked: this tap reveals both and clears the
            // flag. False masks both and sets the flag.
            if (isSee) {
                //显示密码
                etPwd.setTransformationMethod(new HideReturnsTransformationMethod());
                etPwd2.setTransformationMethod(new HideReturnsTransformationMethod());
                isSee = false;
            } else {
                etPwd.setTransformationMethod(new PasswordTransformationMethod());
                etPwd2.setTransformationMethod(new PasswordTransformationMethod());
                isSee = true;
            }
        }
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwd2 = etPwd2.getText().toString().trim();
        // Checks run in order and stop at the first failure: phone, code, both passwords present,
        // passwords equal, then length. For example, "12345" typed twice passes the equality check
        // but fails the length check, while six characters pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastCenter("请填写手机号！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToastCenter("请填写验证码！");
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            ToastUtil.showShortToastCenter("请填写密码！");
            return;
        }
        if (!StringUtil.equals(pwd, pwd2)) {
            ToastUtil.showShortToastCenter("请检查2次密码是否一致！");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.showShortToastCenter("密码需大于6位！");
            return;
        }

        // Only the lowercase MD5 of the new password is sent to the service.
        String pwd_md5 = Md5.encrypt(pwd).toLowerCase();

        // Only the phone number is written to logcat and to the SD log file; the password is not
        // logged.
        KLog.d(TAG, "resetPwd  phone = " + phone);
        WriteLogFileUtil.writeFileToSD(TAG, "resetPwd phone = " + phone);

        // Arguments are passed in the order phone, hashed password, code.
        new UserService().phoneResetPwd(phone, pwd_md5, code, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                KLog.d(TAG, "resetPwd onSuccess data = " + data);
                WriteLogFileUtil.writeFileToSD(TAG, "resetPwd onSuccess data = " + data);
                // A successful call can still be a refusal. Only an errno equal to ApiCode.SUCCESS
                // closes the screen; otherwise the server's content text is shown. If parsing
                // returns null, nothing is shown and the screen stays open.
                LoginInfo loginInfo = GsonUtil.fromJson(data, LoginInfo.class);
                if (loginInfo != null) {
                    if (loginInfo.getErrno() == ApiCode.SUCCESS) {
                        ToastUtil.showShortToastCenter(getResources().getString(R.string.pwd_reset));
                        finish();
                    } else {
                        ToastUtil.showShortToastCenter(loginInfo.getContent());
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(TAG, "onFail() called with: error = [" + error + "], message = [" + message + "]");
                WriteLogFileUtil.writeFileToSD(TAG, "onFail() called with: error = [" + error + "], message = [" + message + "]");
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // timeCount is null if initData never ran. Cancelling it stops further ticks once the
        // screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

}
