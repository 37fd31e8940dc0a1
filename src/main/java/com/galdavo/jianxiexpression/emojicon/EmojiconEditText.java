/*
 * Shows emoji as images in an EditText in two ways. setText converts the text with
 * EmojiTextConverter and puts an ImageSpan over each bracketed token, such as "[smile]", whose
 * drawable it can find. After that, every text change has EmojiRenderer turn emoji characters into
 * image spans across the whole text, unless useSystemDefault is set. Both kinds of image use
 * emojiSize, which the emojiconSize attribute sets and which defaults to the text size.
 */
package com.galdavo.jianxiexpression.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.galdavo.jianxiexpression.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * To use this class, simply include it in your layout XML. <br/>
 * For example<br/>
 * {@code
 * <com.galdavo.jianxiexpression.emojicon.EmojiconEditText android:id="@+id/editTextId"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * android:layout_marginBottom="16dp" />
 * }<br/>
 * to set default emoji, simply add the attribute:<br/>
 * {@code
 * app:emojiconSize="28sp"
 * }
 * inner EditText's directly use system default
 * {@code
 * app:emojiconUseSystemDefault="true"
 * }
 */
public class EmojiconEditText extends AppCompatEditText {
    private int emojiSize;
    private int defaultTextSize;
    private boolean useSystemDefault = false;

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.emojicon);
        emojiSize = (int) a.getDimension(R.styleable.emojicon_emojiconSize, getTextSize());
        useSystemDefault = a.getBoolean(R.styleable.emojicon_emojiconUseSystemDefault, false);
        a.recycle();
        defaultTextSize = (int) getTextSize();
        // Sends the text through setText again once emojiSize is known, so its spans are built at
        // that size.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        // Runs after each edit, so typed or pasted emoji characters turn into images.
        updateEmojis();
    }

    /**
     * set emoji size in pixels
     *
     * @param emojiSize pixels
     */
    public void setEmojiconSize(int emojiSize) {
        this.emojiSize = emojiSize;
        // Re-renders the EmojiSpans at the new size; the ImageSpans put on by setText keep their
        // old size.
        updateEmojis();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null)
            return;

        String converted = EmojiTextConverter.convert(text.toString());
        // Text with nothing to convert keeps its own spans, e.g. the highlighted topics.
        SpannableString spanText = new SpannableString(converted.equals(text.toString()) ? text : converted);
        applyEmojiSpans(spanText);
        super.setText(spanText, BufferType.SPANNABLE);
    }

    /**
     * set whether inner EditText's directly use system default.
     *
     * @param _useSystemDefault
     */
    public void setUseSystemDefault(boolean _useSystemDefault) {
        // Only the next text change reads this.
        useSystemDefault = _useSystemDefault;
    }

    private void updateEmojis() {
        EmojiRenderer.addEmojis(getContext(), getText(), emojiSize, defaultTextSize, useSystemDefault);
    }

    private void applyEmojiSpans(Spannable text) {
        String temstr = text.toString();
        Pattern pattern = Pattern.compile("(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])");

        Matcher matcher = pattern.matcher(temstr);

        while (matcher.find()) {
            // Takes the inner text of the token: "[smile]" gives "smile".
            String key = matcher.group().replace("[", "").replace("]", "");


            try {
                /**先取表情*/
                int resId = getContext().getResources().getIdentifier("emoji_" + key, "drawable", getContext().getPackageName());

                Drawable drawable;
                // Tries a drawable named emoji_ plus the key first; getIdentifier gives 0 when
                // there is none.
                if (resId > 0) {
                    drawable = getContext().getResources().getDrawable(resId);
                    // The ImageSpan takes its size from these bounds, a square of emojiSize px.
                    drawable.setBounds(0, 0, emojiSize, emojiSize);
                    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                    // The span covers the whole token, brackets included, so the image stands in
                    // for all of it.
                    text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    /**再按映射表取资源名*/
                    String alias = EmojiTextConverter.aliases.get(key).replace("[", "").replace("]", "");
                    // The key's alias, with its brackets stripped, is the drawable name itself. A
                    // key with no alias gives null and a throw, and so does an alias with no
                    // drawable; the catch logs the key and leaves the token as text.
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
    }
}
