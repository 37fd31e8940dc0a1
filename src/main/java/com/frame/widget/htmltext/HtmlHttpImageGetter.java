/*
 * Serves Html.fromHtml, which calls getDrawable once for each img source. Each call at once
 * returns a new empty placeholder and starts a Glide bitmap load bound to the text view's context.
 * When the bitmap arrives, it is scaled to fit the text view's inner width. It then becomes the
 * placeholder's content and size, and the text is set again so the new size is laid out.
 */
package com.frame.widget.htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads each <img> of an HTML text over the network and, once loaded, shows it scaled to the
 * text view's width.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView mContainer;

    public HtmlHttpImageGetter(TextView textView) {
        mContainer = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Until the load finishes, the placeholder has empty bounds and draws nothing.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(mContainer.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> animation) {
                int available = mContainer.getWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
                // Images are only scaled down, never up; a view not yet laid out has no positive
                // width and gets scale 1. Example: an inner width of 600 and a 1200x800 image give
                // scale 0.5 and a size of 600x400.
                float scale = available > 0 && resource.getWidth() > available ? available / (float) resource.getWidth() : 1f;
                int width = Math.round(resource.getWidth() * scale);
                int height = Math.round(resource.getHeight() * scale);
                BitmapDrawable drawable = new BitmapDrawable(mContainer.getResources(), resource);
                // The inner drawable's bounds decide where and how large it is drawn when the
                // placeholder delegates to it.
                drawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // The placeholder's bounds set the space the image takes in the text.
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the text again lays it out with the image's real size.
                mContainer.setText(mContainer.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Empty until its image arrives.
     */
    private static class UrlDrawable extends BitmapDrawable {
        /**
         * Null until the Glide callback fills it; draw skips it until then.
         */
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
