/*
 * Home-screen endpoint urls, each formed as the supplied base plus a fixed path. The paths span
 * the friend, message, activity, pay, user and trends server folders.
 */
package com.mm.framework.https.api;

/**
 * 首页相关接口地址，参数为主域名（Urls.baseUrl）
 */
public class HomeApi {
    private static final HomeApi INSTANCE = new HomeApi();

    public static HomeApi getInstance() {
        return INSTANCE;
    }

    //首页用户列表（按 tab 分页）
    public String GET_USER_LIST(String baseUrl) {
        // For a base B this returns B/friend/get_user_list.php, with no slash handling, so B must
        // not end in one.
        return baseUrl + "/friend/get_user_list.php";
    }

    //首页顶部推荐用户
    public String GET_USER_ONELIST(String baseUrl) {
        return baseUrl + "/friend/get_user_onelist.php";
    }

    //列表搭讪
    public String SEND_ACCOST(String baseUrl) {
        return baseUrl + "/message/send_accost.php";
    }

    //签到
    public String QIANDAO(String baseUrl) {
        return baseUrl + "/activity/qiandao.php";
    }

    //首页弹窗队列
    public String GET_HOME_WINDOW(String baseUrl) {
        return baseUrl + "/activity/home_window.php";
    }

    //首充资格
    public String GET_PAY_FIRST_STATUS(String baseUrl) {
        return baseUrl + "/pay/get_pay_first_status.php";
    }

    //举报用户
    public String ACCUSATION_USER(String baseUrl) {
        return baseUrl + "/user/accusation.php";
    }

    //广场动态列表（按 type 分页）
    public String GET_TRENDS_LIST(String baseUrl) {
        return baseUrl + "/trends/get_trends_list.php";
    }

    //广场任务
    public String SQUARE_TASK(String baseUrl) {
        return baseUrl + "/trends/square_task.php";
    }
}
