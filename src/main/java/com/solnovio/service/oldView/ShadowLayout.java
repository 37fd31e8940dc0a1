/*
 * Gives the frame a white drawable background with 8 dp corners and a 4 dp elevation, so the
 * system shadow follows the rounded outline.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame with a white rounded card behind its content and a light raise.
 */
public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        // Sizes are in dp scaled by screen density, e.g. 8 dp at density 2 is 16 px.
        card.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(card);
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
