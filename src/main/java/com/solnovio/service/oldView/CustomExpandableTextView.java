package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Post text cut to MAX_LINES lines; when it is longer, a "全文" link under it calls the more-line
 * callback (the post's detail page shows all of it).
 */
public class CustomExpandableTextView extends LinearLayout {
    private static final int MAX_LINES = 6;

    private final TextView mTv;
    private final TextView mMore;
    private MoreLineCallback mMoreLineCallback;

    public interface MoreLineCallback {
        void onMoreLine();
    }

    public CustomExpandableTextView(Context context) {
        this(context, null);
    }

    public CustomExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        mTv.setMaxLines(MAX_LINES);
        mMore = new TextView(context);
        mMore.setText("全文");
        mMore.setTextColor(0xFF4A90E2);
        mMore.setVisibility(GONE);
        addView(mTv);
        addView(mMore);
        mMore.setOnClickListener(v -> {
            if (mMoreLineCallback != null) {
                mMoreLineCallback.onMoreLine();
            }
        });
    }

    public TextView getmTv() {
        return mTv;
    }

    public void setMoreLineCallback(MoreLineCallback callback) {
        mMoreLineCallback = callback;
    }

    public void setText(CharSequence text) {
        mTv.setText(text);
        // More text than the shown lines hold means the text was cut.
        mTv.post(() -> mMore.setVisibility(mTv.getLayout() != null && mTv.getLineCount() > 0
                && mTv.getLayout().getLineEnd(mTv.getLineCount() - 1) < mTv.getText().length() ? VISIBLE : GONE));
    }

    /** Lists pass their open/closed states; this view always starts cut. */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        setText(text);
    }
}
