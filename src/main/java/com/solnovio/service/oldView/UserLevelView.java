/*
 * A horizontal row of an icon image followed by a white, centred text label, both built in code.
 * Setters return this so calls chain; the icon loads from a URL through Glide, and the label gets
 * a gradient background parsed from colour strings. The getters hand out the two child views for
 * further styling.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A user's level badge: the level's icon and the level number on a gradient pill.
 */
public class UserLevelView extends LinearLayout {
    private final ImageView ivUserLevel;
    private final TextView tvUserLevel;

    public UserLevelView(Context context) {
        this(context, null);
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivUserLevel = new ImageView(context);
        tvUserLevel = new TextView(context);
        tvUserLevel.setTextColor(Color.WHITE);
        tvUserLevel.setGravity(Gravity.CENTER);
        // The WRAP_CONTENT constants come from ViewGroup.LayoutParams by way of FrameLayout; the
        // params built are this LinearLayout's own.
        addView(ivUserLevel, new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(tvUserLevel, new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public UserLevelView setLevelText(String text) {
        tvUserLevel.setText(text);
        return this;
    }

    public UserLevelView setLevelTextSize(int sp) {
        // The size is in scale-independent pixels, so it follows the user's font size setting.
        tvUserLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /** A left-to-right gradient between two colours such as "#FF8800"; a bad colour leaves it as it was. */
    public UserLevelView setLevelBackground(String startColor, String endColor) {
        // Uses an 8 dp corner radius.
        return setLevelBackground(startColor, endColor, 8);
    }

    public UserLevelView setLevelBackground(String startColor, String endColor, int radiusDp) {
        if (startColor == null || startColor.isEmpty()) {
            // A null or empty start colour leaves the current background untouched.
            return this;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for a string it can't read; the
            // catch below absorbs it before setBackground runs.
            int start = Color.parseColor(startColor);
            // A missing end colour reuses the start one, giving a flat single-colour pill.
            int end = endColor == null || endColor.isEmpty() ? start : Color.parseColor(endColor);
            GradientDrawable pill = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
            // Radius in dp scaled by density, e.g. 8 dp at density 2.5 is 20 px.
            pill.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
            // Only the label gets the pill; the icon beside it has no background.
            tvUserLevel.setBackground(pill);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return this;
    }

    public UserLevelView setLevelUrl(String url) {
        // Glide loads the URL using this view's context and puts the result into the icon once it
        // arrives.
        Glide.with(getContext()).load(url).into(ivUserLevel);
        return this;
    }

    public TextView getTvUserLevel() {
        return tvUserLevel;
    }

    public ImageView getIvUserLevel() {
        return ivUserLevel;
    }
}
