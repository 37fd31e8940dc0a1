/*
 * Glide transformation that scales a bitmap to the requested width, keeping its aspect ratio, and
 * draws it onto a black canvas of exactly the requested size. When the scaled image is shorter
 * than the target, it is centred vertically. When it is taller, the LocType chosen at construction
 * picks whether the top, middle or bottom part stays visible. The output bitmap comes from Glide's
 * pool when one fits and is wrapped so Glide can reclaim it later.
 */
package com.solnovio.commune.activity.buyer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Description:按宽度缩放图片，不改变图片显示横纵比；高度不足时上下居中（上下留黑边），否则按LocType截取，适用于长方形图片
 */

public class ResizeTransformation implements Transformation<Bitmap> {

    /**
     * Taken from the Glide singleton at construction; supplies output bitmaps and gets them back
     * through the returned resource.
     */
    private BitmapPool mBitmapPool;

    public ResizeTransformation(Context context,LocType locType) {
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.mLocType = locType;
    }

    private LocType mLocType;

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {

        if (!Util.isValidDimensions(outWidth, outHeight))
        {
            throw new IllegalArgumentException("transformation返回 的宽高不能小于0或者不等于Target.SIZE_ORIGINAL");
        }

        Bitmap source = resource.get();

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Integer.MIN_VALUE is Target.SIZE_ORIGINAL, so an unspecified side falls back to the
        // source's own size.
        if (outWidth == Integer.MIN_VALUE)
        {
            outWidth = source.getWidth();
        }
        if (outHeight == Integer.MIN_VALUE)
        {
            outHeight = source.getHeight();
        }

        // Example: a 1000x500 source into 500x400 gives aspectRatio 2 and scaledHeight 250, so the
        // image is drawn at half size.
        float aspectRatio =  (float) sourceWidth / (float) outWidth;
        int width = outWidth;
        float scaledHeight = (float) sourceHeight / aspectRatio;
        // Always outHeight, so a taller scaled image is cropped.
        int height = outHeight;
        if(height < outHeight){
            height = outHeight;
        }

        // A pooled bitmap may still hold old pixels, which the black fill below overwrites; a null
        // from the pool falls back to a fresh allocation.
        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Matrix matrix = new Matrix();
        float dy = 0 ;
        // Continuing the example, 250 < 400 gives dy 75, leaving 75 px black bands above and
        // below. A 1000x2000 source scales to 1000 high, so MIDDLE shifts it up by 300 and END by
        // 600.
        if (scaledHeight < outHeight) {
            // 高度不足时上下居中
            dy = (outHeight - scaledHeight) / 2;
        } else {
            switch (mLocType){
                case START:
                    dy = 0;
                    break;
                case MIDDLE:
                    //居中
                    dy = 0 - (scaledHeight - outHeight) / 2;
                    break;
                case END:
                    dy = 0 - (scaledHeight - outHeight);
                    break;
            }
        }

        // Scale is applied before translation, so dy is measured in output pixels, not source
        // pixels.
        float scale = 1/aspectRatio;
        matrix.postScale(scale,scale);

        matrix.postTranslate(0,dy);

        canvas.drawBitmap(source, matrix ,paint);

        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        // Differs for each LocType.
        return "ResizeTransformation(radius=, diameter=, locType=" + mLocType + ")";
    }

    /**
     * Selects which part of a too-tall scaled image stays visible.
     */
    public enum LocType{
        START,
        MIDDLE,
        END,
    }

}
