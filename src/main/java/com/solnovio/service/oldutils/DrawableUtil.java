package com.solnovio.service.oldutils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Compound drawables for text views.
 */
public class DrawableUtil {
    /** Puts the drawable, at its own size, above the text and clears the other sides. */
    public static void setTextViewDrawbleTop(TextView textView, Drawable drawable) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
