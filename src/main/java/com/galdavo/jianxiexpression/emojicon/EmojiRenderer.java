/*
 * Replaces emoji characters in a Spannable with image spans drawn from app drawables named after
 * the code point. addEmojis clamps the range, strips the range's old EmojiSpans, then walks it one
 * code point at a time. getEmojiResource maps each code point to a drawable id through a static
 * cache, and EmojiSpan loads and sizes that drawable only when it is first asked for it.
 */
package com.galdavo.jianxiexpression.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

public final class EmojiRenderer {

    /**
     * Maps a code point to its drawable id; 0 marks a code point with no drawable, so it isn't
     * looked up again.
     */
    private static final SparseIntArray emojiCodes = new SparseIntArray(846);

    private static final SparseIntArray shortcutCodes = new SparseIntArray(471);

    public static void addEmojis(Context context, Spannable text, int emojiSize, int ascent, boolean chromeEmojis) {
        // Covers the whole text: start 0 and a negative length mean up to the end.
        addEmojis(context, text, emojiSize, ascent, 0, -1, chromeEmojis);
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int ascent, int start, int length, boolean chromeEmojis) {
        // With the system emojis wanted, the text keeps its own glyphs.
        if (chromeEmojis || text == null) {
            return;
        }
        int textLength = text.length();
        // A negative length, or one that runs past the text, ends at the text's end: start 2 and
        // length 5 on 4 chars give end 4.
        int end = length < 0 || start + length > textLength ? textLength : start + length;
        // Old image spans of the range are dropped so each pass draws it afresh.
        for (EmojiSpan span : text.getSpans(start, end, EmojiSpan.class)) {
            text.removeSpan(span);
        }
        int i = Math.max(0, start);
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            // A surrogate pair takes two chars, so the step moves past both halves.
            int count = Character.charCount(codePoint);
            int icon = getEmojiResource(context, codePoint);
            if (icon > 0) {
                // The span is cut at end if a pair straddles it.
                text.setSpan(new EmojiSpan(context, icon, emojiSize), i, Math.min(i + count, end), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }

    /**
     * Drawable "emoji_<hex>" of a code point, or 0; looked up once per code point.
     */
    private static int getEmojiResource(Context context, int codePoint) {
        if (codePoint < 0x80) {
            return 0;
        }
        synchronized (emojiCodes) {
            int icon = emojiCodes.get(codePoint, -1);
            if (icon < 0) {
                // Integer.toHexString gives lower case, so U+1F600 looks for emoji_1f600.
                icon = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable", context.getPackageName());
                emojiCodes.put(codePoint, icon);
            }
            return icon;
        }
    }

    /**
     * An emoji image of emojiSize px square in place of its character.
     */
    private static class EmojiSpan extends DynamicDrawableSpan {
        private final Context mContext;
        private final int mResourceId;
        private final int mSize;
        private Drawable mDrawable;

        EmojiSpan(Context context, int resourceId, int size) {
            super(ALIGN_BOTTOM);
            mContext = context;
            mResourceId = resourceId;
            mSize = size;
        }

        @Override
        public Drawable getDrawable() {
            if (mDrawable == null) {
                mDrawable = ContextCompat.getDrawable(mContext, mResourceId);
                if (mDrawable != null) {
                    mDrawable.setBounds(0, 0, mSize, mSize);
                }
            }
            return mDrawable;
        }
    }
}
