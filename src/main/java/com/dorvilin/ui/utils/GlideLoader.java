/*
 * Uses Glide's request builders to load images into ImageViews. Each load runs from the view's
 * context. The url and File loads go through load, which adds a placeholder and error image only
 * when their ids are non-zero. The resource load uses no holders. drawable uses a SimpleTarget
 * that passes the start, success and failure callbacks on to a DrawableListener.
 */
package com.dorvilin.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Glide shortcuts. A null view or context loads nothing. Loads without their own holders use the
 * global ones from setGlobleHolder; 0 means none.
 */
public class GlideLoader {
    /**
     * Static fields shared by the whole process; a change affects only loads that start after it.
     */
    private static int sPlaceholder;
    private static int sError;

    /**
     * Drawable or color resources shown while loading and when a load fails.
     */
    public static void setGlobleHolder(int placeholder, int error) {
        sPlaceholder = placeholder;
        sError = error;
    }

    public static void into(ImageView imageView, String url) {
        // The global holders are read at call time, not when the request finishes.
        into(imageView, url, sPlaceholder, sError);
    }

    public static void into(ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        load(Glide.with(imageView.getContext()).load(url), placeholder, error).into(imageView);
    }

    public static void into(ImageView imageView, File file) {
        if (imageView == null) {
            return;
        }
        load(Glide.with(imageView.getContext()).load(file), sPlaceholder, sError).into(imageView);
    }

    public static void into(ImageView imageView, @DrawableRes int resId) {
        if (imageView == null) {
            return;
        }
        // Resource loads get no placeholder or error image, whether global or passed in.
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    private static <T> DrawableRequestBuilder<T> load(DrawableRequestBuilder<T> request, int placeholder, int error) {
        // 0 is not a valid resource id, so it means no holder.
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (error != 0) {
            request = request.error(error);
        }
        return request;
    }

    /**
     * Loads url as a Drawable for uses other than an ImageView, such as a background.
     */
    public static void drawable(Context context, String url, DrawableListener listener) {
        if (context == null || listener == null) {
            return;
        }
        // The target does not fix a size, so Glide delivers the image at its original size.
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                listener.onStart();
            }

            @Override
            public void onResourceReady(@NonNull GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> animation) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
                // Glide can report a failure with a null exception, so one that names the url is
                // built; onFail therefore always gets a non-null exception.
                listener.onFail(e != null ? e : new Exception("Failed to load " + url));
            }
        });
    }

    /**
     * onStart comes first, then either onSuccess or onFail.
     */
    public interface DrawableListener {
        void onStart();

        void onSuccess(Drawable drawable);

        void onFail(Exception e);
    }
}
