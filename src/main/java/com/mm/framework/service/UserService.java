package com.mm.framework.service;

import com.lzy.okgo.OkGo;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.https.api.UserApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.response.CommonResponse;

/**
 * 用户相关接口
 */
public class UserService {

    /**
     * 手机号密码登录（自动登录时 password 为保存的登录密码/token）
     */
    public void loginPwd(String mobile, String password, ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        OkGo.<String>post(Urls.USER_LOGIN())
                .params("mobile", mobile)
                .params("password", password)
                .execute(HttpServiceManager.loginCallback(Urls.USER_LOGIN(), callback));
    }

    /**
     * 秒验一键登录：用运营商 token 换取用户信息
     */
    public void loginFast(String token, String opToken, String operator, ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        OkGo.<String>post(Urls.MOBTECH())
                .params("token", token)
                .params("opToken", opToken)
                .params("operator", operator)
                .execute(HttpServiceManager.loginCallback(Urls.MOBTECH(), callback));
    }

    /**
     * 重新获取腾讯IM userSig，data 为新的 userSig
     */
    public void getNewUserSig(String userid, ReqCallback<String> callback) {
        String url = UserApi.getInstance().GET_NEW_USER_SIG(Urls.baseUrl);
        OkGo.<CommonResponse<String>>post(url)
                .params("userid", userid)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<String>>(url, callback) {
                });
    }
}
