/*
 * Judges each edit of a money field by the text it would produce. It returns null to accept the
 * edit, "" to drop it, or "0." to replace a leading point.
 */
package com.solnovio.home.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one point, at most two decimals, no leading zeros before a digit, and
 * at most MAX_VALUE. A point typed first becomes "0.".
 */
public class CashierInputFilter implements InputFilter {

    private static final double MAX_VALUE = 99999999.99;
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            return null;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) {
                return "";
            }
        }
        String destText = dest.toString();
        // Builds the text as it would read after the edit, so the rules below judge the whole
        // value and not only the typed part: "12" with "3" inserted at 1 gives "132".
        String result = destText.substring(0, dstart) + input + destText.substring(dend);
        if (result.startsWith(".")) {
            return dstart == 0 && ".".equals(input) ? "0." : "";
        }
        int point = result.indexOf('.');
        // Rejects a second point or a third decimal: "1.25" with "6" appended has three digits
        // after the point.
        if (point >= 0 && (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > POINTER_LENGTH)) {
            return "";
        }
        // Allows "0" and "0.x" but rejects "01".
        if (result.length() > 1 && result.charAt(0) == '0' && result.charAt(1) != '.') {
            return "";
        }
        // Parsing cannot fail here, because the text is only digits and at most one point, not at
        // the start: "100000000" exceeds the limit and is dropped.
        if (Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
