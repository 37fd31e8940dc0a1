package com.dorvilin.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具. Formats are SimpleDateFormat patterns in the device time zone.
 */
public class DateUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowTime() {
        return getNowTime(DEFAULT_FORMAT);
    }

    public static String getNowTime(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * Now in milliseconds since 1970.
     */
    public static long getMillisecond() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since 1970 as text.
     */
    public static String getLongToStr(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /**
     * Seconds since 1970 (a unix time) as text.
     */
    public static String getUnixToStr(long seconds, String pattern) {
        return getLongToStr(seconds * 1000L, pattern);
    }

    /**
     * Text to milliseconds since 1970; text that does not match the pattern gives 0.
     */
    public static long getStrToLong(String time, String pattern) {
        Date date = parse(time, pattern);
        return date == null ? 0L : date.getTime();
    }

    /**
     * Seconds from start to end (negative when end is earlier); 0 when either text does not match
     * the pattern.
     */
    public static long getSecondSpace(String start, String end, String pattern) {
        Date startDate = parse(start, pattern);
        Date endDate = parse(end, pattern);
        if (startDate == null || endDate == null) {
            return 0L;
        }
        return (endDate.getTime() - startDate.getTime()) / 1000L;
    }

    /**
     * The date moved by amount units of the Calendar field (Calendar.SECOND, Calendar.DAY_OF_MONTH,
     * ...), as text.
     */
    public static String add(Date date, int field, int amount, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return format(pattern).format(calendar.getTime());
    }

    private static Date parse(String time, String pattern) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        try {
            return format(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
