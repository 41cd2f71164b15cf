/*
 * Keeps the signed-in user's session in a private SharedPreferences file behind static accessors.
 * It covers the login identity and token, profile fields, verification states, payout bindings,
 * prices and server-sent flags. Every getter opens the file through sp() and reads one key with a
 * fixed default, so a missing value comes back as an empty string, false or -1 instead of null.
 * setLogin writes the identity at sign-in and updateUserInfo later overlays the profile fields.
 * cleanLogin wipes the whole file, after which getIsLoginUser reports false because it only checks
 * the user id. All writes use apply, which updates the in-memory values at once and saves to disk
 * in the background.
 */
package com.mm.framework.data.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.utils.GsonUtil;

/**
 * 当前登录会话，保存在 SharedPreferences "user_session"
 */
public class UserSession {
    /**
     * Name of the preferences file; renaming it leaves the session stored by existing installs
     * behind, so their users would read as logged out.
     */
    private static final String NAME = "user_session";
    /**
     * Key strings as stored on disk; each getter must use the same key as its setter, and changing
     * a string drops that value for existing installs.
     */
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
    private static final String AREA = "area";
    private static final String USER_NUMBER = "user_number";

    /**
     * is_certified and verify are also written by updateUserInfo, so a later profile refresh
     * replaces values set through their own setters.
     */
    private static final String IS_CERTIFIED = "is_certified";
    private static final String VERIFY = "verify";
    private static final String HEADPHO_STATUS = "headpho_status";
    private static final String IS_WX = "is_wx";
    private static final String WX_ACCOUNT = "wx_account";
    private static final String WX_STATUS = "wx_status";
    private static final String ALIPAY_ACCOUNT = "alipay_account";
    private static final String ALIPAY_NAME = "alipay_name";
    private static final String INFO_HONGBAO = "info_hongbao";
    private static final String ACCOST_SETTING_MENU = "accost_setting_menu";
    private static final String ACCOST_PHOTO = "accost_photo";
    private static final String QQ_KEFU = "qq_kefu";
    private static final String MAKING_MONEY = "making_money";
    private static final String ADMIN = "admin";
    private static final String RECHARGE_MONEY = "recharge_money";
    private static final String CHAT_PRICE = "chat_price";
    private static final String SOUND_PRICE = "sound_price";
    private static final String VIDEO_PRICE = "video_price";
    private static final String PRICE_DESC = "price_desc";
    private static final String CAN_VIDEO = "can_video";
    private static final String CAN_VOICE = "can_voice";

