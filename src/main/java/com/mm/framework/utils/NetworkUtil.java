/*
 * Static network queries built on ConnectivityManager's active network: a connected check, a Wi-Fi
 * check and a coarse type classification. A local IP lookup walks the network interfaces directly,
 * and isWifiAvailable is an alias of isWifiConnected.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    /**
     * NETWORK_NO means there is no usable active network; NETWORK_UNKNOWN covers transports that
     * are neither Wi-Fi nor mobile, and mobile links with an unknown subtype.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, which all three callers treat the same as having no
        // network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否联网
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 是否连着 WiFi
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络类型
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks isAvailable, not isConnected, so an available network that is still connecting is
        // classified by its type instead of being reported as none.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes: the five listed legacy ones map to 2G, LTE to 4G, an unknown subtype to
        // NETWORK_UNKNOWN, and every other subtype falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetworkType.NETWORK_UNKNOWN;
            default:
                return NetworkType.NETWORK_3G;
        }
    }

    /**
     * 本机 IP 地址
     *
     * @param useIPv4 true 取 IPv4
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Returns the first matching address on the first up, non-loopback interface in
            // enumeration order, so with several active interfaces the result depends on that
            // order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        if (!useIPv4) {
                            // IPv6 host strings can carry a scope suffix, as in "fe80::1%wlan0";
                            // it is cut at '%' and upper-cased, giving "FE80::1".
                            int index = host.indexOf('%');
                            return index < 0 ? host.toUpperCase() : host.substring(0, index).toUpperCase();
                        }
                        return host;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface has an address of the requested family or enumeration throws
        // SocketException.
        return "";
    }

    /**
     * WiFi 是否可用（同 isWifiConnected）
     */
    public static boolean isWifiAvailable(Context context) {
        return isWifiConnected(context);
    }
}
