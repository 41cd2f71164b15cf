/*
 * Wraps one SharedPreferences file per instance, opened in private mode from the application
 * context, with typed put and get calls, and collects the key names stored elsewhere. Every put
 * opens a fresh editor and finishes it with apply, so the disk write is queued but later reads see
 * the value at once. The static helpers build a new instance on each call for the sys_setting and
 * isfrist files, so they share no state beyond the file itself.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.framework.base.BaseAppLication;

/**
 * SharedPreferences 封装，name 为文件名（如 "sys_setting"）
 */
public class SPUtil {
    /**
     * 最后一次打开 app 的时间
     */
    public static final String KEY_LAST_OPEN_APP_TIME = "key_last_open_app_time";
    /**
     * 当日打开 app 次数
     */
    public static final String KEY_DAY_OPEN_NUMBER = "key_day_open_number";
    /**
     * 当日权限提示次数
     */
    public static final String KEY_DAY_RERMISSION_NUMBER = "key_day_rermission_number";
    /**
     * 当日提示次数，当日第一次打开时清零
     */
    public static final String KEY_DAY_TIPS_NUMBER = "key_day_tips_number";
    /**
     * 最后登录的用户 id
     */
    public static final String KEY_LAST_LOGIN_USER_ID = "key_last_login_user_id";
    /**
     * 新用户注册时间
     */
    public static final String KEY_NEW_USER_TIME = "key_new_user_time";
    /**
     * 启动图标
     */
    public static final String KEY_STARTUP_ICON = "key_startup_icon";
    /**
     * 是否捕获崩溃
     */
    public static final String KEY_CRASH_HANDLER = "key_crash_handler";
    /**
     * 聊天亲密度是否显示
     */
    public static final String CHAT_INTIMACY_IS_SHOW = "chat_intimacy_is_show";
    /**
     * 又拍云上传配置
     */
    public static final String UPYUN_BUCKET_NAME = "upyun_bucket_name";
    public static final String UPYUN_USER_NAME = "upyun_user_name";
    public static final String UPYUN_PASSWORD = "upyun_password";
    public static final String UPYUN_FILE_HEAD = "upyun_file_head";
    /**
     * 拒接快捷回复（文件名）
     */
    public static final String REFUSEMESSAGE = "refusemessage";
    /**
     * 不再提醒更新的版本（sys_setting，存版本标题）
     */
    public static final String APP_UPDATE_REMIND = "app_update_remind";
    /**
     * 系统设置（sys_setting）：新消息提示音、震动，来电铃声、震动，1 开启
     */
    public static final String NEW_MESSAGE_VOICE = "new_message_voice";
    public static final String NEW_MESSAGE_VIRBRATOR = "new_message_virbrator";
    public static final String NEW_CALL_VOICE = "new_call_voice";
    public static final String NEW_CALL_VIRBRATOR = "new_call_virbrator";
    /**
     * 系统设置（sys_setting）：本地推送开关，1 开启，0 关闭
     */
    public static final String NEW_PUSH = "new_push";

    /**
     * Bound once in the constructor; every read and write of this instance goes to that same file.
     */
    private final SharedPreferences sp;

    public SPUtil(String name) {
        // getSharedPreferences creates the file on first use, so any name is accepted; the context
        // comes from BaseAppLication, which must already be available when an SPUtil is built.
        sp = BaseAppLication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply queues the disk write, and a getString right after this call still sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        // Values are stored typed: a key written with put(int) must be read with getInt, or
        // SharedPreferences throws ClassCastException.
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key returns "" rather than null.
        return sp.getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    /**
     * 读系统设置开关，未设置为 0
     */
    public static int readSystemSettingSP(String key) {
        // Missing keys read as 0, meaning the switch is not on; the overload with def lets a
        // caller default a switch to 1.
        return new SPUtil("sys_setting").getInt(key, 0);
    }

    public static void writeSystemSettingSP(String key, int value) {
        new SPUtil("sys_setting").put(key, value);
    }

    public static int readSystemSettingSP(String key, int def) {
        return new SPUtil("sys_setting").getInt(key, def);
    }

    /**
     * 首次使用标记（SharedPreferences "isfrist"）
     */
    public static void writeIsFristSP(String key, boolean value) {
        new SPUtil("isfrist").put(key, value);
    }
}