    /**
     * Fetches the file from the application context on every call; Android caches the instance per
     * name, so repeated lookups stay cheap. BaseAppLication's context has to be available before
     * any accessor runs.
     */
    private static SharedPreferences sp() {
        return BaseAppLication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存登录信息
     */
    public static void setLogin(LoginUserInfoBean.LoginUserDataBean bean) {
        // Writes id, token, sex and signature in one editor so they are applied together. A null
        // getter result passed to putString removes that key, so the matching getter then returns
        // an empty string.
        SharedPreferences.Editor editor = sp().edit()
                .putString(USERID, bean.getUserid())
                .putString(PASSWORD, bean.getToken())
                .putString(SEX, bean.getSex())
                .putString(USERSIG, bean.getUsersig());
        // The phone is only written when present, so a login without one keeps any mobile stored
        // earlier instead of blanking it.
        if (!TextUtils.isEmpty(bean.getPhone())) {
            editor.putString(MOBILE, bean.getPhone());
        }
        // apply makes the values visible to later reads at once and saves asynchronously, without
        // reporting whether the disk write succeeded.
        editor.apply();
    }

    /**
     * 清除登录信息
     */
    public static void cleanLogin() {
        // Clears every key in the file, not only login data: flags such as http_call_history and
        // guide_video, the admin list and the prices also return to their defaults.
        sp().edit().clear().apply();
    }

    public static boolean getIsLoginUser() {
        // Login state rests on the user id alone; for example, a stored token with an empty id
        // still counts as logged out.
        return !TextUtils.isEmpty(getUserid());
    }

    /**
     * 登录方式：0 手机号，1 微信，2 QQ，-1 未登录
     */
    public static int getAccountType() {
        // Returns -1 when never set, including after cleanLogin.
        return sp().getInt(ACCOUNT_TYPE, -1);
    }

    public static void setAccountType(int accountType) {
        sp().edit().putInt(ACCOUNT_TYPE, accountType).apply();
    }

    public static String getUserid() {
        return sp().getString(USERID, "");
    }

    /**
     * Writing a non-empty id here is enough to make getIsLoginUser true, even with no token
     * stored.
     */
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

    /**
     * Shares the nickname key with updateUserInfo, so whichever write comes last wins.
     */
    public static void setUserNickName(String nickname) {
        sp().edit().putString(NICKNAME, nickname).apply();
    }

    /**
     * 自己的昵称
     */
    public static String getUserName() {
        return sp().getString(NICKNAME, "");
    }

    /**
     * 自己的用户号（展示用 id）
     */
    public static String getUserNumber() {
        return sp().getString(USER_NUMBER, "");
    }

    public static void setUserNumber(String userNumber) {
        sp().edit().putString(USER_NUMBER, userNumber).apply();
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
        // Reads the stored JSON, which is empty when absent, and replaces a null parse result with
        // a new bean, so callers never receive null.
        ThirdLoginBean bean = GsonUtil.fromJson(sp().getString(THIRD_LOGIN, ""), ThirdLoginBean.class);
        return bean == null ? new ThirdLoginBean() : bean;
    }

    public static void setThirdLogin(ThirdLoginBean bean) {
        // Saved as one JSON string so getThirdLogin can rebuild the whole bean.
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
        // Stored as an int, unlike the string flags elsewhere in this class.
        sp().edit().putInt(VIP, vip).apply();
    }

    /**
     * 自己资料里的地区
     */
    public static String getArea() {
        return sp().getString(AREA, "");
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
     * 用自己的资料（getUserinfoByself）更新会话
     */
    public static void updateUserInfo(PersonalInfo info) {
        // Overwrites ten profile keys in one apply and leaves user id, token and signature
        // untouched. Unlike setLogin it writes mobile even when empty, and any null field removes
        // its key, so the matching getter returns an empty string.
        sp().edit()
                .putString(MOBILE, info.mobile)
                .putString(NICKNAME, info.nickname)
                .putString(SEX, info.sex)
                .putString(HEADPHO, info.headpho)
                .putString(AREA, info.area)
                .putString(RECHARGE_UNIT, info.recharge_unit)
                .putString(INCOME_UNIT, info.income_unit)
                .putString(USER_NUMBER, info.usernum)
                .putString(IS_CERTIFIED, info.is_certified)
                .putString(VERIFY, info.verify)
                .apply();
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
        // Defaults to false, so a cleared session reads as not yet fetched.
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

    /**
     * 实名认证状态："0" 未认证，"1" 审核中，"2" 未通过，其余为已认证
     */
    public static String getIs_Certified() {
        return sp().getString(IS_CERTIFIED, "");
    }

    public static void setIs_Certified(String isCertified) {
        sp().edit().putString(IS_CERTIFIED, isCertified).apply();
    }

    /**
     * 真人认证状态："1" 审核中，"2" 被打回，"3" 已通过
     */
    public static String getVerify() {
        return sp().getString(VERIFY, "");
    }

    public static void setVerify(String verify) {
        sp().edit().putString(VERIFY, verify).apply();
    }

    /**
     * 头像审核状态，"1" 审核中
     */
    public static String getHeadPhotoStatus() {
        return sp().getString(HEADPHO_STATUS, "");
    }

    public static void setHeadPhotoStatus(String status) {
        sp().edit().putString(HEADPHO_STATUS, status).apply();
    }

    /**
     * 是否已绑定微信登录
     */
    public static boolean getIsWx() {
        return sp().getBoolean(IS_WX, false);
    }

    public static void setIsWx(boolean isWx) {
        sp().edit().putBoolean(IS_WX, isWx).apply();
    }

    /**
     * 资料里的微信号和微信认证状态（"0" 审核中）
     */
    public static void setWxAccount(String wxAccount) {
        sp().edit().putString(WX_ACCOUNT, wxAccount).apply();
    }

    public static void setWxStatus(String wxStatus) {
        sp().edit().putString(WX_STATUS, wxStatus).apply();
    }

    /**
     * 绑定的支付宝账号和姓名
     */
    public static String getAlipayAccount() {
        return sp().getString(ALIPAY_ACCOUNT, "");
    }

    public static void setAlipayAccount(String account) {
        sp().edit().putString(ALIPAY_ACCOUNT, account).apply();
    }

    public static String getAlipayName() {
        return sp().getString(ALIPAY_NAME, "");
    }

    public static void setAlipayName(String name) {
        sp().edit().putString(ALIPAY_NAME, name).apply();
    }

    /**
     * 完善资料红包，"1" 显示
     */
    public static String getInfoHongbao() {
        return sp().getString(INFO_HONGBAO, "");
    }

    public static void setInfoHongBao(String infoHongbao) {
        sp().edit().putString(INFO_HONGBAO, infoHongbao).apply();
    }

    /**
     * 搭讪设置菜单（json 数组）
     */
    public static String getAccostSettingMenu() {
        return sp().getString(ACCOST_SETTING_MENU, "");
    }

    public static void setAccostSettingMenu(String json) {
        sp().edit().putString(ACCOST_SETTING_MENU, json).apply();
    }

    /**
     * 搭讪用的照片
     */
    public static String getAccostPhoto() {
        return sp().getString(ACCOST_PHOTO, "");
    }

    public static void setAccostPhoto(String photo) {
        sp().edit().putString(ACCOST_PHOTO, photo).apply();
    }

    /**
     * QQ 客服号
     */
    public static String getQqKeFu() {
        return sp().getString(QQ_KEFU, "");
    }

    public static void setQqKeFu(String qq) {
        sp().edit().putString(QQ_KEFU, qq).apply();
    }

    /**
     * 赚钱攻略（json）
     */
    public static void setMakingMoney(String json) {
        sp().edit().putString(MAKING_MONEY, json).apply();
    }

    /**
     * 管理员（系统用户）id，每个后面跟 "&"
     */
    public static void setAdmin(String admin) {
        sp().edit().putString(ADMIN, admin).apply();
    }

    /**
     * 自己是否为系统用户（在管理员 id 里）
     */
    public static boolean isSystemUser() {
        // Checked before the split because splitting an empty admin string yields one empty
        // element; an empty user id would equal it and a logged-out user would count as a system
        // user.
        String userid = getUserid();
        if (TextUtils.isEmpty(userid)) {
            return false;
        }
        // Splits on each "&" and matches exactly. For "1001&1002&" the parts are "1001" and
        // "1002", since split drops the trailing empty part, so user "1002" is a system user and
        // "100" is not.
        for (String admin : sp().getString(ADMIN, "").split("&")) {
            if (userid.equals(admin)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 余额（我的页充值菜单上的数）
     */
    public static void setRechargemoney(String money) {
        sp().edit().putString(RECHARGE_MONEY, money).apply();
    }

    /**
     * 私信、语音、视频价格
     */
    public static String getChatPrice() {
        // Prices are kept as the given strings and are not parsed here.
        return sp().getString(CHAT_PRICE, "");
    }

    public static void setChatPrice(String price) {
        sp().edit().putString(CHAT_PRICE, price).apply();
    }

    public static String getSoundPrice() {
        return sp().getString(SOUND_PRICE, "");
    }

    public static void setSoundPrice(String price) {
        sp().edit().putString(SOUND_PRICE, price).apply();
    }

    public static String getVideoPrice() {
        return sp().getString(VIDEO_PRICE, "");
    }

    public static void setVideoPrice(String price) {
        sp().edit().putString(VIDEO_PRICE, price).apply();
    }

    /**
     * 价格说明
     */
    public static void setPriceDesc(String priceDesc) {
        sp().edit().putString(PRICE_DESC, priceDesc).apply();
    }

    /**
     * 是否接视频、语音，"1" 接
     */
    public static void setCanVideo(String canVideo) {
        sp().edit().putString(CAN_VIDEO, canVideo).apply();
    }

    public static void setCanVoice(String canVoice) {
        sp().edit().putString(CAN_VOICE, canVoice).apply();
    }
}
