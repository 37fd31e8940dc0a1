/*
 * Makes new ARGB_8888 bitmaps that keep only a circle or a rounded rectangle of the source. They
 * draw the source through a BitmapShader, so pixels outside the shape stay transparent.
 */
package com.solnovio.commune.activity.buyer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片裁剪：圆形、圆角
 */
public class BitmapUtils {

    /**
     * 按短边居中裁成圆形
     */
    public static Bitmap circleBitmap(Bitmap source) {
        // This is a centred square crop on the shorter side: a 400x300 source gives size 300, x 50
        // and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // The centre and the radius are both size/2, so the circle touches all four edges of the
        // square.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * 四角按 radius 像素圆角
     */
    public static Bitmap roundCorners(Bitmap source, int radius) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Radius is in pixels and is used for both the x and y corner radii. The source keeps its
        // full size and is not cropped.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
