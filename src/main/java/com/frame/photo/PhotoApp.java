package com.frame.photo;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;

import c.a.a.d.b.b_2;
import c.a.a.g.b.e;
import c.a.a.g.c_2;
import c.a.a.g_2;
import c.a.a.n;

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
        // Every themed element uses the same photo_theme_color resource, so changing that one
        // color restyles the whole picker.
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(application.getResources().getColor(R.color.photo_theme_color))
                .setFabNornalColor(application.getResources().getColor(R.color.photo_theme_color))
                .setFabPressedColor(application.getResources().getColor(R.color.photo_theme_color))
                .setCheckSelectedColor(application.getResources().getColor(R.color.photo_theme_color))
                .setCropControlColor(application.getResources().getColor(R.color.photo_theme_color))
                .build();
        FunctionConfig functionConfig = new FunctionConfig.Builder().build();
        ImageLoader imageLoader = new GlideImageLoader();
        // Taken photos go under the external cache dir plus CACHE_DIR; the leading slash is
        // resolved under that parent, e.g. .../cache/jy/photo.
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

    /**
     * Builds the same path as the take-photo folder set in onCreate; change both together.
     */
    public static File getCacheFile() {
        return new File(BaseApp.getApp().getExternalCacheDir(), CACHE_DIR);
    }

    private static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            g_2<String> request = n.a(activity).a("file://" + path);

            request.b_5(defaultDrawable);
            request.a_10(defaultDrawable);
            request.b_6(width, height);
            request.a_12(b_2.NONE);
            request.a_13(true);

            // The request is kept in the view's tag under a fixed id key, so each view remembers
            // only the last request stored on it.
            e<c.a.a.d.d.a.b_2> target = new e<c.a.a.d.d.a.b_2>(imageView) {

                @Override
                public c_2 getRequest() {
                    return (c_2) imageView.getTag(R.id.fab_adapter_item_tag_key);
                }

                @Override
                public void setRequest(c_2 request) {
                    imageView.setTag(R.id.fab_adapter_item_tag_key, request);
                }

                @Override
                protected void setResource(c.a.a.d.d.a.b_2 resource) {
                    imageView.setImageDrawable(resource);
                }
            };

            request.a(target);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
