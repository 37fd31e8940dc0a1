package com.base.util;

/**
 * Text helpers of the lock SDK.
 */
public class StringUtil {

    /**
     * Reverses the order of a MAC-like text's two-character groups, e.g. "AA:BB:CC" gives
     * "CCBBAA" when the separators are dropped, "CC:BB:AA" when they are kept.
     */
    public static String reserveString(String text, boolean dropSeparator) {
        if (text == null) {
            return null;
        }
        String plain = text.replace(":", "").replace("-", "").replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = plain.length(); i > 0; i -= 2) {
            if (sb.length() > 0 && !dropSeparator) {
                sb.append(':');
            }
            sb.append(plain.substring(Math.max(0, i - 2), i));
        }
        return sb.toString();
    }
}
