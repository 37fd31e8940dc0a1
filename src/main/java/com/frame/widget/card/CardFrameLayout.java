/*
 * FrameLayout that hands its corner radius, shadow, dividers and size limits to a CardLayoutHelper
 * created in each constructor. Drawing calls the helper after the children are drawn, so dividers
 * sit on top of them. Measuring clamps the incoming specs to the helper's maximum size and
 * measures once. It then asks the helper for minimum-size specs and measures a second time only if
 * either spec changed.
 */
package com.frame.widget.card;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class CardFrameLayout extends FrameLayout {

    private CardLayoutHelper mLayoutHelper;

    public CardFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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


        int width = mLayoutHelper.handleMiniWidth(widthMeasureSpec, getMeasuredWidth());
        int height = mLayoutHelper.handleMiniHeight(heightMeasureSpec, getMeasuredHeight());
        // The first pass must run before the handleMini calls, because they compare against
        // getMeasuredWidth and getMeasuredHeight. The second pass uses an EXACTLY spec when the
        // content came out smaller than the minimum.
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
