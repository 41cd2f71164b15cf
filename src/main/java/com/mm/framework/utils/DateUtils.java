/*
 * Formats millisecond timestamps and tests whether one falls on today's date; both use the
 * device's default time zone, and formatting also uses the default locale.
 */
package com.mm.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 判断时间是否是今天
     *
     * @param time 毫秒
     */
    public static boolean handleDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        // Year and day-of-year must both match: 23:59 yesterday and 00:01 today differ in
        // day-of-year, while the same date a year earlier differs in year.
        return now.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时间戳格式化
     *
     * @param time   毫秒
     * @param format 如 yyyy-MM-dd
     */
    public static String transForDate(long time, String format) {
        // A new formatter is built on each call; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }
}
