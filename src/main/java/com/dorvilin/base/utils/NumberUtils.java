package com.dorvilin.base.utils;

import java.math.BigDecimal;

/**
 * 数字工具: parsing that never throws (bad or empty text gives the default) and number text
 * without exponent notation.
 */
public class NumberUtils {

    private NumberUtils() {
    }

    private static BigDecimal decimal(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * "12" gives 12, "12.9" gives 12 (the fraction is dropped), "abc", "" and null give defValue.
     */
    public static int toInt(String value, int defValue) {
        BigDecimal d = decimal(value);
        return d == null ? defValue : d.intValue();
    }

    public static long toLong(String value) {
        BigDecimal d = decimal(value);
        return d == null ? 0L : d.longValue();
    }

    public static double toDouble(String value) {
        return toDouble(value, 0.0);
    }

    public static double toDouble(String value, double defValue) {
        BigDecimal d = decimal(value);
        return d == null ? defValue : d.doubleValue();
    }

    /**
     * "1" and "true" (any case) are true; anything else, null included, is false.
     */
    public static boolean toBool(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    public static String toString(long value) {
        return String.valueOf(value);
    }

    /**
     * 0.5f gives "0.5", 1.0E7f gives "10000000".
     */
    public static String toString(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Float.toString(value)).toPlainString();
    }

    /**
     * 2.5 gives "2.5", 2.0 gives "2.0", 1.0E7 gives "10000000".
     */
    public static String toString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).toPlainString();
    }

    /**
     * Exact decimal product: 3 x 1.1 gives 3.3, not 3.3000000000000003.
     */
    public static double multipy(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Exact decimal sum: 0.1 + 0.2 gives 0.3.
     */
    public static double addDouble(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }
}
