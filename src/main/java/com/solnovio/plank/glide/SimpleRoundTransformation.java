/*
 * Glide transformation that paints the source bitmap through a rounded-rectangle path, so only the
 * area inside the outline is drawn and the cut corners stay empty. The output keeps the source's
 * own size rather than outWidth and outHeight. It reuses a bitmap from Glide's pool when one fits.
 * getId names radius and corner type, so Glide can tell differently rounded results apart.
 */
package com.solnovio.plank.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the picture's corners by radius pixels: all four, or only the top pair.
 */
public class SimpleRoundTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public SimpleRoundTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pool may have no free bitmap of this size and config, so a new one is created.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With source and result the same size, the shader lays the picture pixel for pixel; CLAMP
        // only fills the area past its edges.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float[] radii;
        if (cornerType == CornerType.TOP) {
            // Radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so a radius of 12 gives 12,12,12,12,0,0,0,0 and rounds only the top two.
            radii = new float[]{r, r, r, r, 0, 0, 0, 0};
        } else {
            // Any other corner type, null included, rounds all four corners.
            radii = new float[]{r, r, r, r, r, r, r, r};
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public String getId() {
        return "SimpleRoundTransformation(radius=" + radius + ", cornerType=" + cornerType + ")";
    }
}
