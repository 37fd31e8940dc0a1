package com.galdavo.jianxiexpression.emojicon;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A web address found in a text: shown as a link and opened in the browser when tapped.
 */
public class UrlClickSpan extends ClickableSpan {

    private final TextView mTextView;
    private final String mUrl;
    private final int mStart;
    private final int mEnd;

    /**
     * @param url   the matched address; only its first end - start characters are the link
     * @param end   end of the link in the text
     * @param start start of the link in the text
     */
    public UrlClickSpan(TextView textView, String url, int end, int start) {
        mTextView = textView;
        mUrl = url;
        mStart = start;
        mEnd = end;
    }

    @Override
    public void onClick(View widget) {
        String url = mUrl.substring(0, Math.max(0, Math.min(mUrl.length(), mEnd - mStart)));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mTextView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser: the tap does nothing.
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#4C6886"));
        ds.setUnderlineText(false);
    }
}
