package com.dorvilin.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Glide shortcuts. A null view or context loads nothing. Loads without their own holders use the
 * global ones from setGlobleHolder; 0 means none.
 */
public class GlideLoader {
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
        into(imageView, url, sPlaceholder, sError);
    }

    public static void into(ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        load(Glide.with(imageView).load(url), placeholder, error).into(imageView);
    }

    public static void into(ImageView imageView, File file) {
        if (imageView == null) {
            return;
        }
        load(Glide.with(imageView).load(file), sPlaceholder, sError).into(imageView);
    }

    public static void into(ImageView imageView, @DrawableRes int resId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(resId).into(imageView);
    }

    private static RequestBuilder<Drawable> load(RequestBuilder<Drawable> request, int placeholder, int error) {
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
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                listener.onStart();
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onFail(new Exception("Failed to load " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public interface DrawableListener {
        void onStart();

        void onSuccess(Drawable drawable);

        void onFail(Exception e);
    }
}
