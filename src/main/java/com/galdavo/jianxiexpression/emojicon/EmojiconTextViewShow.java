/*
 * Turns emoji characters into images in a TextView. setText copies non-empty text into a
 * SpannableStringBuilder and has EmojiRenderer span the range set by the emojiconTextStart and
 * emojiconTextLength attributes, unless useSystemDefault is set. Empty or null text is passed on
 * untouched.
 */
package com.galdavo.jianxiexpression.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdavo.jianxiexpression.R;

/**
 * To use this class, simply include it in your layout XML.<br/>
 * For example<br/>
 * {@code
 * <com.galdavo.jianxiexpression.emojicon.EmojiconTextViewShow android:id="@+id/textViewId"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:emojiconSize="28sp"
 * android:text="testtesttesttest"/>}<br/>
 */
public class EmojiconTextViewShow extends AppCompatTextView {

    private int emojiSize;
    private int defaultTextSize;
    /**
     * The range of the text that gets images; a length of -1 means up to the end, so start 3
     * covers everything from index 3.
     */
    private int textStart = 0;
    private int textLength = -1;
    private boolean useSystemDefault = false;

    public EmojiconTextViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiconTextViewShow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        defaultTextSize = (int) getTextSize();
        if (attrs == null) {
            this.emojiSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.emojicon);
            emojiSize = (int) a.getDimension(R.styleable.emojicon_emojiconSize, getTextSize());
            textStart = a.getInteger(R.styleable.emojicon_emojiconTextStart, 0);
            textLength = a.getInteger(R.styleable.emojicon_emojiconTextLength, -1);
            useSystemDefault = a.getBoolean(R.styleable.emojicon_emojiconUseSystemDefault, false);
            a.recycle();
        }

        /**
         * setText 有处理表情的的逻辑
         */
        setText(getText());
    }

    /**
     * set emoji size in pixels
     *
     * @param emojiSize pixels
     */
    public void setEmojiconSize(int emojiSize) {
        this.emojiSize = emojiSize;

        /**
         * setText 有处理表情的的逻辑
         */
        super.setText(getText());
    }

    /**
     * set whether inner TextView's directly use system default.
     *
     * @param _useSystemDefault
     */
    public void setUseSystemDefault(boolean _useSystemDefault) {
        // Takes effect at the next setText.
        useSystemDefault = _useSystemDefault;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            // The builder is a copy, so the caller's text and spans are left as they were while
            // the copy gets the images.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiRenderer.addEmojis(getContext(), builder, emojiSize, defaultTextSize,
                    textStart, textLength, useSystemDefault);
            text = builder;
        }

        super.setText(text, type);
    }
}
