/*
 * Drawable that fills a circle centred in its bounds, using the bitmap through a clamped shader or
 * plain light grey when the bitmap is null. It can also stroke a white 2 dp ring over the edge.
 * The radius is half the shorter side of the bounds.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn as a circle (a danmu sender's avatar); a guest's avatar gets a white ring.
 */
public class TCCircleDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap mBitmap;
    private final boolean mRing;

    public TCCircleDrawable(Context context, Bitmap bitmap, boolean isGuest) {
        mBitmap = bitmap;
        mRing = isGuest;
        if (bitmap != null) {
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            mPaint.setColor(Color.LTGRAY);
        }
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.WHITE);
        // The stroke width is scaled by screen density: at density 3 it is 6 px.
        mRingPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        canvas.drawCircle(cx, cy, r, mPaint);
        if (mRing) {
            // A stroke is centred on its path, so pulling the radius in by half its width keeps
            // the ring inside the circle. For example, bounds of 120 by 100 with a 6 px stroke
            // give r 50 and a ring drawn at 47.
            canvas.drawCircle(cx, cy, r - mRingPaint.getStrokeWidth() / 2, mRingPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the framework there is no intrinsic size when there is no bitmap.
        return mBitmap != null ? mBitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap != null ? mBitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
