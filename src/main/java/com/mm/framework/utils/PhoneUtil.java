/*
 * Static readers for device identifiers, taken from TelephonyManager, the network interfaces and
 * system properties. The TelephonyManager reads and the interface walk run inside try blocks, so
 * an exception such as a missing permission yields an empty string. Raw values pass through
 * StringUtil.show before they are returned.
 */
package com.mm.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机设备信息（IMEI、IMSI、MAC 等），无权限或取不到时返回空串
 */
public class PhoneUtil {

    /**
     * 卡槽 1 的 IMEI
     */
    public static String getMyPhoneIMEI1(Context context) {
        // Slot indices are zero-based, so the first slot is index 0.
        return getImei(context, 0);
    }

    /**
     * 卡槽 2 的 IMEI
     */
    public static String getMyPhoneIMEI2(Context context) {
        return getImei(context, 1);
    }

    @SuppressLint("MissingPermission")
    private static String getImei(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException from a missing phone permission is caught below and turned into
            // "".
            return StringUtil.show(tm.getImei(slot));
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtil.show(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtil.show(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneAndroidId(Context context) {
        return StringUtil.show(DeviceUtil.getAndroidID(context));
    }

    /**
     * wlan0 网卡的 MAC 地址，如 "a1:b2:c3:d4:e5:f6"
     */
    public static String getPhoneMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, compared ignoring case, is considered; the
                // method returns on the first match.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                // getHardwareAddress gives null when the address cannot be read, and that yields
                // "".
                if (bytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : bytes) {
                    if (mac.length() > 0) {
                        mac.append(":");
                    }
                    // %02x prints each byte as two lowercase hex digits; Java formats a byte
                    // argument by its unsigned bits, so (byte) -1 becomes "ff".
                    mac.append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
        }
        // Reached when there is no wlan0 interface or enumeration throws.
        return "";
    }

    /**
     * 系统默认 User-Agent
     */
    public static String getUserAgent() {
        // http.agent is the default user agent string of the platform's HTTP stack.
        return StringUtil.show(System.getProperty("http.agent"));
    }
}
