/*
 * Keeps eight radius values in the order Path.addRoundRect expects and clips each draw to that
 * rounded rectangle before the image view paints, so the image is cut at its corners.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image whose four corners can each be rounded by its own radius (in dp).
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    /**
     * x and y radius pairs, clockwise from top-left: top-left, top-right, bottom-right,
     * bottom-left; all zero until set, giving square corners.
     */
    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Radii of the top-left, top-right, bottom-left and bottom-right corners in dp. */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Converts dp to pixels, e.g. 8 dp at density 3 gives a 24 px radius.
        float density = getResources().getDisplayMetrics().density;
        mRadii[0] = mRadii[1] = leftTop * density;
        mRadii[2] = mRadii[3] = rightTop * density;
        // Bottom-right fills slots 4-5 before bottom-left in 6-7, following the path's clockwise
        // order rather than the argument order.
        mRadii[4] = mRadii[5] = rightBottom * density;
        mRadii[6] = mRadii[7] = leftBottom * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
        // save and restore keep the clip to this draw only.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
