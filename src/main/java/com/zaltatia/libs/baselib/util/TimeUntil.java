/*
 * Formats millisecond timestamps into fixed patterns, parses date strings back into timestamps,
 * and reads the year, month and day fields, all in the device's default time zone and locale.
 */
package com.zaltatia.libs.baselib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类（时间戳为毫秒）
 */
public class TimeUntil {

    private static String format(String pattern, long timeStamp) {
        // A new SimpleDateFormat on each call, since that class is not thread-safe and must not be
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * 时间戳 -> yyyy-MM-dd
     */
    public static String timeStampYMD(long timeStamp) {
        return format("yyyy-MM-dd", timeStamp);
    }

    /**
     * 时间戳 -> yyyy-MM-dd HH:mm
     */
    public static String timeStampYMDHM(long timeStamp) {
        return format("yyyy-MM-dd HH:mm", timeStamp);
    }

    /**
     * 时间戳 -> yyyy年MM月dd日 HH:mm
     */
    public static String timeStampYyMmDdHhMm(long timeStamp) {
        return format("yyyy年MM月dd日 HH:mm", timeStamp);
    }

    /**
     * 时间戳 -> yyyy-MM-dd HH:mm:ss
     */
    public static String timeStampToDate(long timeStamp) {
        return format("yyyy-MM-dd HH:mm:ss", timeStamp);
    }

    /**
     * 时间字符串（yyyy-MM-dd HH:mm:ss）-> yyyy-MM-dd HH:mm；空值返回空串，无法解析原样返回
     */
    public static String yyyyMMddHHmm(String time) {
        if (TextUtils.isEmpty(time))
            return "";
        long timeStamp = getTimeMins(time);
        // 0 is the failure value of getTimeMins, so an unparsable string comes back unchanged
        // rather than as the epoch.
        return timeStamp == 0 ? time : timeStampYMDHM(timeStamp);
    }

    /**
     * 时间字符串 -> 毫秒时间戳。接受 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd；无法解析返回 0
     */
    public static long getTimeMins(String time) {
        if (TextUtils.isEmpty(time))
            return 0;
        // Picks the pattern by trimmed length: a 10-character date-only string uses yyyy-MM-dd,
        // anything longer the full date-time pattern, so a string with hours and minutes but no
        // seconds fails to parse and yields 0.
        String pattern = time.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getYearByTimeStamp(long timeStamp) {
        return field(timeStamp, Calendar.YEAR);
    }

    /**
     * 月份，1-12
     */
    public static int getMonthByTimeStamp(long timeStamp) {
        // Calendar.MONTH counts from 0, so January is 0 and is returned as 1.
        return field(timeStamp, Calendar.MONTH) + 1;
    }

    public static int getDayByTimeStamp(long timeStamp) {
        return field(timeStamp, Calendar.DAY_OF_MONTH);
    }

    private static int field(long timeStamp, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(field);
    }
}
