package com.solnovio.service.oldutils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a picture by type: 1 makes it a circle, 2 gives it rounded corners of the radius set with
 * setRadius (in pixels).
 */
public class MulBitmapTransformation extends BitmapTransformation {
    private static final String ID = "com.solnovio.service.oldutils.glide.MulBitmapTransformation";

    private final int type;
    private int radius;

    public MulBitmapTransformation(Context context, int type) {
        this.type = type;
    }

    public MulBitmapTransformation setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (type == 1) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }
        if (type == 2 && radius > 0) {
            return TransformationUtils.roundedCorners(pool, toTransform, radius);
        }
        return toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MulBitmapTransformation && ((MulBitmapTransformation) o).type == type
                && ((MulBitmapTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + type * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + type + "_" + radius).getBytes(Charset.forName("UTF-8")));
    }
}
