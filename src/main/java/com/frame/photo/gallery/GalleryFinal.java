/*
 * Holds one static slot of picker state: init stores the CoreConfig and its default
 * FunctionConfig. Each open call checks that init ran with an image loader and that a
 * FunctionConfig was given, then overwrites the request code, callback and current FunctionConfig
 * before starting PhotoSelectActivity with the mode in an extra. Starting a new run replaces the
 * previous run's callback, and the stored state is read back through the getters.
 */
package com.frame.photo.gallery;

import android.content.Intent;

import com.frame.photo.gallery.model.PhotoInfo;

import java.io.File;
import java.util.List;

/**
 * Opens the system gallery or camera through PhotoSelectActivity and hands the photos back to the
 * callback of the run.
 */
public class GalleryFinal {

    /**
     * Mode values sent in EXTRA_MODE.
     */
    static final String EXTRA_MODE = "gallery_mode";
    static final int MODE_SINGLE = 1;
    static final int MODE_MUTI = 2;
    static final int MODE_CAMERA = 3;

    private static CoreConfig mCoreConfig;
    private static FunctionConfig mCurrentFunctionConfig;
    private static int mRequestCode;
    private static OnHanlderResultCallback mCallback;

    /**
     * Keeps the config for every run and makes sure its take-photo folder exists.
     */
    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
        mCurrentFunctionConfig = coreConfig.getFunctionConfig();
        File folder = coreConfig.getTakePhotoFolder();
        // mkdirs also creates missing parent folders.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    public static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return mCurrentFunctionConfig;
    }

    public static OnHanlderResultCallback getCallback() {
        return mCallback;
    }

    public static int getRequestCode() {
        return mRequestCode;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_SINGLE, requestCode, config, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_MUTI, requestCode, config, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_CAMERA, requestCode, config, callback);
    }

    private static void open(int mode, int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // Early failures go to the callback with the caller's request code and leave the stored
        // run state untouched; with a null callback they are silent.
        if (mCoreConfig == null || mCoreConfig.getImageLoader() == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "请在Application中调用GalleryFinal.init初始化");
            }
            return;
        }
        if (config == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "FunctionConfig为null");
            }
            return;
        }
        // Stored before startActivity so the state is in place before the activity is created.
        mRequestCode = requestCode;
        mCallback = callback;
        mCurrentFunctionConfig = config;
        Intent intent = new Intent(mCoreConfig.getContext(), PhotoSelectActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        // The context is the application's, and Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCoreConfig.getContext().startActivity(intent);
    }

    /**
     * Result of one run. A cancelled run reports success with an empty list.
     */
    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
