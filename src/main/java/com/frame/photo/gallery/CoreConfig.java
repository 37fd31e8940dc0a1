/*
 * Immutable settings built once through Builder: the context, image loader and theme are required
 * by the Builder constructor, while the take-photo folder, default FunctionConfig and animation
 * switch are optional. GalleryFinal keeps the built config in a static field for all later picker
 * runs.
 */
package com.frame.photo.gallery;

import android.content.Context;

import java.io.File;

/**
 * Settings for every picker run, given once to GalleryFinal.init.
 */
public class CoreConfig {

    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final File takePhotoFolder;
    private final FunctionConfig functionConfig;
    /**
     * False unless setNoAnimcation(true) is called.
     */
    private final boolean noAnimcation;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        takePhotoFolder = builder.takePhotoFolder;
        functionConfig = builder.functionConfig;
        noAnimcation = builder.noAnimcation;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public File getTakePhotoFolder() {
        return takePhotoFolder;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public boolean isNoAnimcation() {
        return noAnimcation;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        /**
         * Stays null unless set; GalleryFinal.init creates the folder when one is given.
         */
        private File takePhotoFolder;
        /**
         * Null unless set, in which case GalleryFinal.getFunctionConfig returns null until the
         * first open call.
         */
        private FunctionConfig functionConfig;
        private boolean noAnimcation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            // The application context rather than the caller's, so holding it statically does not
            // keep that activity alive; GalleryFinal starts its activity from this context with
            // FLAG_ACTIVITY_NEW_TASK.
            this.context = context.getApplicationContext();
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setTakePhotoFolder(File folder) {
            takePhotoFolder = folder;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            this.noAnimcation = noAnimcation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
