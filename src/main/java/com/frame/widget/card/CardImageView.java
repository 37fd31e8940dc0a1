/*
 * ImageView that gets the same card treatment as CardFrameLayout through its own CardLayoutHelper.
 * The helper sets elevation, outline and clipping on this view when it is built. dispatchDraw asks
 * the helper to paint dividers at the current size. onMeasure passes the specs through the
 * helper's maximum clamp, measures, and then applies the helper's minimum size.
 */
package com.frame.widget.card;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CardImageView extends AppCompatImageView {

    private CardLayoutHelper mLayoutHelper;

    public CardImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CardImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CardImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mLayoutHelper = new CardLayoutHelper(context, attrs, defStyle, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mLayoutHelper.drawDividers(canvas, getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        widthMeasureSpec = mLayoutHelper.getMeasuredWidthSpec(widthMeasureSpec);
        heightMeasureSpec = mLayoutHelper.getMeasuredHeightSpec(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // handleMiniWidth and handleMiniHeight return specs, not sizes. A second measure happens
        // only when one of them came back different from the spec used in the first pass, which
        // means the first result was below the minimum.
        int width = mLayoutHelper.handleMiniWidth(widthMeasureSpec, getMeasuredWidth());
        int height = mLayoutHelper.handleMiniHeight(heightMeasureSpec, getMeasuredHeight());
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
