/*
 * Chooses the shape by type. Any type other than 1, or 2 with a positive radius, returns the input
 * untouched. Both drawing paths take a bitmap from the pool, or create one when the pool has none,
 * and paint the source through a clamped BitmapShader. outWidth and outHeight are ignored, so the
 * output size comes from the source. getId includes type and radius so that differently configured
 * instances produce different cache keys.
 */
package com.solnovio.service.oldutils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops a picture by type: 1 makes it a circle (the centred square's inscribed circle), 2 gives
 * it rounded corners of the radius set with setRadius (in pixels).
 */
public class MulBitmapTransformation extends BitmapTransformation {
    private final int type;
    private int radius;

    public MulBitmapTransformation(Context context, int type) {
        super(context);
        this.type = type;
    }

    public MulBitmapTransformation setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (type == 1) {
            return circle(pool, toTransform);
        }
        // The radius defaults to 0, so type 2 without a setRadius call returns the source
        // unchanged.
        if (type == 2 && radius > 0) {
            return round(pool, toTransform, radius);
        }
        return toTransform;
    }

    private static Bitmap circle(BitmapPool pool, Bitmap source) {
        // For example, a 400x300 source gives size 300, x = 50 and y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifting the shader by (-x, -y) maps the centred square onto the output, so the
            // 400x300 example takes columns 50 to 349.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // For the 300 px square, the circle is centred at (150, 150) with radius 150, touching
        // every edge.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    private static Bitmap round(BitmapPool pool, Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The whole source is kept at its own size; only the corners outside the rounded rectangle
        // are left transparent.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "com.solnovio.service.oldutils.glide.MulBitmapTransformation(" + type + "," + radius + ")";
    }
}
