/*
 * LinearLayout that hands its sizing, divider drawing and radius and shadow settings to a
 * CardLayoutHelper, which is created in every constructor. Measuring has two stages. The helper
 * rewrites the incoming specs before the normal measure, then derives new specs from the measured
 * size. A second measure runs only when those specs differ.
 */
package com.frame.widget.card;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout with the card sizing, dividers, corner radius and shadow of CardLayoutHelper.
 */
public class CardLinearLayout extends LinearLayout {

    /**
     * Set by init from each constructor, so it is non-null by the first measure or draw.
     */
    private CardLayoutHelper mLayoutHelper;

    public CardLinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mLayoutHelper = new CardLayoutHelper(context, attrs, defStyle, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children have been drawn, so the dividers paint over them.
        mLayoutHelper.drawDividers(canvas, getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = mLayoutHelper.getMeasuredWidthSpec(widthMeasureSpec);
        heightMeasureSpec = mLayoutHelper.getMeasuredHeightSpec(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = mLayoutHelper.handleMiniWidth(widthMeasureSpec, getMeasuredWidth());
        int height = mLayoutHelper.handleMiniHeight(heightMeasureSpec, getMeasuredHeight());
        // The helper's results are measure specs; when both are unchanged, the first measure
        // already holds and the second pass is skipped.
        if (widthMeasureSpec != width || heightMeasureSpec != height) {
            super.onMeasure(width, height);
        }
    }

    /**
     * set the radius and shadow
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, int shadowColor, float shadowAlpha) {
        mLayoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowColor, shadowAlpha);
    }
}
