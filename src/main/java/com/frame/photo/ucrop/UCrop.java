package com.frame.photo.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds and starts a crop of one image: the source uri is cropped by UCropActivity and the result
 * is written to the destination uri.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.frame.photo.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.frame.photo.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.frame.photo.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.frame.photo.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.frame.photo.ucrop.AspectRatioY";
    static final String EXTRA_MAX_BITMAP_SIZE = "com.frame.photo.ucrop.MaxBitmapSize";
    static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.frame.photo.ucrop.HideBottomControls";
    static final String EXTRA_ALLOWED_GESTURES = "com.frame.photo.ucrop.AllowedGestures";

    private final Intent mCropIntent = new Intent();
    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Width to height ratio of the crop frame, e.g. (16, 9).
     */
    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        mCropIntent.setClass(context, UCropActivity.class);
        mCropIntent.putExtras(mCropOptionsBundle);
        return mCropIntent;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getIntent(context), requestCode);
    }

    /**
     * The cropped image's uri in a crop result, or null.
     */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        /**
         * Largest side, in pixels, of the bitmap decoded for cropping.
         */
        public void setMaxBitmapSize(int maxBitmapSize) {
            mOptionBundle.putInt(EXTRA_MAX_BITMAP_SIZE, maxBitmapSize);
        }

        /**
         * Gestures allowed on the scale, rotate and aspect-ratio tabs: 0 none, 1 scale, 2 rotate,
         * 3 all.
         */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            mOptionBundle.putIntArray(EXTRA_ALLOWED_GESTURES, new int[]{tabScale, tabRotate, tabAspectRatio});
        }
    }
}
