package com.mm.framework.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.ThirdLoginBean;

/**
 * 登录模块对外服务
 */
public interface LoginProvider extends IProvider {

    /**
     * 登录成功后保存会话、登录 IM
     */
    void loginSuccess(LoginUserInfoBean.LoginUserDataBean loginUserDataBean);

    /**
     * 退出登录，回到登录页
     */
    void loginOut();

    /**
     * 获取短信验证码
     */
    void getSmsCode(String phoneNo, ReqCallback<String> callback);

    /**
     * 同意协议后再初始化的 SDK
     */
    void initDelayed();

    /**
     * 微信授权
     */
    void wxchatLogin(Activity activity, ReqCallback<ThirdLoginBean> callback);
}
