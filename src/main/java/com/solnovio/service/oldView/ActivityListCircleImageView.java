/*
 * Subclasses the library's circular image view without adding behaviour; its two constructors pass
 * straight through, so it works from code or from XML layouts.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The round avatar in the sign-up person list.
 */
public class ActivityListCircleImageView extends CircleImageView {
    public ActivityListCircleImageView(Context context) {
        super(context);
    }

    public ActivityListCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
