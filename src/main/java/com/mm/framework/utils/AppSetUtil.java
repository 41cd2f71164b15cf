/*
 * Reads and writes the app's persistent settings, all kept in one private SharedPreferences file
 * named by NAME. Every accessor opens that file through sp(). Every setter commits with apply(),
 * so later reads see the new value at once while the disk write happens in the background. A key
 * that was never written falls back to the default hard-coded in its getter, mostly 0 or false,
 * with a few defaulting to true or to a value the caller passes. Doubles such as the location
 * coordinates are stored as the raw bits of a long, because SharedPreferences has no double type.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.framework.base.BaseAppLication;

/**
 * app 设置项，保存在 SharedPreferences "app_setting"
 */
public class AppSetUtil {
    /**
     * The file name and key strings below are what is stored on disk; renaming one makes existing
     * installs read the getter's default instead of the saved value.
     */
    private static final String NAME = "app_setting";
    private static final String FIRST_OPEN_TIME = "first_open_time";
    private static final String FAST_LOGIN_MODE = "fast_login_mode";
    private static final String OPEN_LIVE = "open_live";
    private static final String OPEN_LIVE_TAB = "open_live_tab";
    private static final String OLD_BEAUTY = "old_beauty";
    private static final String CHAT_UNREAD_FLOAT = "chat_unread_float";
    private static final String MESSAGE_CONVASATION_CLEAN_SIZE = "message_convasation_clean_size";
    private static final String MESSAGE_CONVASATION_CHECK_TIME = "message_convasation_check_time";
    private static final String AGREE_USER_AGREEMENT = "agree_user_agreement";
    private static final String IM_APP_ID = "im_app_id";
    private static final String PAY_RECHARGE = "pay_recharge";
    private static final String BEAUTY_LEVEL = "beauty_level";
    private static final String WHITENESS_LEVEL = "whiteness_level";
    private static final String RUDDINESS_LEVEL = "ruddiness_level";
    private static final String TOUTIAO_LAST_ID = "toutiao_last_id";
    private static final String LOCATION_LATITUDE = "location_latitude";
    private static final String LOCATION_LONGITUDE = "location_longitude";
    private static final String LOCATION_CITY = "location_city";
    private static final String CALL_ANIMAL = "call_animal";
    private static final String ACCOST_HINT = "accost_hint";
    private static final String ORGANIZING_DATA_TIME = "organizing_data_time";

