/*
 * Shows converted text in an EditText. setText runs the text through EmojiTextConverter and covers
 * bracketed tokens such as "[smile]" with image spans of emojiSize px. When highlightHeader is
 * set, it also colors the leading names of a "name:" or "name回复name:" line. The spans of the text
 * passed in are not kept, because the span string is built from the converted String. Unlike
 * EmojiconEditText, later edits are not re-rendered.
 */
package com.galdavo.jianxiexpression.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.galdavo.jianxiexpression.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiconEditTextShow extends AppCompatEditText {
    private int emojiSize;
    /**
     * setText reads this, so it must be set before the text for the coloring to apply.
     */
    public boolean highlightHeader = false;

    public EmojiconEditTextShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiconEditTextShow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            // Without XML attributes, the images match the text size.
            this.emojiSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.emojicon);
            emojiSize = (int) a.getDimension(R.styleable.emojicon_emojiconSize, getTextSize());
            a.recycle();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null)
            return;

        // Any exception from conversion or span setup falls back to showing the plain text.
        try {
            String temstr = text.toString();
            String converted = EmojiTextConverter.convert(temstr);
            SpannableString spanText = new SpannableString(converted);
            applyEmojiSpans(spanText);

            super.setText(spanText, BufferType.SPANNABLE);
        } catch (Exception e) {
            super.setText(text, type);
        }
    }

    private void applyEmojiSpans(Spannable text) {
        String temstr = text.toString();
        Pattern pattern = Pattern.compile("(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])");

        Matcher matcher = pattern.matcher(temstr);

        // Each bracketed run of letters, digits or CJK characters is a candidate; one with no
        // drawable stays plain text.
        while (matcher.find()) {
            String key = matcher.group().replace("[", "").replace("]", "");


            try {
                /**先取表情*/
                int resId = getContext().getResources().getIdentifier("emoji_" + key, "drawable", getContext().getPackageName());

                Drawable drawable;
                // A drawable named emoji_ plus the key wins; getIdentifier returns 0 when it is
                // missing.
                if (resId > 0) {
                    drawable = getContext().getResources().getDrawable(resId);
                    // ImageSpan draws the drawable at these bounds, emojiSize px square.
                    drawable.setBounds(0, 0, emojiSize, emojiSize);
                    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                    text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    /**再按映射表取资源名*/
                    String alias = EmojiTextConverter.aliases.get(key).replace("[", "").replace("]", "");
                    // As a fallback, the key's alias with its brackets removed is the drawable
                    // name; a missing alias or drawable throws, and the catch below logs the key.
                    resId = getContext().getResources().getIdentifier(alias + "", "drawable", getContext().getPackageName());

                    drawable = getContext().getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, emojiSize, emojiSize);
                    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                    text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            } catch (Exception e) {
                Log.e( "错了", key);
            }
        }

        // Colors the header before the first ':'. For "A回复B:hi", replierLength = 1 colors "A", and
        // replyIndex = 1 with the first ':' after "回复" at 4 colors [3,4), which is "B". A ':' must
        // follow the name. Otherwise its index is -1, setSpan throws, and the catch in setText shows
        // the plain text instead.
        if (highlightHeader) {
            // Uses two span objects because setting the same span object a second time moves it
            // rather than adding a second range.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4C6886"));
            ForegroundColorSpan replyToSpan = new ForegroundColorSpan(Color.parseColor("#4C6886"));
            // Index of the first ':' anywhere in the text, used only when there is no "回复".
            int first = text.toString().indexOf(":");
            if (!text.toString().contains("回复")) {
                text.setSpan(colorSpan, 0, first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                int replyIndex = text.toString().indexOf("回复");
                // Length of the text before the first "回复", the same number as replyIndex.
                int replierLength = text.toString().split("回复")[0].length();
                text.setSpan(colorSpan, 0, replierLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The 2 skips the two chars of "回复", and the end is the first ':' after it.
                text.setSpan(replyToSpan, 2 + replyIndex, text.toString().indexOf(":", replyIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
