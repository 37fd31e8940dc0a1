/*
 * Count badge over a target view. The constructor styles a rounded text badge, hides it and, when
 * there is a target, puts a FrameLayout in the target's place in its parent. The target goes into
 * that container, with the badge above it. Position and margins are stored in fields and copied
 * onto the badge's FrameLayout params by applyLayoutParams, which reruns whenever either changes.
 * Before the badge is attached these setters only store values. show and hide just switch
 * visibility.
 */
package com.frame.widget.redtip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Count badge shown over a corner of a target view. The target is wrapped in a FrameLayout in its
 * parent so the badge can sit on top of it.
 */
public class BadgeView extends AppCompatTextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBadgePosition = POSITION_TOP_RIGHT;
    private int mBadgeMarginH;
    private int mBadgeMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The default margin of 5 dp is converted to px; at density 3 that is 15 px.
        mBadgeMarginH = mBadgeMarginV = Math.round(5 * density);
        // A radius of 100 dp is more than half of any usual badge height, so the ends come out
        // fully rounded.
        mBackground.setCornerRadius(100 * density);
        mBackground.setColor(Color.parseColor("#CCFF0000"));
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
        int padding = Math.round(5 * density);
        setPadding(padding, 0, padding, 0);
        // The badge starts hidden; it appears only after show().
        setVisibility(GONE);
        if (target != null) {
            attachTo(target);
        }
    }

    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        // A target with no ViewGroup parent is left alone, and the badge stays unattached.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        FrameLayout container = new FrameLayout(getContext());
        // The index and params are read before the target is removed, so the container takes the
        // target's exact slot and size in the parent.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        group.removeView(target);
        group.addView(container, index, lp);
        // Inside the container the target fills the space it used to have.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so the badge is drawn above it.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyLayoutParams();
    }

    private void applyLayoutParams() {
        // Without FrameLayout params the badge is not in a container yet, so nothing is applied.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Margins are cleared first so a change of position leaves no margin from the old corner;
        // CENTER keeps them at zero.
        lp.setMargins(0, 0, 0, 0);
        switch (mBadgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.START | Gravity.TOP;
                lp.setMargins(mBadgeMarginH, mBadgeMarginV, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                lp.setMargins(mBadgeMarginH, 0, 0, mBadgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                lp.setMargins(0, 0, mBadgeMarginH, mBadgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            // Any value other than the five constants falls back to top-right.
            default:
                lp.gravity = Gravity.END | Gravity.TOP;
                lp.setMargins(0, mBadgeMarginV, mBadgeMarginH, 0);
                break;
        }
        setLayoutParams(lp);
    }

    public void setBadgePosition(int position) {
        mBadgePosition = position;
        applyLayoutParams();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        mBadgeMarginH = horizontal;
        mBadgeMarginV = vertical;
        applyLayoutParams();
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        // invalidate redraws the badge with the new background color.
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
