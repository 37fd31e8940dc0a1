/*
 * Draws a blur-edged circle onto the given bitmap, centred on the view's rect, with a radius of
 * half the rect's larger side.
 */
package com.solnovio.usercenter.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solnovio.usercenter.highlight.HighLight;

/**
 * 圆形显示
 */
public class CircleShape implements IShape {
    @Override
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        Canvas canvas = new Canvas(bitmap);
        Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setDither(true);
        eraserPaint.setAntiAlias(true);
        // The SOLID blur keeps the shape itself opaque and adds a 15px soft halo outside its edge.
        eraserPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
        RectF rectF = viewPosInfo.rectF;
        // E.g. a 100x60 rect at (0,0) gives centre (50,30) and radius 50, so the circle covers the
        // whole rect.
        canvas.drawCircle(rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2,
                Math.max(rectF.width(), rectF.height()) / 2, eraserPaint);
    }
}
