/*
 * An image view that carries two plain fields, the source file path and a bitmap, for editor code
 * to read back; setting them does not change what the view draws.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture in the rich text editor that keeps the file path and bitmap it shows.
 */
public class DataImageView extends AppCompatImageView {
    private String absolutePath;
    private Bitmap bitmap;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only stores the reference; the caller must still put the image on the view itself.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