    /**
     * Goes through BaseAppLication.getContext() on every call, so no caller has to pass a Context.
     */
    private static SharedPreferences sp() {
        return BaseAppLication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 首次打开 app 时间，未记录为 0
     */
    public static long getFirstOpenTime() {
        return sp().getLong(FIRST_OPEN_TIME, 0L);
    }

    public static void setFirstOpenTime(long time) {
        sp().edit().putLong(FIRST_OPEN_TIME, time).apply();
    }

    /**
     * 一键登录方式
     */
    public static void setFastLoginMode(int mode) {
        sp().edit().putInt(FAST_LOGIN_MODE, mode).apply();
    }

    public static int getFastLoginMode() {
        return sp().getInt(FAST_LOGIN_MODE, 0);
    }

    /**
     * 是否开启直播
     */
    public static void setOpenLive(boolean open) {
        sp().edit().putBoolean(OPEN_LIVE, open).apply();
    }

    public static boolean getOpenLive() {
        return sp().getBoolean(OPEN_LIVE, false);
    }

    /**
     * 是否显示直播 tab
     */
    public static void setOpenLiveTab(boolean open) {
        sp().edit().putBoolean(OPEN_LIVE_TAB, open).apply();
    }

    public static boolean getOpenLiveTab() {
        return sp().getBoolean(OPEN_LIVE_TAB, false);
    }

    /**
     * 是否用旧美颜（新美颜资源下载完成前为 true）
     */
    public static void setOldBeauty(boolean old) {
        sp().edit().putBoolean(OLD_BEAUTY, old).apply();
    }

    /**
     * Reads the same OLD_BEAUTY flag as getOldBeauty and inverts it; with the default true, a
     * fresh install reports false here until setOldBeauty(false) is stored.
     */
    public static boolean isNewBeauty() {
        return !sp().getBoolean(OLD_BEAUTY, true);
    }

    /**
     * 聊天未读快捷回复浮窗
     */
    public static void setChatUnreadFloat(boolean show) {
        sp().edit().putBoolean(CHAT_UNREAD_FLOAT, show).apply();
    }

    /**
     * 会话清理提示数
     */
    public static void setMessageConvasationCleanSize(int size) {
        sp().edit().putInt(MESSAGE_CONVASATION_CLEAN_SIZE, size).apply();
    }

    /**
     * The caller chooses the fallback: with nothing stored, getMessageConvasationCleanSize(500)
     * returns 500.
     */
    public static int getMessageConvasationCleanSize(int def) {
        return sp().getInt(MESSAGE_CONVASATION_CLEAN_SIZE, def);
    }

    /**
     * 上次检查会话数量（智能清理）的时间
     */
    public static void setMessageConvasationCheckTime(long time) {
        sp().edit().putLong(MESSAGE_CONVASATION_CHECK_TIME, time).apply();
    }

    public static long getMessageConvasationCheckTime() {
        // Returns 0 when no check time has been recorded yet.
        return sp().getLong(MESSAGE_CONVASATION_CHECK_TIME, 0);
    }

    /**
     * 是否已同意用户协议
     */
    public static boolean getAgreeUserAgreement() {
        return sp().getBoolean(AGREE_USER_AGREEMENT, false);
    }

    public static void setAgreeUserAgreement(boolean agree) {
        sp().edit().putBoolean(AGREE_USER_AGREEMENT, agree).apply();
    }

    /**
     * 腾讯 IM sdkAppId
     */
    public static int getImAppId() {
        // Returns 0 until setImAppid has stored a value.
        return sp().getInt(IM_APP_ID, 0);
    }

    public static void setImAppid(int appId) {
        sp().edit().putInt(IM_APP_ID, appId).apply();
    }

    /**
     * 是否已上报过首次充值
     */
    public static boolean getPayRecharge() {
        // Stays false until setPayRecharge(true) is stored; clearing app data removes the file and
        // resets it.
        return sp().getBoolean(PAY_RECHARGE, false);
    }

    public static void setPayRecharge(boolean recharge) {
        sp().edit().putBoolean(PAY_RECHARGE, recharge).apply();
    }

    /**
     * 美颜等级 0-100
     */
    public static int getBeautyLevel() {
        return sp().getInt(BEAUTY_LEVEL, 0);
    }

    /**
     * No range check is made here, so whatever level the caller passes is stored; the same holds
     * for the whitening and ruddiness levels.
     */
    public static void putBeautyLevel(int level) {
        sp().edit().putInt(BEAUTY_LEVEL, level).apply();
    }

    /**
     * 美白等级 0-100
     */
    public static int getWhitenessLevel() {
        return sp().getInt(WHITENESS_LEVEL, 0);
    }

    public static void putWhitenessLevel(int level) {
        sp().edit().putInt(WHITENESS_LEVEL, level).apply();
    }

    /**
     * 红润等级 0-100
     */
    public static int getRuddinessLevel() {
        return sp().getInt(RUDDINESS_LEVEL, 0);
    }

    public static void putRuddinessLevel(int level) {
        sp().edit().putInt(RUDDINESS_LEVEL, level).apply();
    }

    /**
     * 首页头条已取到的最后一条 id
     */
    public static int getTouTiaoLastId() {
        // Returns 0 when no id has been stored yet.
        return sp().getInt(TOUTIAO_LAST_ID, 0);
    }

    public static void setTouTiaoLastId(int id) {
        sp().edit().putInt(TOUTIAO_LAST_ID, id).apply();
    }

    /**
     * 最近一次定位的纬度 / 经度，没有定位过为 0
     */
    public static double getLocationLatitude() {
        // Decodes the long written by setLocation back to a double; an unset key gives 0L, whose
        // bits decode to 0.0.
        return Double.longBitsToDouble(sp().getLong(LOCATION_LATITUDE, 0L));
    }

    public static double getLocationLongitude() {
        return Double.longBitsToDouble(sp().getLong(LOCATION_LONGITUDE, 0L));
    }

    /**
     * 最近一次定位的城市，没有时返回 def
     */
    public static String getLocationCity(String def) {
        return sp().getString(LOCATION_CITY, def);
    }

    /**
     * 保存定位结果，city 为空时不改城市
     */
    public static void setLocation(double latitude, double longitude, String city) {
        // Both coordinates and the city go into one editor and one apply(), so they are saved
        // together; doubleToRawLongBits keeps the exact bit pattern, so 31.2304 reads back as
        // exactly 31.2304.
        SharedPreferences.Editor editor = sp().edit()
                .putLong(LOCATION_LATITUDE, Double.doubleToRawLongBits(latitude))
                .putLong(LOCATION_LONGITUDE, Double.doubleToRawLongBits(longitude));
        // Null is treated the same as an empty city.
        if (city != null && !city.isEmpty()) {
            editor.putString(LOCATION_CITY, city);
        }
        editor.apply();
    }

    /**
     * Always the opposite of isNewBeauty(), since both read OLD_BEAUTY with the same default true.
     */
    public static boolean getOldBeauty() {
        return sp().getBoolean(OLD_BEAUTY, true);
    }

    /**
     * 资料页通话按钮的提示动画，打过电话后不再显示
     */
    public static boolean getCallAniaml() {
        // Defaults to true, so the animation shows until setCallAniaml(false) is stored.
        return sp().getBoolean(CALL_ANIMAL, true);
    }

    public static void setCallAniaml(boolean show) {
        sp().edit().putBoolean(CALL_ANIMAL, show).apply();
    }

    /**
     * 搭讪设置提示，弹过一次后为 false
     */
    public static void setAccostHint(boolean hint) {
        sp().edit().putBoolean(ACCOST_HINT, hint).apply();
    }

    /**
     * 上次弹完善资料提示的时间（毫秒），未弹过为 0
     */
    public static long getOrganizingDataTime() {
        return sp().getLong(ORGANIZING_DATA_TIME, 0L);
    }

    public static void setOrganizingDataTime(long time) {
        sp().edit().putLong(ORGANIZING_DATA_TIME, time).apply();
    }
}
