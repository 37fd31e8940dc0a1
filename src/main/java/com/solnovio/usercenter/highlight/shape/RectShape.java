/*
 * Draws the view's rect onto the bitmap as a rounded rectangle with 6px corner radii and a solid
 * 15px blurred halo, using the same paint setup as CircleShape.
 */
package com.solnovio.usercenter.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solnovio.usercenter.highlight.HighLight;

/**
 * 矩形显示
 */
public class RectShape implements IShape {
    @Override
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        // The Canvas wraps the caller's bitmap, so drawing changes that bitmap directly.
        Canvas canvas = new Canvas(bitmap);
        Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setDither(true);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
        canvas.drawRoundRect(viewPosInfo.rectF, 6, 6, eraserPaint);
    }
}
