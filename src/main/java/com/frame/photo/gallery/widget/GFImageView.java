/*
 * Adds no behaviour to AppCompatImageView; its three constructors pass straight to the matching
 * super constructors, so it can be created in code or inflated from XML, with or without a default
 * style.
 */
package com.frame.photo.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view the gallery's ImageLoader draws thumbnails into.
 */
public class GFImageView extends AppCompatImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
