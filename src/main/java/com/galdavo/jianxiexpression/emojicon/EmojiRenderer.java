package com.galdavo.jianxiexpression.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

public final class EmojiRenderer {

    private static final SparseIntArray emojiCodes = new SparseIntArray(846);

    private static final SparseIntArray shortcutCodes = new SparseIntArray(471);

    /**
     * Short form covering the whole text: start 0, length -1.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int ascent, boolean chromeEmojis) {
        addEmojis(context, text, emojiSize, ascent, 0, -1, chromeEmojis);
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int ascent, int start, int length, boolean chromeEmojis) {
    }
}
