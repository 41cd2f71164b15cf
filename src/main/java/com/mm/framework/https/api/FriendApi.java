/*
 * Builds friend-relation endpoint urls by appending fixed paths to the given base. The singleton
 * holds no state, so every method is a plain string concatenation.
 */
package com.mm.framework.https.api;

/**
 * 好友关系接口地址，参数为主域名（Urls.baseUrl）
 */
public class FriendApi {
    /**
     * Eager singleton created at class load. The url methods are instance methods, so callers
     * reach them through getInstance.
     */
    private static final FriendApi INSTANCE = new FriendApi();

    public static FriendApi getInstance() {
        return INSTANCE;
    }

    //解除屏蔽
    public String REVERT_DENIAL(String baseUrl) {
        // No separator is added. The base must lack a trailing slash, or the result contains a
        // double slash. A null base produces a url starting with "null".
        return baseUrl + "/friend/revert_denial.php";
    }

    //用户端解除关注关系
    public String RELIEVE_USER_FRIENDLY(String baseUrl) {
        return baseUrl + "/friend/relieve_user_friendly.php";
    }

    //屏蔽列表
    public String GET_DENIAL_LIST(String baseUrl) {
        return baseUrl + "/friend/denial_list.php";
    }

    //上报麦位状态
    public String GET_TICK_NUM(String baseUrl) {
        return baseUrl + "/friend/get_tick_num.php";
    }

    //取消关注
    public String CANCEL_FOLLOW_USER(String baseUrl) {
        return baseUrl + "/friend/cancel_followuser.php";
    }

    //移除粉丝
    public String DELETE_FOLLOWER_USER(String baseUrl) {
        return baseUrl + "/friend/delete_follower_user.php";
    }

    //亲密关系好友列表
    public String GET_INTIMATE_LIST(String baseUrl) {
        return baseUrl + "/friend/intimate_list.php";
    }
}
