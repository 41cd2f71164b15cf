/*
 * Static string helpers for emptiness, display defaults, lenient number parsing, flag parsing,
 * joining and splitting, random codes and duration formatting. parseInteger, parseDouble and
 * parseLong share one pattern: blank input or a NumberFormatException returns the caller's
 * default, and the input is trimmed before parsing. cInt and the show and list2string variants
 * only delegate to these.
 */
package com.mm.framework.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 打 info 日志
     */
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, unlike TextUtils.isEmpty; show(str, def),
        // isNumber and the parsers inherit this rule.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 显示为空串
     */
    public static String show(String str) {
        return str == null ? "" : str;
    }

    /**
     * 空串显示为默认值
     */
    public static String show(String str, String def) {
        // Because isEmpty trims, "  " also falls back to def, whereas show(str) returns it
        // unchanged.
        return isEmpty(str) ? def : str;
    }

    /**
     * 是否为数字（整数或小数）
     */
    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so those
            // count as numbers.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * "1"、"true" 或 "Y" 为真
     */
    public static boolean isTrue(String str) {
        // Only "true" ignores case; "y" and "yes" are false.
        return "1".equals(str) || "true".equalsIgnoreCase(str) || "Y".equals(str);
    }

    /**
     * 同 isTrue
     */
    public static boolean parseBoolean(String str) {
        return isTrue(str);
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // matches requires the whole string to fit, so surrounding spaces or a "+86" prefix fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 转 int，失败返回默认值
     */
    public static int parseInteger(String str, int def) {
        if (isEmpty(str)) {
            return def;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 生成 length 位随机字母数字
     */
    public static String getStringRandom(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Each character is drawn from 36 symbols; a length of 0 or less gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 按分隔符拆分，空串返回 null
     */
    public static String[] dataToArray(String data, String split) {
        if (isEmpty(data)) {
            return null;
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as plain characters;
        // String.split drops trailing empty pieces.
        return data.split(java.util.regex.Pattern.quote(split));
    }

    /**
     * 用分隔符连接，null 或空列表返回 ""
     */
    public static String dataToString(java.util.List<String> data, String split) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        // String.join writes null elements as "null".
        return String.join(split, data);
    }

    /**
     * 用分隔符连接，同 dataToString（参数顺序相反）
     */
    public static String list2string(String split, java.util.List<String> data) {
        return dataToString(data, split);
    }

    /**
     * 转 double，失败返回默认值
     */
    public static double parseDouble(String str, double def) {
        if (isEmpty(str)) {
            return def;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 转 long，失败返回默认值
     */
    public static long parseLong(String str, long def) {
        if (isEmpty(str)) {
            return def;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 转 int，失败返回 0
     */
    public static int cInt(String str) {
        return parseInteger(str, 0);
    }

    /**
     * 毫秒转 时:分:秒，如 3725000 为 "01:02:05"
     */
    public static String ms2HMS(int ms) {
        // Integer division drops leftover milliseconds, so 3725999 also gives "01:02:05".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 毫秒转 分:秒，如 75000 为 "01:15"
     */
    public static String ms2MS(int ms) {
        int seconds = ms / 1000;
        // Minutes are not capped at 59, so 3725000 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
