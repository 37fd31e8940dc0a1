package com.galdavo.jianxiexpression.emojicon.unicode;

/**
 * Text of a unicode code point.
 */
public final class EmojiCodePoints {

    private EmojiCodePoints() {
    }

    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
