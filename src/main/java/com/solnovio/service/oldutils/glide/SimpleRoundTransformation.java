/*
 * Draws the whole source as a rounded rectangle with the given radius. Rectangles are then drawn
 * with the same shader paint over the corners that should stay square, restoring those corners'
 * source pixels. The output has the source's size, and outWidth and outHeight are unused. getId
 * includes radius and corner type so that differently configured instances produce different cache
 * keys.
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
 * Rounds the corners named by the corner type with the given radius in pixels.
 */
public class SimpleRoundTransformation extends BitmapTransformation {
    private static final String ID = "com.solnovio.service.oldutils.glide.SimpleRoundTransformation";

    /**
     * Each value names the side whose corners stay round; for example, TOP keeps the top-left and
     * top-right corners round. With ALL, none of the patch branches below match, so all four
     * corners stay round.
     */
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final CornerType cornerType;

    public SimpleRoundTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Corners that stay square are painted over with plain rectangles.
        float r = radius;
        if (cornerType == CornerType.TOP || cornerType == CornerType.LEFT) {
            // Bottom-right patch, used for TOP and LEFT. For example, with width 200, height 100
            // and radius 10, it covers (190, 90) to (200, 100).
            canvas.drawRect(new RectF(width - r, height - r, width, height), paint);
        }
        if (cornerType == CornerType.TOP || cornerType == CornerType.RIGHT) {
            // Bottom-left patch, used for TOP and RIGHT.
            canvas.drawRect(new RectF(0, height - r, r, height), paint);
        }
        if (cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT) {
            // Top-right patch, used for BOTTOM and LEFT.
            canvas.drawRect(new RectF(width - r, 0, width, r), paint);
        }
        if (cornerType == CornerType.BOTTOM || cornerType == CornerType.RIGHT) {
            // Top-left patch, used for BOTTOM and RIGHT.
            canvas.drawRect(new RectF(0, 0, r, r), paint);
        }
        return bitmap;
    }

    @Override
    public String getId() {
        return ID + "(" + radius + "," + cornerType + ")";
    }
}
