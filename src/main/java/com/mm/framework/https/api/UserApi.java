/*
 * Builds user-side endpoint URLs by appending fixed PHP paths to the base domain passed in; the
 * paths fall under /register/, /setting/, /pay/, /call/ and /trends/. Every method is a stateless
 * string concatenation on one eagerly created instance, so the result depends only on baseUrl: a
 * base of "B" gives "B/trends/add_trends.php". Nothing is checked. A base ending in "/" yields a
 * doubled slash, and a null base becomes the text "null" in front of the path.
 */
package com.mm.framework.https.api;

/**
 * 用户相关接口地址，参数为主域名（Urls.baseUrl）
 */
public class UserApi {
    private static final UserApi INSTANCE = new UserApi();

    /**
     * Returns the same instance on every call; it holds no fields, so callers may keep or share it
     * freely.
     */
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
        // Kept in the user API although its path sits under /pay/, next to the PayApi endpoints.
        return baseUrl + "/pay/get_bill_url.php";
    }

    //通话记录
    public String GET_CALL_HISTORY(String baseUrl) {
        return baseUrl + "/call/call_history.php";
    }

    //某个用户的动态
    public String GET_USER_TRENDS(String baseUrl) {
        // This and the following endpoints share the /trends/ prefix, so adding one means only a
        // new path string here.
        return baseUrl + "/trends/get_user_trends.php";
    }

    //发布动态
    public String ADD_TRENDS(String baseUrl) {
        return baseUrl + "/trends/add_trends.php";
    }

    //删除动态
    public String DELETE_TRENDS(String baseUrl) {
        return baseUrl + "/trends/delete_trends.php";
    }

    //动态点赞
    public String EVALUATION_TRENDS(String baseUrl) {
        return baseUrl + "/trends/evaluation.php";
    }

    //动态评论列表
    public String QUERY_COMMENT(String baseUrl) {
        return baseUrl + "/trends/comment_list.php";
    }

    //评论 / 回复动态
    public String ADD_COMMENT(String baseUrl) {
        return baseUrl + "/trends/add_comment.php";
    }

    //评论点赞
    public String PRAISE_COMMENT(String baseUrl) {
        return baseUrl + "/trends/praise_comment.php";
    }

    //动态话题（广场话题行）
    public String DYNAMIC_TOPIC(String baseUrl) {
        return baseUrl + "/trends/topic.php";
    }

    //发布动态时的推荐话题
    public String GET_SYS_LABEL(String baseUrl) {
        return baseUrl + "/trends/sys_label.php";
    }

    //举报动态等内容
    public String ACCUSATION_DATA(String baseUrl) {
        return baseUrl + "/trends/accusation.php";
    }
}
