/*
 * Glide bitmap transformation that rounds the chosen corners of a loaded image. It paints the
 * source through a BitmapShader into a rounded-rect path the size of the source, so pixels outside
 * the path stay transparent. The output keeps the source's size. getId adds the radius and corner
 * type, so each setting gets its own cache key.
 */
package com.frame.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the chosen corners of a loaded bitmap by a radius in px.
 */
public class RadiusTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private static final String ID = "com.frame.widget.glide.RadiusTransform";

    private final int mRadius;
    private final CornerType mCornerType;

    public RadiusTransform(Context context, int radius, CornerType cornerType) {
        super(context);
        mRadius = radius;
        // A null corner type rounds all four corners.
        mCornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A pooled bitmap of matching size and config is reused when there is one; otherwise a new
        // one is created.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Alpha is turned on because the cut-away corners must stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader image is the same size as the path's rectangle, so CLAMP never stretches edge
        // pixels into view.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = mRadius;
        // A corner is rounded when the type is ALL or names one of its two sides; TOP, for
        // example, rounds the top-left and top-right corners.
        boolean tl = mCornerType == CornerType.ALL || mCornerType == CornerType.TOP || mCornerType == CornerType.LEFT;
        boolean tr = mCornerType == CornerType.ALL || mCornerType == CornerType.TOP || mCornerType == CornerType.RIGHT;
        boolean br = mCornerType == CornerType.ALL || mCornerType == CornerType.BOTTOM || mCornerType == CornerType.RIGHT;
        boolean bl = mCornerType == CornerType.ALL || mCornerType == CornerType.BOTTOM || mCornerType == CornerType.LEFT;
        // Path.addRoundRect takes an x and y radius for each corner in the order top-left,
        // top-right, bottom-right, bottom-left; radius 20 with TOP gives {20,20,20,20,0,0,0,0}.
        float[] radii = {tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public String getId() {
        // For example, radius 12 with LEFT adds "12LEFT" to the ID.
        return ID + mRadius + mCornerType;
    }
}
