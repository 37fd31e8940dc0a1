package com.dorvilin.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 1, second digit 3-9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /**
     * True for null or a zero-length text. Blank text such as " " or "null" is not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Null-safe equals: two nulls are equal, null and a text are not.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqualsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * 是否是手机号
     */
    public static boolean isPhone(CharSequence phone) {
        return isNotEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * URL-decodes UTF-8 text ("%E4%BD%A0" and "+" become characters and spaces). Null stays null;
     * text that cannot be decoded is returned unchanged.
     */
    public static String utfDecode(String str) {
        if (isEmpty(str)) {
            return str;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }
}
