package com.mm.framework.data.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.utils.GsonUtil;

/**
 * 当前登录会话，保存在 SharedPreferences "user_session"
 */
public class UserSession {
    private static final String NAME = "user_session";
    private static final String ACCOUNT_TYPE = "account_type";
    private static final String USERID = "userid";
    /**
     * 登录 token，自动登录时作为密码
     */
    private static final String PASSWORD = "password";
    private static final String MOBILE = "mobile";
    private static final String SEX = "sex";
    private static final String USERSIG = "usersig";
    private static final String THIRD_LOGIN = "third_login";
    private static final String FLOAT_ACTIVITY_CHAT = "float_activity_chat";
    private static final String VIP = "vip";
    private static final String HEADPHO = "headpho";
    private static final String RECHARGE_UNIT = "recharge_unit";
    private static final String INCOME_UNIT = "income_unit";
    private static final String NICKNAME = "nickname";
    private static final String FAMILY_SHOW = "family_show";
    private static final String HTTP_CALL_HISTORY = "http_call_history";
    private static final String GUIDE_VIDEO = "guide_video";

    private static SharedPreferences sp() {
        return BaseAppLication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存登录信息
     */
    public static void setLogin(LoginUserInfoBean.LoginUserDataBean bean) {
        SharedPreferences.Editor editor = sp().edit()
                .putString(USERID, bean.getUserid())
                .putString(PASSWORD, bean.getToken())
                .putString(SEX, bean.getSex())
                .putString(USERSIG, bean.getUsersig());
        if (!TextUtils.isEmpty(bean.getPhone())) {
            editor.putString(MOBILE, bean.getPhone());
        }
        editor.apply();
    }

    /**
     * 清除登录信息
     */
    public static void cleanLogin() {
        sp().edit().clear().apply();
    }

    public static boolean getIsLoginUser() {
        return !TextUtils.isEmpty(getUserid());
    }

    /**
     * 登录方式：0 手机号，1 微信，2 QQ，-1 未登录
     */
    public static int getAccountType() {
        return sp().getInt(ACCOUNT_TYPE, -1);
    }

    public static void setAccountType(int accountType) {
        sp().edit().putInt(ACCOUNT_TYPE, accountType).apply();
    }

    public static String getUserid() {
        return sp().getString(USERID, "");
    }

    public static void setUserid(String userid) {
        sp().edit().putString(USERID, userid).apply();
    }

    public static String getPassword() {
        return sp().getString(PASSWORD, "");
    }

    public static void setPassword(String password) {
        sp().edit().putString(PASSWORD, password).apply();
    }

    public static String getMobile() {
        return sp().getString(MOBILE, "");
    }

    public static void setMobile(String mobile) {
        sp().edit().putString(MOBILE, mobile).apply();
    }

    public static String getUserSex() {
        return sp().getString(SEX, "");
    }

    public static void setUserSex(String sex) {
        sp().edit().putString(SEX, sex).apply();
    }

    public static void setUserNickName(String nickname) {
        sp().edit().putString(NICKNAME, nickname).apply();
    }

    /**
     * 自己的昵称
     */
    public static String getUserName() {
        return sp().getString(NICKNAME, "");
    }

    public static String getUsersig() {
        return sp().getString(USERSIG, "");
    }

    public static void setUsersig(String usersig) {
        sp().edit().putString(USERSIG, usersig).apply();
    }

    /**
     * 第三方登录信息，没有时返回空对象
     */
    public static ThirdLoginBean getThirdLogin() {
        ThirdLoginBean bean = GsonUtil.fromJson(sp().getString(THIRD_LOGIN, ""), ThirdLoginBean.class);
        return bean == null ? new ThirdLoginBean() : bean;
    }

    public static void setThirdLogin(ThirdLoginBean bean) {
        sp().edit().putString(THIRD_LOGIN, GsonUtil.toJson(bean)).apply();
    }

    /**
     * 活动小窗聊天
     */
    public static void setFloatActivityChat(String value) {
        sp().edit().putString(FLOAT_ACTIVITY_CHAT, value).apply();
    }

    public static String getFloatActivityChat() {
        return sp().getString(FLOAT_ACTIVITY_CHAT, "");
    }

    /**
     * VIP 状态，1 为 VIP
     */
    public static void setVip(int vip) {
        sp().edit().putInt(VIP, vip).apply();
    }

    public static String getSelfHeadpho() {
        return sp().getString(HEADPHO, "");
    }

    public static void setSelfHeadpho(String headpho) {
        sp().edit().putString(HEADPHO, headpho).apply();
    }

    /**
     * 充值货币单位（如金币），由 updateUserInfo 从自己的资料写入
     */
    public static String getRechargeUnit() {
        return sp().getString(RECHARGE_UNIT, "");
    }

    /**
     * 收益单位
     */
    public static String getIncomeUnit() {
        return sp().getString(INCOME_UNIT, "");
    }

    /**
     * 是否显示家族入口（"1" 显示）
     */
    public static String getFamilyShow() {
        return sp().getString(FAMILY_SHOW, "");
    }

    public static void setFamilyShow(String familyShow) {
        sp().edit().putString(FAMILY_SHOW, familyShow).apply();
    }

    /**
     * 是否已从接口取过通话记录，取过之后只读本地
     */
    public static boolean getHttpCallHistory() {
        return sp().getBoolean(HTTP_CALL_HISTORY, false);
    }

    public static void setHttpCallHistory(boolean httpCallHistory) {
        sp().edit().putBoolean(HTTP_CALL_HISTORY, httpCallHistory).apply();
    }

    /**
     * 领到免费视频卡后首页显示一键视频引导
     */
    public static boolean getGuideVideo() {
        return sp().getBoolean(GUIDE_VIDEO, false);
    }

    public static void setGuideVideo(boolean guideVideo) {
        sp().edit().putBoolean(GUIDE_VIDEO, guideVideo).apply();
    }
}
