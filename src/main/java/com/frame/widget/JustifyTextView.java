/*
 * Adds no behaviour of its own: each of its three constructors only forwards to the matching
 * ExpandableTextView constructor.
 */
package com.frame.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

/**
 * Expandable text view used for comments.
 */
public class JustifyTextView extends ExpandableTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
