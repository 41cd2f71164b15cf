package com.mm.framework.https.api;

/**
 * 用户相关接口地址，参数为主域名（Urls.baseUrl）
 */
public class UserApi {
    private static final UserApi INSTANCE = new UserApi();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    //第三方登录（没有账号时注册）
    public String USER_BY_THIRD(String baseUrl) {
        return baseUrl + "/register/third_register.php";
    }

    //重新获取腾讯IM userSig
    public String GET_NEW_USER_SIG(String baseUrl) {
        return baseUrl + "/setting/get_usersig.php";
    }

    //手机号验证码重置密码
    public String PHONE_RESET_PWD(String baseUrl) {
        return baseUrl + "/register/reset_pwd.php";
    }

    //验证码绑定手机号
    public String BIND_PHONE(String baseUrl) {
        return baseUrl + "/register/bind_mobile.php";
    }

    //秒验一键绑定手机号
    public String MOBTECH_BIND(String baseUrl) {
        return baseUrl + "/register/mobtech_bind.php";
    }

    //随机昵称和头像
    public String GET_NICKNAME(String baseUrl) {
        return baseUrl + "/register/get_nickname.php";
    }

    //收支明细入口（名称和网页地址）
    public String GET_BILL_URL(String baseUrl) {
        return baseUrl + "/pay/get_bill_url.php";
    }

    //通话记录
    public String GET_CALL_HISTORY(String baseUrl) {
        return baseUrl + "/call/call_history.php";
    }
}
