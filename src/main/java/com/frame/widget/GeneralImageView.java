package com.frame.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose selected state picks the image of a state-list drawable.
 */
public class GeneralImageView extends AppCompatImageView {

    public GeneralImageView(Context context) {
        super(context);
    }

    public GeneralImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
