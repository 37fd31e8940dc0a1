/*
 * Configures the photo picker and camera gallery when the app starts. onCreate builds a theme that
 * uses one color for every tinted element, a default function config and a Glide-backed loader. It
 * then passes them to GalleryFinal.init, together with a take-photo folder under the external
 * cache directory. getCacheFile rebuilds the same relative folder from BaseApp's application.
 */
package com.frame.photo;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;

import com.dorvilin.BaseApp;
import com.dorvilin.app.lifecycle.annotation.AppLifeCycle;
import com.dorvilin.app.lifecycle.api.IAppLike;
import com.frame.photo.gallery.CoreConfig;
import com.frame.photo.gallery.FunctionConfig;
import com.frame.photo.gallery.GalleryFinal;
import com.frame.photo.gallery.ImageLoader;
import com.frame.photo.gallery.ThemeConfig;
import com.frame.photo.gallery.widget.GFImageView;

import java.io.File;

/**
 * 照片选择、拍照组件
 */

@AppLifeCycle
public class PhotoApp implements IAppLike {

    //缓存文件夹
    private final static String CACHE_DIR = "/jy/photo";

    @Override
    public void onCreate(Application application) {
        // All five tinted parts use the same photo_theme_color resource.
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(application.getResources().getColor(R.color.photo_theme_color))
                .setFabNornalColor(application.getResources().getColor(R.color.photo_theme_color))
                .setFabPressedColor(application.getResources().getColor(R.color.photo_theme_color))
                .setCheckSelectedColor(application.getResources().getColor(R.color.photo_theme_color))
                .setCropControlColor(application.getResources().getColor(R.color.photo_theme_color))
                .build();
        FunctionConfig functionConfig = new FunctionConfig.Builder().build();
        ImageLoader imageLoader = new GlideImageLoader();
        // If getExternalCacheDir returns null, the File constructor resolves CACHE_DIR alone as an
        // absolute path.
        CoreConfig coreConfig = new CoreConfig.Builder(application, imageLoader, theme)
                .setTakePhotoFolder(new File(application.getExternalCacheDir(), CACHE_DIR))
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    public static File getCacheFile() {
        return new File(BaseApp.getApp().getExternalCacheDir(), CACHE_DIR);
    }

    private static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            DrawableTypeRequest<String> request = Glide.with(activity).load("file://" + path);

            request.placeholder(defaultDrawable);
            request.error(defaultDrawable);
            request.override(width, height);
            // Both the disk and memory caches are skipped, so each call decodes the file again at
            // the given width and height.
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.skipMemoryCache(true);

            // The target keeps Glide's request in the view's tag under a dedicated key, so the
            // view's plain tag is not overwritten.
            ImageViewTarget<GlideDrawable> target = new ImageViewTarget<GlideDrawable>(imageView) {

                @Override
                public Request getRequest() {
                    return (Request) imageView.getTag(R.id.fab_adapter_item_tag_key);
                }

                @Override
                public void setRequest(Request request) {
                    imageView.setTag(R.id.fab_adapter_item_tag_key, request);
                }

                @Override
                protected void setResource(GlideDrawable resource) {
                    imageView.setImageDrawable(resource);
                }
            };

            // Glide looks up any earlier request through getRequest on this view and clears it
            // before starting this one.
            request.into(target);
        }

        /**
         * Does nothing, since the requests above bypass the memory cache.
         */
        @Override
        public void clearMemoryCache() {
        }
    }
}
