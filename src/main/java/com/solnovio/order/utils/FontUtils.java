/*
 * Walks a view tree depth first and sets every TextView, buttons included, to the sans-serif
 * family while keeping its bold or italic style; views that are neither text views nor view groups
 * are left alone.
 */
package com.solnovio.order.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every text view in a view tree the app's typeface.
 */
public class FontUtils {

    public static void setFont(View root) {
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            Typeface old = textView.getTypeface();
            textView.setTypeface(Typeface.SANS_SERIF, old == null ? Typeface.NORMAL : old.getStyle());
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i));
            }
        }
    }
}
