/*
 * Holds a text view and a toggle view below it; refresh sets the max lines from mCollapsed and
 * shows the toggle only when the text has more than four lines. Tapping the toggle flips the
 * state, writes it into the shared status array at this row's position, and refreshes. setText
 * refreshes at once and again after the next layout pass, when the line count is known.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text shown to MAX_COLLAPSED_LINES lines with a toggle under it to show all of it. In lists the
 * open or closed state of each row is kept in the SparseBooleanArray passed with the text.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_COLLAPSED_LINES = 4;

    private final TextView mTv;
    private final TextView mButton;
    /**
     * Starts collapsed; the list form of setText overwrites it for each row from the status array.
     */
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        mButton = new TextView(context);
        mButton.setTextColor(0xFF4A90E2);
        mButton.setGravity(Gravity.START);
        addView(mTv);
        addView(mButton);
        mButton.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            if (mCollapsedStatus != null) {
                // Saves the new state so a recycled row later showing this position gets it back.
                mCollapsedStatus.put(mPosition, mCollapsed);
            }
            refresh();
        });
    }

    public void setText(CharSequence text) {
        mTv.setText(text);
        // getLineCount is 0 until the text is laid out, so the posted refresh is the one that can
        // show the toggle; the direct call applies max lines at once.
        mTv.post(this::refresh);
        refresh();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions with no saved state default to collapsed (true); collapsedStatus must not be
        // null here.
        mCollapsed = collapsedStatus.get(position, true);
        setText(text);
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    public void setTextColor(int color) {
        mTv.setTextColor(color);
    }

    private void refresh() {
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        boolean longText = mTv.getLineCount() > MAX_COLLAPSED_LINES;
        mButton.setVisibility(longText ? VISIBLE : GONE);
        mButton.setText(mCollapsed ? "全文" : "收起");
    }
}
