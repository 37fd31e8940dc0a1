/*
 * Declares the contract the gallery calls to draw an image file path into a GFImageView at a given
 * size.
 */
package com.frame.photo.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.frame.photo.gallery.widget.GFImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
