/*
 * Gathers device identification: the Android ID, a JSON string with brand, model, OS release, SDK
 * level and Android ID, and a MAC address fetched through PhoneUtil.
 */
package com.mm.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceUtil {

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备信息 json：品牌、型号、系统版本
     */
    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        // A JSONException is swallowed, and any fields added before it are still returned in the
        // string.
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("androidid", StringUtil.show(getAndroidID(context)));
        } catch (JSONException e) {
        }
        return info.toString();
    }

    public static String getMacAddress(Context context) {
        return PhoneUtil.getPhoneMac();
    }
}
