/*
 * Converts text with EmojiTextConverter in a TextView and makes each http or https URL a clickable
 * UrlClickSpan. It switches to EmojiLinkMovement so that taps reach those spans. Once a
 * SpannableString is handed to setSpannableString, setText ignores the text it is given and shows
 * that string instead, adding link spans to it.
 */
package com.galdavo.jianxiexpression.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdavo.jianxiexpression.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * To use this class, simply include it in your layout XML.<br/>
 * For example<br/>
 * {@code
 * <com.galdavo.jianxiexpression.emojicon.EmojiconTextView android:id="@+id/textViewId"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:emojiconSize="28sp"
 * android:text="testtesttesttest"/>}<br/>
 */
public class EmojiconTextView extends AppCompatTextView {

    private int emojiSize;
    private SpannableString cachedText;
    public boolean linksEnabled = true;

    public EmojiconTextView(Context context) {
        this(context, null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            this.emojiSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.emojicon);
            emojiSize = (int) a.getDimension(R.styleable.emojicon_emojiconSize, getTextSize());
            a.recycle();
        }

    }

    /**
     * Passing null goes back to converting whatever setText receives.
     */
    public void setSpannableString(SpannableString spannable) {
        cachedText = spannable;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null)
            return;

        // Adds no emoji image spans here, only the conversion and the link spans.
        if (cachedText == null) {
            String converted = EmojiTextConverter.convert(text.toString());
            SpannableString spanText = new SpannableString(converted);
            applyLinkSpans(spanText);
            super.setText(spanText, BufferType.SPANNABLE);
        } else {
            applyLinkSpans(cachedText);
            super.setText(cachedText, BufferType.SPANNABLE);
        }
    }

    private void applyLinkSpans(Spannable text) {
        String str = text.toString();

        Pattern pattern = Pattern.compile("(http[s]?:\\/\\/([\\w-]+\\.)+[\\w-]+([\\w-./?%&#*=]*))");
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            int end = 0;
            String url = matcher.group();
            // 去掉链接后面的中文等字符
            String patternStr = "[\\u4e00-\\u9fa5]+";
            Pattern r = Pattern.compile(patternStr);
            Matcher matcherChina = r.matcher(url);

            end = matcher.end();
            int start = matcher.start();

            if (matcherChina.find()) {
                // The span ends before the first CJK character in the match, if there is one; the
                // url string passed on stays the full match.
                end = start + matcherChina.start();
            }

            // UrlClickSpan takes end before start.
            text.setSpan(new UrlClickSpan(this, url, end, start), matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set only when a URL is found, and not reset for text without one.
            setMovementMethod(EmojiLinkMovement.getInstance());
        }
    }
}
