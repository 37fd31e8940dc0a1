package com.velvatec.xiaodi.biz.sdk.business;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCrypto;

import java.util.Calendar;
import java.util.Locale;

/**
 * Rules shared by the lock's business steps: device models and firmware generations, open types,
 * and the time fields the lock takes.
 * <p>
 * A user's time range reads "HH:mm:ss-HH:mm:ss#days#yyyy MM dd-yyyy MM dd", days being the week
 * days 1 (Monday) to 7 joined by "-" (empty for none), e.g.
 * "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31". A software version reads
 * "major.model.minor_yyyyMMdd".
 */
public class BusinessUtil {
    private static final String TAG = "BusinessUtil";

    /**
     * The range as 13 bytes: start year (two digits), month, day, hour, minute, second, the same
     * for the end, then the week days as bits (bit 0 Monday ... bit 6 Sunday). Null when the text
     * does not read as a range.
     */
    public static byte[] parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(String timeRange) {
        try {
            String[] parts = timeRange.split("#", -1);
            String[] times = parts[0].split("-");
            String[] dates = parts[2].split("-");
            int[] start = concat(dateFields(dates[0]), timeFields(times[0]));
            int[] end = concat(dateFields(dates[1]), timeFields(times[1]));
            byte[] out = new byte[13];
            for (int i = 0; i < 6; i++) {
                out[i] = (byte) start[i];
                out[6 + i] = (byte) end[i];
            }
            out[12] = (byte) weekMask(parts[1]);
            return out;
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "bad time range: " + timeRange);
            return null;
        }
    }

    /**
     * The current time as 7 bytes: year (two digits), month, day, week day (1 Monday ... 7
     * Sunday), hour, minute, second.
     */
    public static byte[] parseTimeAsYearMonthDayWeekHourMinuteSecond() {
        Calendar now = Calendar.getInstance();
        return new byte[]{
                (byte) (now.get(Calendar.YEAR) % 100),
                (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH),
                (byte) weekDay(now),
                (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE),
                (byte) now.get(Calendar.SECOND)};
    }

    /**
     * True when now lies outside the range (its dates, its hours or its week days), or when the
     * range does not read; an empty range allows any time.
     */
    public static boolean timeRangeInvalid(String timeRange) {
        if (TextUtils.isEmpty(timeRange)) {
            return false;
        }
        try {
            String[] parts = timeRange.split("#", -1);
            String[] times = parts[0].split("-");
            String[] dates = parts[2].split("-");
            Calendar now = Calendar.getInstance();
            long today = now.get(Calendar.YEAR) * 10000L + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
            int[] from = dateFields(dates[0]);
            int[] to = dateFields(dates[1]);
            long fromDay = (2000 + from[0]) * 10000L + from[1] * 100 + from[2];
            long toDay = (2000 + to[0]) * 10000L + to[1] * 100 + to[2];
            if (today < fromDay || today > toDay) {
                return true;
            }
            int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
            int[] start = timeFields(times[0]);
            int[] end = timeFields(times[1]);
            if (second < start[0] * 3600 + start[1] * 60 + start[2] || second > end[0] * 3600 + end[1] * 60 + end[2]) {
                return true;
            }
            return (weekMask(parts[1]) & (1 << (weekDay(now) - 1))) == 0;
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "bad time range: " + timeRange);
            return true;
        }
    }

    /**
     * The MAC the lock expects for its challenge: the device key (deviceSekey, kept encrypted with
     * deviceSekeyCipher) run over the challenge's hex text. Null when a step fails.
     */
    public static byte[] calculateOpenLockMac(String deviceSekeyCipher, String deviceSekey, String challengeHex) {
        try {
            String key = XiaodiLockCrypto.decryptTripleDes(deviceSekeyCipher, deviceSekey);
            String mac = XiaodiLockCrypto.computeMac(key, challengeHex);
            return ByteUtil.parseRadixStringToBytes(mac, 16);
        } catch (Exception e) {
            LogUtil.e(TAG, "calculateOpenLockMac: " + e);
            return null;
        }
    }

    /** Open types are bit sets; bit 0 is finger opening. */
    public static boolean checkUserFingerOpenTypeState(String userOpenType) {
        return (Integer.parseInt(userOpenType.trim()) & 1) == 1;
    }

    /** How many fingers a model stores: 100 on D8xx models, 50 on the others. */
    public static int getMaxFingerNumber(String meterType) {
        return meterType != null && meterType.toUpperCase(Locale.US).startsWith("D8") ? 100 : 50;
    }

    /** The D820SE keeps its device key encrypted. */
    public static boolean is_D820SE(String meterType) {
        return "D820SE".equalsIgnoreCase(meterType);
    }

    /** T510 and S800 locks with firmware of 2016-11-24 or later. */
    public static boolean is_T510_S800_20161124(String meterType, String softwareVersion) {
        return ("T510".equalsIgnoreCase(meterType) || "S800".equalsIgnoreCase(meterType))
                && firmwareDate(softwareVersion) >= 20161124;
    }

    public static boolean supportNewFunctionAfter_20160811(String softwareVersion) {
        return firmwareDate(softwareVersion) >= 20160811;
    }

    public static boolean supportNewFunctionAfter_20161201(String softwareVersion) {
        return firmwareDate(softwareVersion) >= 20161201;
    }

    /** The yyyyMMdd after "_" in a software version, or 0. */
    private static long firmwareDate(String softwareVersion) {
        if (softwareVersion == null || !softwareVersion.contains("_")) {
            return 0;
        }
        String date = softwareVersion.substring(softwareVersion.lastIndexOf('_') + 1).trim();
        return date.matches("\\d{8}") ? Long.parseLong(date) : 0;
    }

    private static int weekDay(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    private static int weekMask(String days) {
        int mask = 0;
        for (String day : days.split("-")) {
            if (!day.trim().isEmpty()) {
                int d = Integer.parseInt(day.trim());
                if (d < 1 || d > 7) {
                    throw new IllegalArgumentException("week day " + d);
                }
                mask |= 1 << (d - 1);
            }
        }
        return mask;
    }

    /** "yyyy MM dd" as {yy, MM, dd}. */
    private static int[] dateFields(String date) {
        String[] f = date.trim().split("\\s+");
        return new int[]{Integer.parseInt(f[0]) % 100, Integer.parseInt(f[1]), Integer.parseInt(f[2])};
    }

    /** "HH:mm:ss" as {HH, mm, ss}. */
    private static int[] timeFields(String time) {
        String[] f = time.trim().split(":");
        return new int[]{Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2])};
    }

    private static int[] concat(int[] a, int[] b) {
        int[] out = new int[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
