package com.base.util;

import java.util.regex.Pattern;

/**
 * Input checks of the lock SDK.
 */
public class RegexUtil {

    /**
     * Letters and digits only, between min and max characters.
     */
    public static boolean regexChars(String text, int min, int max) {
        return text != null && Pattern.matches("^[A-Za-z0-9]{" + min + "," + max + "}$", text);
    }

    /**
     * Mainland ID card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean regexIDCard(String text) {
        return text != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", text);
    }

    /**
     * The text without special characters (keeps letters, digits, CJK characters and spaces).
     */
    public static String regexSpecialChar(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[^A-Za-z0-9\\u4e00-\\u9fa5 ]", "");
    }
}
