/*
 * Wraps one immutable BigDecimal, and every input, whether text, int, long or double, is turned
 * into a BigDecimal before any arithmetic, so the result never goes through binary double math.
 */
package com.dorvilin.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for prices:
 * Number.value("12.5").multipy(100.0).retainDecimal(0).value() gives "1250",
 * Number.value(3).retainDecimal(2).value() gives "3.00".
 * Text that is no number counts as 0. Every step returns a new Number.
 */
public final class Number {

    private final BigDecimal value;

    private Number(BigDecimal value) {
        this.value = value;
    }

    private static BigDecimal decimal(String text) {
        if (text == null) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets " 12.5 " parse; "", "12,5" or "abc" throw here and count as zero.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal decimal(double number) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 and not its
        // long binary expansion; NaN and infinity have no BigDecimal form and count as zero.
        return Double.isNaN(number) || Double.isInfinite(number) ? BigDecimal.ZERO : BigDecimal.valueOf(number);
    }

    public static Number value(String text) {
        return new Number(decimal(text));
    }

    public static Number value(int number) {
        return new Number(BigDecimal.valueOf(number));
    }

    public static Number value(long number) {
        return new Number(BigDecimal.valueOf(number));
    }

    public static Number value(double number) {
        return new Number(decimal(number));
    }

    public Number add(String other) {
        return new Number(value.add(decimal(other)));
    }

    public Number add(int other) {
        return new Number(value.add(BigDecimal.valueOf(other)));
    }

    public Number add(double other) {
        return new Number(value.add(decimal(other)));
    }

    public Number sub(String other) {
        return new Number(value.subtract(decimal(other)));
    }

    public Number sub(int other) {
        return new Number(value.subtract(BigDecimal.valueOf(other)));
    }

    public Number sub(double other) {
        return new Number(value.subtract(decimal(other)));
    }

    public Number multipy(String other) {
        return new Number(value.multiply(decimal(other)));
    }

    public Number multipy(int other) {
        return new Number(value.multiply(BigDecimal.valueOf(other)));
    }

    public Number multipy(double other) {
        return new Number(value.multiply(decimal(other)));
    }

    /**
     * Rounds half up to the given number of decimals: 1.005 with 2 gives 1.01, 2.5 with 0 gives 3.
     */
    public Number retainDecimal(int decimals) {
        // setScale also pads, so 3 with 2 gives 3.00; a negative count rounds to tens or hundreds,
        // so 1250 with -2 gives 1300.
        return new Number(value.setScale(decimals, RoundingMode.HALF_UP));
    }

    /**
     * The number as text, never in exponent notation.
     */
    public String value() {
        // Trailing zeros of the scale stay, so 1.10 prints as "1.10".
        return value.toPlainString();
    }

    /**
     * The whole part; the fraction is dropped.
     */
    public int toInt() {
        // intValue cuts toward zero (-2.7 gives -2) and keeps only the low 32 bits when the whole
        // part is outside the int range.
        return value.intValue();
    }

    public double toDouble() {
        return value.doubleValue();
    }
}
