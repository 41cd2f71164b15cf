/*
 * Logs a user in with a phone number and password. The generated binding fills the views, initView
 * strips blank spaces from both inputs, and the confirm button runs phoneLogin. phoneLogin checks
 * the agreement box, the number format and an empty password, then hashes the password and calls
 * the login service. On success the login is passed to the login provider, other screens are
 * closed, and the user goes either to the main screen or, if no sex is set, to the profile setup
 * screen.
 */
package com.mm.login.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.utils.encryption.Md5;
import com.mm.framework.widget.AgreementView;
import com.mm.login.R;

/**
 * 此类描述的是：手机号密码登录
 */
public class LoginPwdActivity extends BaseLoginActivity {

    /**
     * These fields are assigned by LoginPwdActivity_ViewBinding and stay null until that binding
     * runs.
     */
    EditText etPhone;
    EditText etPwd;
    TextView tvRegister;
    TextView tv_reset_pwd;
    TextView tv_confirm;
    AgreementView agreementView;
    View viewMask;
    RecyclerView rvBg;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone.setFilters(new InputFilter[]{new BlankSpaceInputFilter()});
        etPwd.setFilters(new InputFilter[]{new BlankSpaceInputFilter()});
    }

    @Override
    protected void initData() {
        super.initData();
        tv_confirm.setOnClickListener(v -> phoneLogin());
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * The generated binding wires this to the back, register and reset-password views. The confirm
     * button is handled separately through the lambda in initData.
     */
    public void onViewClicked(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_register) {
            RouterUtil.Login.navToRegisterActivity();
        } else if (v.getId() == R.id.tv_reset_pwd) {
            RouterUtil.Login.navToLoginResetPwdActivity();
        }
    }

    private void phoneLogin() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // If the agreement is unchecked, this method returns without showing any toast of its own.
        if (!agreementView.checked()) {
            return;
        }
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.showShortToastCenter("手机号码不正确！");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToastCenter("密码不可以为空！");
            return;
        }
        // Only the lowercase MD5 of the password is passed on to login.
        login(phone, Md5.encrypt(pwd).toLowerCase());
    }

    private void login(String phone, String pwd) {
        showLoading("");
        new UserService().loginPwd(phone, pwd, new ReqCallback<LoginUserInfoBean.LoginUserDataBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean.LoginUserDataBean data) {
                dismissLoading();
                // loginSuccessBefore runs with the user id and IM app id before the login provider
                // is told about the login.
                loginSuccessBefore(0,data.getUserid(), data.getImSdkAppId());
                ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(data);
                AppManager.getInstance().finishOtherActivity();
                // A sex of "1" or "2" means it has already been chosen. Any other value sends an
                // analytics event and opens the profile setup screen.
                if (StringUtil.equals(data.getSex(), "1") || StringUtil.equals(data.getSex(), "2")) {
                    //性别已经选择，回到首页
                    RouterUtil.App.navMain(-1, false);
                } else {
                    UmengUtil.postUmeng("register_result_register_success","register_mode_phone","attestation_phone");
                    //性别没填写，去填写
                    RouterUtil.Login.navToQuickSetUserInfo(false);
                }
                finish();
            }

            @Override
            public void onFail(int error, String message) {
                // Loading is dismissed on both outcomes, so the indicator never outlives the
                // request.
                dismissLoading();
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
