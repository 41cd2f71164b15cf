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
}
