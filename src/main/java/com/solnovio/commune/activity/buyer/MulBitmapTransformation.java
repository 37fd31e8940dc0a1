/*
 * Glide bitmap transformation that returns the decoded bitmap unchanged, cut to a circle or given
 * rounded corners, chosen by the type passed at construction. The requested output size is
 * ignored. The id carries both settings, so Glide caches each combination separately.
 */
package com.solnovio.commune.activity.buyer;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 自定义图片效果（无效果、圆、圆角）
 */
public class MulBitmapTransformation extends BitmapTransformation {
    /** 没有效果 */
    public static final int TYPE_NORMAL=0;
    /** 圆 */
    public static final int TYPE_CIRCLE=1;
    /** 圆角 */
    public static final int TYPE_CORNER=2;

    private int type;
    /**
     * Used only by TYPE_CORNER; defaults to 10 and is passed to BitmapUtils unchanged.
     */
    private int radius=10;

    public MulBitmapTransformation(Context context, int type) {
        super(context);
        this.type=type;
    }

    public MulBitmapTransformation(BitmapPool pool, int type) {
        super(pool);
        this.type=type;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap
            bitmap, int outWidth, int outHeight) {
        Bitmap resultBitmap=bitmap;
        // An unknown type matches no case and returns the input bitmap, the same as TYPE_NORMAL.
        switch (type){
            case TYPE_NORMAL:
                break;
            case TYPE_CIRCLE:
                resultBitmap=BitmapUtils.circleBitmap(resultBitmap);
                break;
            case TYPE_CORNER:
                resultBitmap=BitmapUtils.roundCorners(resultBitmap,radius);
                break;
        }
        return resultBitmap;
    }

    @Override
    public String getId() {
        // The id combines the class name with the type and radius.
        return MulBitmapTransformation.class.getName() + ".type=" + type + ".radius=" + radius;
    }

    /**
     * Returns this for chaining; set it before handing the transformation to Glide, because getId
     * reads the current radius.
     */
    public MulBitmapTransformation setRadius(int radius) {
        this.radius = radius;
        return this;
    }
}
