/*
 * Signs a user in with a phone number and an SMS code. initView sets the field highlights,
 * keyboard closing and the get-code button, and initData adds input limits, creates the countdown
 * and points the confirm button at loginCode. loginCode checks the fields and the agreement, then
 * calls doLoginCode either directly or from the privacy dialog's confirm. On success, doLoginCode
 * closes other activities, routes by the returned sex value and finishes this one. timeCount stays
 * null until initData runs, and the get-code handler starts it.
 */
package com.mm.login.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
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
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.AgreementView;
import com.mm.framework.widget.ConfirmPrivacyDialog;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.login.R;
import com.mm.login.util.service.LoginServiceManager;

public class PhoneLoginActivity extends BaseLoginActivity {


    /**
     * These view fields are package-private so that PhoneLoginActivity_ViewBinding, in the same
     * package, can assign them by resource id.
     */
    EditText etPhone;
    View mPhoneNumberLine;
    EditText etCode;
    View mPhoneCodeLine;
    TextView tvCode;
    ConfirmTextView tvConfirm;
    AgreementView agreementView;
    private TimeCount timeCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // On focus the underline turns the first colour, and it returns to the second colour when
        // focus leaves, so only the active field's line stands out.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPhoneNumberLine.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPhoneCodeLine.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // initData caps the code field at 6 characters, so this fires when the sixth
                // character is entered and hides the keyboard.
                if (editable.length()>=6){
                    EmoticonsKeyboardUtils.closeSoftKeyboard(PhoneLoginActivity.this);
                }
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check comes first, so an empty field gets its own message instead of
                // the format error.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToastCenter("请输入手机号码");
                    return;
                }
                if (!StringUtil.isMobileNO(phone)) {
                    ToastUtil.showShortToastCenter("您输入的手机号码格式不正确");
                    return;
                }
                // The countdown starts once the number passes both checks, before the SMS request
                // returns.
                timeCount.start();
                LoginServiceManager.getInstance().getSmsCode(phone, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String phoneNumber) {

                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showLongToastCenter(message);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 拦截所有空格
        BlankSpaceInputFilter blankSpaceInputFilter = new BlankSpaceInputFilter();
        // The phone is capped at 13 characters and the code at 6, and both drop spaces through one
        // shared BlankSpaceInputFilter instance.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13), blankSpaceInputFilter});
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), blankSpaceInputFilter});
        // The countdown runs for 60000 ms in 1000 ms steps and is bound to the get-code text view.
        timeCount = new TimeCount(60000, 1000, tvCode);

        tvConfirm.setClickListener(view -> {
            loginCode();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the phone field, and through its focus listener the
        // highlighted underline, comes back whenever the user returns here.
        etPhone.requestFocus();

    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy so it does not keep running after the
        // activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * An empty phone or code stops with a toast. An unchecked agreement goes through the privacy
     * dialog, whose confirm makes the same login call, and otherwise it logs in directly.
     */
    private void loginCode() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastCenter("请填写手机号！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToastCenter("请填写验证码！");
            return;
        }
        if (!agreementView.checkedOnly()) {
            showPrivacyDialog();
        } else {
            doLoginCode();
        }
    }

    /**
     * The fields are read again here rather than passed in, so the dialog path sends whatever they
     * hold when the user confirms. Both callbacks dismiss the loading indicator shown below.
     */
    private void doLoginCode() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        showLoading("");
        KLog.d(TAG, "loginCode phone = " + phone);
        WriteLogFileUtil.writeFileToSD(TAG, "loginCode phone = " + phone);
        HttpServiceManager.getInstance().loginCode(phone, code, new ReqCallback<LoginUserInfoBean.LoginUserDataBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean.LoginUserDataBean data) {
                KLog.d(TAG, "loginCode onSuccess " + " data  = " + GsonUtil.toJson(data));
                WriteLogFileUtil.writeFileToSD(TAG, "loginCode" + " onSuccess " + " data  = " + GsonUtil.toJson(data));

                dismissLoading();

                // The session is prepared from the returned user id and app id before the login
                // provider receives the full data.
                loginSuccessBefore(0, data.getUserid(), data.getImSdkAppId());
                ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(data);
                AppManager.getInstance().finishOtherActivity();
                // Only sex "1" or "2" goes to the main screen. Any other value, e.g. "0", is
                // logged as a phone registration and opens quick user-info setup.
                if (StringUtil.equals(data.getSex(), "1") || StringUtil.equals(data.getSex(), "2")) {
                    RouterUtil.App.navMain(-1, false);
                } else {
                    //手机注册
                    UmengUtil.postUmeng("register_result_register_success", "register_mode_phone", "attestation_phone");
                    //修改资料
                    RouterUtil.Login.navToQuickSetUserInfo(false);
                }
                finish();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.e(TAG, "onFail() called with: error = [" + error + "], message = [" + message + "]");
                WriteLogFileUtil.writeFileToSD(TAG, "onFail() called with: error = [" + error + "], message = [" + message + "]");
                // The typed fields are kept, so after the server message the user can retry.
                dismissLoading();
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Only the confirm listener calls doLoginCode, so closing the dialog any other way sends
     * nothing.
     */
    private void showPrivacyDialog() {
        new ConfirmPrivacyDialog.Builder(this).setConfirmListener(dialog -> {
            doLoginCode();
        }).build().show();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
