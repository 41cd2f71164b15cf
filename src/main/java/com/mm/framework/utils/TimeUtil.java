/*
 * Formats and parses times for display. Absolute times go through millis2String, which builds a
 * new SimpleDateFormat in the default locale and time zone on each call. getTime formats in UTC,
 * so a span of milliseconds reads as a clock duration. getChatTimeStr and getFriendlyTimeSpanByNow
 * choose a format by comparing calendar days with isSameDay, checking today, then yesterday, then
 * the current year.
 */
package com.mm.framework.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化工具
 */
public class TimeUtil {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 聊天时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
     *
     * @param seconds 秒级时间戳
     */
    public static String getChatTimeStr(Context context, long seconds) {
        // Seconds are scaled to milliseconds here, so passing a millisecond value would land far
        // in the future.
        long millis = seconds * 1000L;
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (isSameDay(now, time)) {
            return millis2String(millis, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across the year boundary, so on January 1 yesterday is December 31 of
        // the prior year and isSameDay still matches it.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, time)) {
            return "昨天 " + millis2String(millis, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return millis2String(millis, "MM-dd HH:mm");
        }
        return millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * @param seconds 秒级时间戳
     */
    public static String getTimeStr(Context context, long seconds) {
        return getChatTimeStr(context, seconds);
    }

    /**
     * 秒数转 "mm:ss"
     */
    public static String get_minute_second_foramt(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒时长转 "HH:mm:ss"
     */
    public static String get_hour_minute_second_foramt(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 毫秒时长转 "mm:ss"
     */
    public static String millis2StringForms(int millis) {
        // Milliseconds are truncated to whole seconds first, so 59999 shows "00:59".
        return get_minute_second_foramt(millis / 1000);
    }

    public static long string2Millis(String time) {
        return string2Millis(time, DEFAULT_PATTERN);
    }

    /**
     * 解析失败返回 -1
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // Returns -1 for null input or text that does not match the pattern; parse only needs
            // a matching prefix, so trailing text is ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * @param seconds 秒级时间戳
     */
    public static String second2String(long seconds) {
        return millis2String(seconds * 1000L, "yyyy-MM-dd HH:mm");
    }

    /**
     * 按 UTC 格式化，用于时长（如 "HH:mm:ss"）
     */
    public static String getTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC avoids the local offset: 3725000 with "HH:mm:ss" gives "01:02:05" whatever the
        // device zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public static String getCurrentTime() {
        return millis2String(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * 距今的友好时间：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd、yyyy-MM-dd
     *
     * @param millis 毫秒时间戳
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        if (span < 60 * 1000L) {
            return "刚刚";
        }
        // Under an hour, minutes are counted from the span, so 150000 ms gives "2分钟前"; future
        // times have a negative span and return "刚刚" above.
        if (span < 60 * 60 * 1000L) {
            return span / (60 * 1000L) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (isSameDay(now, time)) {
            // Hours are whole hours of the span, so a time 5h50m ago today reads "5小时前".
            return span / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, time)) {
            return "昨天 " + millis2String(millis, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return millis2String(millis, "MM-dd");
        }
        return millis2String(millis, "yyyy-MM-dd");
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // The same year and the same day of year mean the same calendar date in the default time
        // zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
